/*
 * Binds one news list item: the title, the publish time formatted by TimeUtils, and a cover image
 * loaded with Glide from the entity's image URL after UrlFormatUtil formats it. The entity is read
 * without a null check, so every bind needs a non-null item.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.NewsEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;

public class NewsHolder extends BaseViewHolder<View, NewsEntity> {

    private final Context context;
    private final TextView titleView;
    private final TextView timeView;
    private final ImageView coverView;
    private final RelativeLayout container;

    public NewsHolder(View convertView) {
        super(convertView);
        context = convertView.getContext();

        coverView = convertView.findViewById(R.id.iv_bn_cover);
        titleView = convertView.findViewById(R.id.tv_bn_title);
        timeView = convertView.findViewById(R.id.tv_bn_time);
        container = convertView.findViewById(R.id.rl_bn_container);
    }

    @Override
    public void onBind(final NewsEntity detail) {
        super.onBind(detail);

        titleView.setText(detail.getTitle());
        timeView.setText(TimeUtils.getTimeLoanResultStr(detail.getPublishTime()));

        // 封面图片
        String coverUrl = detail.getImageUrl();
        // into(coverView) replaces any earlier Glide request on the same view, so on a recycled
        // row a slow load for the previous item does not overwrite this cover.
        Glide.with(context)
                .load(UrlFormatUtil.formatUrl(coverUrl))
                .into(coverView);
    }
}
