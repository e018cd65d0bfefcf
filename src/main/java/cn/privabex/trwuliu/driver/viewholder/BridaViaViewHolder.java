/*
 * Binds one news item into a list row: the constructor looks up the image, title and time views
 * once, and onBind fills them for each entity the list hands over. The publish time is turned into
 * display text by TimeUtils, and Glide loads the image asynchronously into the row's ImageView.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.NewsEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.bumptech.glide.Glide;

public class BridaViaViewHolder extends BaseViewHolder<View,NewsEntity> {


    /**
     * Context of the item view, passed to Glide for each image load.
     */
    private final Context context;
    private final TextView titleText,timeText;
    private final ImageView imageView;

    public BridaViaViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.imageView = itemView.findViewById(R.id.news_image);
        this.titleText = itemView.findViewById(R.id.news_title);
        this.timeText = itemView.findViewById(R.id.news_time);
        RelativeLayout rowLayout = itemView.findViewById(R.id.row);
    }

    @Override
    public void onBind(final NewsEntity entity) {
        super.onBind(entity);
        titleText.setText(entity.getTitle());
        timeText.setText(TimeUtils.getTimeLoanResultStr(entity.getPublishTime()));
        Glide.with(context).load(entity.getImageUrl()).into(imageView);

    }
}
