/*
 * Fills one goods-source row: the poster's avatar and name, price and insurance, oil-card amount,
 * load and unload addresses with aliases, plan number, goods and remaining capacity, mileage, a
 * time window and a wrapping list of labels. The adapter must call setUnit before onBind, because
 * onBind writes the unit into the insurance, goods and price texts. The click handlers that onBind
 * installs read the listener only when tapped. Each bind sets visibility on both branches and
 * replaces the handlers, because the same view is reused for other rows.
 */
package cn.privabex.trwuliu.driver.business.allgood;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.LabelAdapter;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.GoodsListBean;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AllGoodViewHolder extends BaseViewHolder<View, GoodsEntity> {
    private final Context context;

    //头像
    private final SimpleDraweeView photo;
    //货源类型-用户昵称
    private final TextView ownerName;
    //拨打电话
    private final ImageView callButton;
    private final RelativeLayout askLayout;
    //货源主信息

    //预计运费
    private final TextView supplyPrice;
    //预计运费单位
    private final TextView unitLabel;

    //保费
    private final TextView insurancePrice;
    //保费单位
    private final TextView insuranceUnit;

    //优惠
    private final TextView oilcardValue;
    private final TextView oilcardLabel;

    //起运地
    private final TextView loadAddress;
    //起运地别名
    private final TextView loadAlias;
    //目的地
    private final TextView unloadAddress;
    //目的地别名
    private final TextView unloadAlias;
    //计划编号
    private final TextView planNo;
    //复制按钮
    private final TextView copyButton;
    private final TextView timeText;
    private final TextView goodsInfo;
    private final TextView mileage;
    private final ZRecyclerView labelList;
    private final LabelAdapter labelAdapter;

    /**
     * Read when a tap happens rather than at bind, so replacing it also changes what handlers that
     * are already installed call.
     */
    private GoodsClickListener goodsClickListener;

    /**
     * Weight-unit text from the adapter. If setUnit was never called it is null, and both
     * String.format and string concatenation render it as "null".
     */
    private String unit;

    private View itemView;

    /**
     * Looks up each child view once so that onBind only writes to them. The label list uses a
     * flexbox manager with row direction and wrapping, so labels flow onto a new line when a line
     * fills.
     */
    public AllGoodViewHolder(View v) {
        super(v);
        this.itemView = v;
        photo = (SimpleDraweeView) v.findViewById(R.id.iv_avatar);
        ownerName = v.findViewById(R.id.tv_nick_name);
        callButton = v.findViewById(R.id.iv_call);
        supplyPrice = v.findViewById(R.id.tv_goods_price);
        unitLabel = v.findViewById(R.id.live_ship_unit);
        insurancePrice = v.findViewById(R.id.tv_insurance);
        insuranceUnit = v.findViewById(R.id.tv_insurance_unit);
        oilcardValue = v.findViewById(R.id.tv_oil_ratio);
        oilcardLabel = v.findViewById(R.id.tv_oil_card);
        loadAddress = v.findViewById(R.id.tv_load_address);
        loadAlias = v.findViewById(R.id.tv_load_alias);
        unloadAddress = v.findViewById(R.id.tv_unload_address);
        unloadAlias = v.findViewById(R.id.tv_unload_alias);
        askLayout = v.findViewById(R.id.rl_goods_ask);
        planNo = v.findViewById(R.id.tv_plan_number);
        copyButton = v.findViewById(R.id.tv_copy);
        timeText = v.findViewById(R.id.tv_date);
        goodsInfo = v.findViewById(R.id.tv_goods_type);
        mileage = v.findViewById(R.id.tv_total_number);
        labelList = v.findViewById(R.id.labels);

        context = v.getContext();
        LayoutInflater.from(v.getContext());

        labelAdapter = new LabelAdapter();
        labelList.setLayoutManager(new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP));
        labelList.setAdapter(labelAdapter);
    }

    @Override
    public void onBind(final GoodsEntity entity) {

        if (entity == null) return;
        // An optional count label comes first, e.g. count 3 gives "承接过3次", followed by each tag
        // value in order. A null or zero count adds nothing.
        List<String> labels = new ArrayList<>();
        Integer count = entity.getCount();
        if (count != null && count > 0) {
            labels.add("承接过" + count + "次");
        }

        List<GoodsListBean.EntityBean.ListBean.tagListBean> tags = entity.getTagList();
        if (tags != null && tags.size() > 0) {
            for (GoodsListBean.EntityBean.ListBean.tagListBean tag : tags) {
                labels.add(tag.getValue());
            }
        }

        // With no labels the list is hidden but not cleared, so its adapter keeps the previous
        // row's data while invisible.
        if (labels.size() > 0) {
            labelList.setVisibility(View.VISIBLE);
            labelAdapter.setData(labels);
            labelAdapter.notifyDataSetChanged();
        } else {
            labelList.setVisibility(View.GONE);
        }

        //货源类型-用户昵称
        if (entity.getSupplyType() == 1) {
            photo.setBackgroundResource(R.mipmap.icon_avatar_mine_my_page);
            Drawable zhuanxian = context.getResources().getDrawable(R.mipmap.zhuanxian_1);
            Utils.insertDrawable(context, ownerName, entity.getShipper().getName(), zhuanxian);
        } else if (entity.getSupplyType() == 2) {
            photo.setBackgroundResource(R.mipmap.icon_avatar_wait_accept);
            Drawable zhishu = context.getResources().getDrawable(R.mipmap.zhishu_1);
            Utils.insertDrawable(context, ownerName, entity.getSupply().getName(), zhishu);
        } else {
            photo.setBackgroundResource(R.mipmap.icon_avatar_wait_accept);
            Drawable zhishu = context.getResources().getDrawable(R.mipmap.zhishu_1);
            Utils.insertDrawable(context, ownerName, entity.getDispatcher().getName(), zhishu);
        }

        planNo.setText(entity.getPlanNo());

        // Both oil-card views start hidden and are shown only when the chosen value is positive.
        // Mode 1 shows the ratio, where %% in the format emits a literal percent sign after it.
        // Any other mode shows the amount formatted by Utils.fun2 with 元 appended.
        int mode = entity.getOilcardMode();
        oilcardValue.setVisibility(View.GONE);
        oilcardLabel.setVisibility(View.GONE);
        if (1 == mode) {
            if (entity.getOidcardRatio() > 0) {
                oilcardValue.setVisibility(View.VISIBLE);
                oilcardLabel.setVisibility(View.VISIBLE);
                oilcardValue.setText(String.format("%s%%", entity.getOidcardRatio()));
            }
        } else if (entity.getOilcardAmount() > 0) {
            oilcardValue.setVisibility(View.VISIBLE);
            oilcardLabel.setVisibility(View.VISIBLE);
            oilcardValue.setText(String.format("%s元", Utils.fun2(new BigDecimal(entity.getOilcardAmount()))));
        }

        String loadInfo = "";
        if (entity.getLoadAddr() != null) {
            // When addresses are hidden, the detail part is removed from the full address. For
            // example, "City Road 12" with detail "Road 12" leaves "City ". A null detail shows the
            // whole address.
            loadInfo = entity.isAddrHide() && entity.getLoadAddr().getDetail() != null ? entity.getLoadAddr().getAddr().replace(entity.getLoadAddr().getDetail(), "") : entity.getLoadAddr().getAddr();
        }
        loadAddress.setText(loadInfo);

        // A missing address or an empty alias hides the alias view. Otherwise the alias is shown
        // after the 别名: prefix.
        String loadAddrAlias = entity.getLoadAddr() != null ? entity.getLoadAddr().getAddrAlias() : null;
        if (TextUtils.isEmpty(loadAddrAlias)) loadAlias.setVisibility(View.GONE);
        else {
            loadAlias.setVisibility(View.VISIBLE);
            loadAlias.setText(String.format("别名:%s", loadAddrAlias));
        }

        String unloadInfo = "";
        if (entity.getUnloadAddr() != null) {
            // Follows the same hiding rule as the load address above.
            unloadInfo = entity.isAddrHide() && entity.getUnloadAddr().getDetail() != null ? entity.getUnloadAddr().getAddr().replace(entity.getUnloadAddr().getDetail(), "") : entity.getUnloadAddr().getAddr();
        }

        // Insurance appears only for a positive price, written as the Utils.fun2 amount, then 元/,
        // then the unit from setUnit.
        if (entity.getInsPrice() > 0) {
            insurancePrice.setVisibility(View.VISIBLE);
            insuranceUnit.setVisibility(View.VISIBLE);
            insurancePrice.setText(String.format("%s元/%s", Utils.fun2(new BigDecimal(entity.getInsPrice())), unit));
        } else {
            insurancePrice.setVisibility(View.GONE);
            insuranceUnit.setVisibility(View.GONE);
        }

        unloadAddress.setText(unloadInfo);

        String unloadAddrAlias = entity.getUnloadAddr() != null ? entity.getUnloadAddr().getAddrAlias() : null;
        if (TextUtils.isEmpty(unloadAddrAlias)) unloadAlias.setVisibility(View.GONE);
        else {
            unloadAlias.setVisibility(View.VISIBLE);
            unloadAlias.setText(String.format("别名:%s", unloadAddrAlias));
        }

        // Goods text is the name, a space, then the formatted remaining capacity with the unit
        // appended directly. For example, name "Coal", capacity text "20" and unit "t" give "Coal
        // 20t".
        String capacityStr = Utils.fun6(entity.getStats().getSurplusCapacity());
        goodsInfo.setText(String.format("%s %s%s", entity.getGoodsName(), capacityStr, unit));
        mileage.setText(Utils.fun5(entity.getMileage()) + " 公里");

        supplyPrice.setText(Utils.fun2(new BigDecimal(entity.getSupplyPrice())));
        unitLabel.setText("元/" + unit);

        // The handler captures this bind's entity, so it copies the plan number of the row as it
        // was bound.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(context, entity.getPlanNo());
                ToastUtil.showMessage(context.getResources().getString(R.string.copy_successfully), context);
            }
        });

        // Handlers pass getAdapterPosition at tap time rather than a position fixed at bind, so
        // they follow the row if the list shifts. The call button skips taps that
        // ClickUtils.isFastClick flags.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastClick()) {
                    if (goodsClickListener != null)
                        goodsClickListener.onGoodsCall(getAdapterPosition());
                }
            }
        });

        // The whole item and the ask area both filter taps through the per-view isFastDoubleClick
        // check.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastDoubleClick(v)) {
                    if (goodsClickListener != null)
                        goodsClickListener.onGoodsDetailClick(getAdapterPosition());
                }
            }
        });

        askLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastDoubleClick(v)) {
                    if (goodsClickListener != null)
                        goodsClickListener.onGoodsAskClick(getAdapterPosition());
                }
            }
        });


        // Start and end are each formatted as MM/dd HH:mm and joined by a dash. Any exception is
        // only logged, and timeText then keeps what it showed before, which may be another row's
        // window.
        try {
            String start = Utils.longToString(entity.getStartTime(), "MM/dd HH:mm");
            String end = Utils.longToString(entity.getEndTime(), "MM/dd HH:mm");
            timeText.setText(start + " — " + end);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setOnGoodsClickListener(GoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }
}
