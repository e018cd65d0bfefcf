/*
 * Binds an evaluation card. It loads the entity's document image through Glide, center-cropped and
 * then rounded, and shows the share title and share content only when the entity supports sharing.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.glide.RoundedCornersTransformation;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.umeng.union.R;

public class GoodsEvaluationHolder2 extends BaseViewHolder<View, GoodsEvaluationEntity> {

    private final Context context;
    private final TextView titleView;
    private final TextView descView;
    private final ImageView imageView;

    public GoodsEvaluationHolder2(final View convertView) {
        super(convertView);
        context = convertView.getContext();
        imageView = convertView.findViewById(R.id.iv_img);
        titleView = convertView.findViewById(R.id.tv_title);
        descView = convertView.findViewById(R.id.tv_desc);
    }

    @Override
    public void onBind(final GoodsEvaluationEntity detail) {
        super.onBind(detail);

        // The transforms run in order, so the corners are rounded on the already cropped bitmap.
        // dontAnimate turns off Glide's transition when the image arrives.
        Glide.with(context)
                .load(UrlFormatUtil.formatUrl(detail.getDoc()))
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 5))
                .dontAnimate()
                .into(imageView);

        if (detail.getSupportShare() == 1) {
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            titleView.setText(detail.getShareTitle());
            descView.setText(detail.getShareContent());
        } else {
            // INVISIBLE rather than GONE keeps the space the title and description take in the
            // layout when sharing is off.
            titleView.setVisibility(View.INVISIBLE);
            descView.setVisibility(View.INVISIBLE);
        }

    }

}
