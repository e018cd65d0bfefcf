/*
 * Binds a cargo-recommendation message whose content field holds JSON. Gson parses that JSON into
 * a goods entity. The route area then shows ore and area info, a single route name, or load and
 * unload places, each cut to six characters. The price line is built as a spannable string with an
 * enlarged bold number.
 */
package app.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;
import cn.privabex.trwuliu.driver.bean.MessageGoodsEntity;

import com.google.gson.Gson;

/**
 * 功能：货源推荐消息
 */
public class GoodsMessageHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, CommonMessageEntity> {
    private final TextView titleTv;
    private final TextView loadTv;
    private final ImageView loadIv;
    private final TextView unloadTv;
    private final TextView priceTv;
    private final TextView contentTitleTv;
    private final TextView orderNumTv;
    private final TextView itemTypeTv;
    private final TextView itemJourneyTv;
    private final Context context;

    public GoodsMessageHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleTv        = itemView.findViewById(R.id.title_tv);
        loadIv         = itemView.findViewById(R.id.iv_send_arrow);
        loadTv         = itemView.findViewById(R.id.load_tv);
        unloadTv       = itemView.findViewById(R.id.unload_tv);
        priceTv        = itemView.findViewById(R.id.price_tv);
        contentTitleTv = itemView.findViewById(R.id.content_title_tv);
        orderNumTv     = itemView.findViewById(R.id.msg_order_num_tv);
        itemTypeTv     = itemView.findViewById(R.id.item_type_tv);
        itemJourneyTv  = itemView.findViewById(R.id.item_journey_tv);
    }
    @Override
    public void onBind(CommonMessageEntity data) {
        super.onBind(data);
        if (data == null){return;}
        String content = data.getContent();
        // Gson returns null for null or empty content, which the next check handles; malformed
        // JSON makes fromJson throw JsonSyntaxException out of onBind.
        MessageGoodsEntity goodsEntity = new Gson().fromJson(content, MessageGoodsEntity.class);
        if (goodsEntity == null) {return;}
        new StringBuilder().append("goodsEntity =").append(goodsEntity.toString());
        // All three route views are made visible first, because the route-name branch hides two of
        // them and the holder may be bound again.
        loadTv.setVisibility(View.VISIBLE);
        loadIv.setVisibility(View.VISIBLE);
        unloadTv.setVisibility(View.VISIBLE);
        titleTv.setText(goodsEntity.getTitle());
        String  oreInfo = goodsEntity.getOreInfo();
        String areaInfo = goodsEntity.getAreaInfo();

        // Ore and area info take priority. Only when both are empty does the route name fill the
        // row, and failing that the load and unload places.
        if (TextUtils.isEmpty(oreInfo) && TextUtils.isEmpty(areaInfo)) {
            String route = goodsEntity.getRouteName();
            if (!TextUtils.isEmpty(route)) {
                unloadTv.setVisibility(View.GONE);
                loadIv.setVisibility(View.GONE);
                loadTv.setText(route);
            } else {
                String load = goodsEntity.getLoad();
                String unload = goodsEntity.getUnload();
                // Places longer than six characters keep only their first six, so a nine-character
                // place keeps characters 0 to 5. A null place is passed through to setText as is.
                if (load !=  null && load.length() > 6) {
                    load = load.substring(0,6);
                }
                loadTv.setText(load);
                if (unload !=  null && unload.length() > 6) {
                    unload = unload.substring(0,6);
                }
                unloadTv.setText(unload);
            }
        } else {
            // Either ore or area info may still be empty here; the empty side gets blank text so
            // no earlier value is left in its view.
            if (!TextUtils.isEmpty(oreInfo)) {
                if (oreInfo !=  null && oreInfo.length() > 6) {
                     oreInfo = oreInfo.substring(0,6);
                }
                loadTv.setText(oreInfo);
            } else {
                loadTv.setText("");
            }
            if (!TextUtils.isEmpty(areaInfo)) {
                if ( areaInfo !=  null &&  areaInfo.length() > 6) {
                    areaInfo = areaInfo.substring(0,6);
                }
                unloadTv.setText(areaInfo);
            } else {
                unloadTv.setText("");
            }
        }
        contentTitleTv.setText(goodsEntity.getContentTitle());
        // The price is floored and cast to int, so 128.9 shows as "128" and no decimals are kept.
        String price = String.valueOf((int) Math.floor(goodsEntity.getPrice()));
        String unitStr = goodsEntity.getUnit();
        String result = "¥" + price + "/" + unitStr;
        SpannableString spannableString = new SpannableString(result);
        // The span indexes skip the "¥" at index 0 and cover exactly the digits. For "¥128/" plus
        // the unit, the span runs from 1 to 4, so only "128" is enlarged to 20sp and made bold.
        spannableString.setSpan(new AbsoluteSizeSpan(com.azhon.appupdate.numberprogressbar.DensityUtil.sp2px(context,20.0F)),1,price.length()+1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),1,price.length()+1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        priceTv.setText(spannableString);

    }
}
