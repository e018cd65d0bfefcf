/*
 * Binds one weighbridge receipt photo slot. With no URL it shows the tip, hides the delete icon
 * and loads an empty path into the picture. With a URL it hides the tip and shows the delete icon
 * when the entity allows removal. It then loads the formatted URL center-cropped, with
 * RoundedCornersTransformation given the argument 6.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.glide.RoundedCornersTransformation;

/**
 * 功能： 车称重量回执
 */
public class WeightRecordHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, WeightEntity> {
    private final ImageView photo_iv;
    private final ImageView del_iv;
    private final Context context;
    private final TextView tip_tv;

    public WeightRecordHolder(@NonNull View itemView) {
        super(itemView);
        context   = itemView.getContext();
        photo_iv  = itemView.findViewById(R.id.photo_iv);
        tip_tv    = itemView.findViewById(R.id.tip_tv);
        del_iv    = itemView.findViewById(R.id.del_iv);
    }
    @Override
    public void onBind(WeightEntity data) {
        super.onBind(data);
        if (data == null) {return;}
        new StringBuilder().append("data = ").append(data.toString());
        String picUrl = data.getUrl();
        // Null and empty URLs both count as an empty slot.
        if (TextUtils.isEmpty(picUrl)) {
            tip_tv.setVisibility(View.VISIBLE);
            del_iv.setVisibility(View.GONE);
            Glide.with(context)
                    .load("")
                    .transform(new CenterCrop(context)
                            ,new RoundedCornersTransformation(context,6))
                    .into(photo_iv);
        } else {
            tip_tv.setVisibility(View.GONE);
            if (data.isRemove()) {
                del_iv.setVisibility(View.VISIBLE);
            } else {
                del_iv.setVisibility(View.GONE);
            }
            // The same transforms are used as in the empty branch, so filled and empty slots keep
            // the same cropped, rounded shape.
            Glide.with(context)
                    .load(UrlFormatUtil.formatUrl(picUrl))
                    .transform(new CenterCrop(context)
                            ,new RoundedCornersTransformation(context,6))
                    .into(photo_iv);
        }

    }
}
