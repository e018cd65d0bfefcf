package app.image.controller;

import android.graphics.drawable.Drawable;

/**
 * 持有 Drawable 的控制类
 */
public interface DrawableHolder extends DrawableProvider{


    /**
     * 重置图片
     */
    void reset();

    /**
     * 设置加载状态
     */
    void setPlaceholder(Drawable placeholder);

    /**
     * 更新图片
     */
    void setImage(Drawable drawable, float alpha, boolean immediate);

    /**
     * 设置加载进度
     */
    void setProgress(float progress, boolean immediate);

    /**
     * 显示加载失败状态
     */
    void onFailure(Throwable throwable);

    /**
     * 显示加载失败状态
     */
    void onLoadError(Throwable throwable);

}
