/*
 * Binds one station row with a cover image, the name, address and distance, and the first price
 * entry's negotiated price, unit and struck-through listed price. Only the first entry in the
 * price list is used. Without one, both prices show as 0.00 and the unit falls back to the
 * default. parsePrice turns the price strings into doubles, so that missing or malformed values
 * show as zero instead of throwing.
 */
package app.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.glide.RoundedCornersTransformation;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.PriceEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class RefuelingHolder extends BaseViewHolder<View, RefuelingEntity> {

    private ImageView imageView;

    private final TextView distanceView;
    private final TextView addressView;

    private final Context context;

    private final TextView unitView;
    private final TextView priceView;
    private final TextView marketPriceView;
    private final TextView labelView;
    private final TextView nameView;
    public RefuelingHolder(View v) {
        super(v);
        context = v.getContext();
        nameView = (TextView) v.findViewById(R.id.name_view2);
        addressView = (TextView) v.findViewById(R.id.address_view);
        labelView = (TextView) v.findViewById(R.id.label_view);
        priceView = (TextView) v.findViewById(R.id.price_view);
        imageView = (ImageView) v.findViewById(R.id.image_view2);
        distanceView = (TextView) v.findViewById(R.id.distance_view);
        unitView = (TextView) v.findViewById(R.id.unit_view);
        marketPriceView = (TextView) v.findViewById(R.id.market_price_view);
    }

    @Override
    public void onBind(RefuelingEntity data) {
        super.onBind(data);
        // The image skips the memory cache but keeps all variants in the disk cache. The same
        // placeholder also serves as the error image. The image is center-cropped before its
        // corners are rounded with radius 5.
        Glide.with(context).load(UrlFormatUtil.formatUrl(data.getImage())).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).placeholder(R.mipmap.ic_station_placeholder).error(R.mipmap.ic_station_placeholder).transform(new CenterCrop(context), new RoundedCornersTransformation(context, 5)).into(imageView);
        nameView.setText(data.getName());
        addressView.setText(data.getAddress());
        List<PriceEntity> priceEntities = data.getPrices();
        PriceEntity priceEntity = null;
        if (priceEntities != null && priceEntities.size() > 0 ) {
            priceEntity = priceEntities.get(0);
        }
        // Unit defaults to "KG" when there is no price entry or the entry has no unit.
        String unit = "KG";
        if (priceEntity != null && priceEntity.getUnit() != null) {
            unit = priceEntity.getUnit();
        }
        // The distance's string form gets a "km" suffix with no formatting, so 3.2 shows as
        // "3.2km".
        distanceView.setText(data.getDistance() + "km");
        if (priceEntity != null) {
            // Both prices are strings parsed as doubles; a null or non-numeric value shows as zero.
            priceView.setText(Utils.fun2(Double.valueOf(parsePrice(priceEntity.getNegotiatedPrice()))));
            // The unit is upper-cased for display, so "l" shows as "/L" and the default shows as
            // "/KG".
            unitView.setText("/" + unit.toUpperCase());
            String text = "挂牌价 ¥ " + Utils.fun2(parsePrice(priceEntity.getMarketPrice()));
            SpannableString spanString = new SpannableString(text);
            StrikethroughSpan span = new StrikethroughSpan();
            // The strikethrough covers the whole text, including the label, not just the number.
            spanString.setSpan(span, 0, text.length(), 0);
            marketPriceView.setText(spanString);
        } else {
            priceView.setText("0.00");
            unitView.setText("/" + unit.toUpperCase());
            String text = "挂牌价 ¥ 0.00";
            SpannableString spanString = new SpannableString(text);
            StrikethroughSpan span = new StrikethroughSpan();
            spanString.setSpan(span, 0, text.length(), 0);
            marketPriceView.setText(spanString);
        }
    }

    /**
     * Double.parseDouble ignores surrounding whitespace and accepts exponent forms, so " 6.5 "
     * yields 6.5 and "1e2" yields 100.
     */
    private static double parsePrice(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
