/*
 * Binds one upload slot in an image grid. With no URL it shows the placeholder text and hides the
 * delete icon. With a URL it hides the placeholder, shows the delete icon and loads the formatted
 * URL. Both paths load into the same ImageView with a center crop followed by rounded corners of
 * radius 6.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.glide.RoundedCornersTransformation;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class UploadImageViewHolder extends BaseViewHolder<View, UploadImageEntity> {
    private final Context context;
    private final ImageView image;
    private final ImageView deleteIcon;
    private final TextView placeholderText;

    public UploadImageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        image = itemView.findViewById(R.id.image);
        placeholderText = itemView.findViewById(R.id.placeholderText);
        deleteIcon = itemView.findViewById(R.id.deleteIcon);
    }

    @Override
    public void onBind(UploadImageEntity uploadImageEntity) {
        super.onBind(uploadImageEntity);
        if (uploadImageEntity == null) {
            return;
        }
        String url = uploadImageEntity.getUrl();
        // The empty-URL path still goes through Glide into the same view with the same transforms,
        // so any earlier load on this reused view is replaced rather than left showing.
        if (TextUtils.isEmpty(url)) {
            placeholderText.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.GONE);
            // 没有上传图片，显示默认图
            Glide.with(context).load("")
                    .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 6))
                    .into(image);
        } else {
            placeholderText.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.VISIBLE);
            // 展示上传的图片
            Glide.with(context).load(UrlFormatUtil.formatUrl(url))
                    .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 6))
                    .into(image);
        }
    }
}
