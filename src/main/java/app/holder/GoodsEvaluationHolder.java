/*
 * Binds a goods-evaluation group to a card. The first entry's image is loaded with Glide into the
 * cover view, cropped to the centre and given rounded corners. The group's type then picks the
 * title, the arrow visibility, the background art and the cover height. The two possible cover
 * heights are worked out once in the constructor and reused on every bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntities;
import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import app.glide.RoundedCornersTransformation;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hyphenate.helpdesk.R;

import screen.ScreenUtils;

import java.util.List;

/**
 * 货物评价
 */
public class GoodsEvaluationHolder extends BaseViewHolder<View, GoodsEvaluationEntities> {

    private final Context context;
    private final ImageView backgroundView;
    private final ImageView arrowView;
    private final ImageView coverView;
    private final TextView titleText;
    /**
     * Cover heights in pixels, converted through `ScreenUtils.dpToPx` from 120 and 160 so `onBind`
     * only assigns them.
     */
    private final int smallHeight, largeHeight;

    public GoodsEvaluationHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        backgroundView = itemView.findViewById(cn.privabex.trwuliu.driver.R.id.img_background);
        arrowView = itemView.findViewById(R.id.img_arrow);
        coverView = itemView.findViewById(cn.privabex.trwuliu.driver.R.id.banner_guide_content);
        titleText = itemView.findViewById(com.umeng.union.R.id.tv_title);

        smallHeight = ScreenUtils.dpToPx(context, 120.0F);
        largeHeight = ScreenUtils.dpToPx(context, 160.0F);
    }

    @Override
    public void onBind(GoodsEvaluationEntities entity) {
        super.onBind(entity);
        // A null group, or a null or empty list, returns before any view is touched, so the card
        // keeps the previous bind's content.
        if (entity == null) { return; }
        int type = entity.getType();
        List<GoodsEvaluationEntity> list = entity.getList();
        if (list == null || list.size() == 0) { return; }
        // Only the first entry supplies an image; later entries in the list are not read here.
        GoodsEvaluationEntity ent = list.get(0);
        // `CenterCrop` runs first and the rounded corners are applied to the cropped bitmap.
        // `into(coverView)` replaces any earlier Glide request on this view, which matters when
        // the card is reused. `dontAnimate` drops the default transition.
        Glide.with(context)
                .load(UrlFormatUtil.formatUrl(ent.getDoc()))
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 5))
                .dontAnimate()
                .into(coverView);

        // The existing params object is edited in place and then set again. Setting it again is
        // what makes the view lay itself out with the new height.
        ViewGroup.LayoutParams params = coverView.getLayoutParams();

        // Type 5 uses the tall cover and hides the arrow; INVISIBLE still reserves the arrow's
        // space. Types 6 and 7 use the short cover with the arrow shown. Any other type changes
        // none of the title, arrow, background or height, though the image has already been loaded
        // above.
        switch (type) {
            case 5:
                titleText.setText(context.getResources().getString(R.string.goods_evaluation_5));
                arrowView.setVisibility(View.INVISIBLE);
                backgroundView.setBackgroundResource(R.mipmap.bg_evaluation_5);
                params.height = largeHeight;
                coverView.setLayoutParams(params);
                break;
            case 6:
                titleText.setText(context.getResources().getString(R.string.goods_evaluation_6));
                arrowView.setVisibility(View.VISIBLE);
                backgroundView.setBackgroundResource(R.mipmap.bg_evaluation_6);
                params.height = smallHeight;
                coverView.setLayoutParams(params);
                break;
            case 7:
                titleText.setText(context.getResources().getString(R.string.goods_evaluation_7));
                arrowView.setVisibility(View.VISIBLE);
                backgroundView.setBackgroundResource(R.mipmap.bg_evaluation_7);
                params.height = smallHeight;
                coverView.setLayoutParams(params);
                break;
        }
    }
}
