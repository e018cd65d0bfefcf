// 替身: Fresco (com.facebook.fresco:drawee 2.6.0) 的 SimpleDraweeView。真的要先 Fresco.initialize
// (本应用从不调用, 构造时即抛 "SimpleDraweeView was not initialized!"), 初始化又要原生图片管线。
// 这里是 ImageView: http/https 地址交给已在依赖里的 Glide 加载, 其它 Uri 照 ImageView 显示;
// 层级里的占位图先显示, 圆角用视图轮廓裁剪。
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {
    private int placeholderImageId;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURI(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            DrawableRequestBuilder<Uri> request = Glide.with(getContext().getApplicationContext()).load(uri);
            if (placeholderImageId != 0) {
                request = request.placeholder(placeholderImageId);
            }
            request.into(this);
        } else {
            super.setImageURI(uri);
        }
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        placeholderImageId = hierarchy == null ? 0 : hierarchy.getPlaceholderImageId();
        if (placeholderImageId != 0) {
            setImageResource(placeholderImageId);
        }
        if (hierarchy == null || hierarchy.getRoundingParams() == null) {
            setClipToOutline(false);
            return;
        }
        final float radius = hierarchy.getRoundingParams().getCornersRadii()[0];
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
