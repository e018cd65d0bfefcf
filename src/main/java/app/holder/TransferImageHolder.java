/*
 * Binds one image slot. An empty URL shows the placeholder overlay and hides the remove icon. A
 * set URL hides the placeholder, shows the remove icon only when the item is in remove state, and
 * loads the image.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.glide.RoundedCornersTransformation;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TransferImageEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class TransferImageHolder extends BaseViewHolder<View, TransferImageEntity> {

    private final ImageView imageView;
    private final ImageView placeholderImage;
    private final ImageView removeIcon;

    private final Context context;
    public TransferImageHolder(View v) {
        super(v);
        context = v.getContext();
        placeholderImage = (ImageView) v.findViewById(R.id.placeholder_image);
        imageView = (ImageView) v.findViewById(R.id.image_view);
        removeIcon = (ImageView) v.findViewById(R.id.remove_icon);
    }

    @Override
    public void onBind(TransferImageEntity data) {
        super.onBind(data);
        if (data == null) {
            return;
        }
        new StringBuilder().append("data = ").append(data.toString());
        String url = data.getUrl();
        if (TextUtils.isEmpty(url)) {
            placeholderImage.setVisibility(View.VISIBLE);
            removeIcon.setVisibility(View.GONE);
            // Loading an empty string through the same crop and rounding chain still issues a new
            // request for the image view, which replaces any earlier request on a recycled row.
            Glide.with(context).load("").transform(new CenterCrop(context), new RoundedCornersTransformation(context, 6)).into(imageView);
        } else {
            placeholderImage.setVisibility(View.GONE);
            if (data.isRemove()) {//是否是删除状态
                removeIcon.setVisibility(View.VISIBLE);
            } else {
                removeIcon.setVisibility(View.GONE);
            }
            // The URL is passed through UrlFormatUtil.formatUrl before loading. Both paths
            // center-crop the image and round its corners with radius 6.
            Glide.with(context).load(UrlFormatUtil.formatUrl(url)).transform(new CenterCrop(context), new RoundedCornersTransformation(context, 6)).into(imageView);
        }
    }
}
