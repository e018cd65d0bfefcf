// 替身: 代替 youth Banner 1.4 (com.youth.banner, 未发布到可用的仓库) 的 loader.ImageLoader。
// 调用方实现 displayImage, 把一张图装进 Banner 为它做的 ImageView。
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
