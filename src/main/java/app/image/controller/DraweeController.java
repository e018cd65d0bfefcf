package app.image.controller;

import android.view.MotionEvent;

import javax.annotation.Nullable;

/**
 * Controller that binds a DrawableProvider to a view and follows its attach and detach cycle.
 */
public interface DraweeController {


    /**
     * 设置持有 Drawable 的 DrawableProvider，可通过 getDrawableProvider 获取
     */
    void setDrawableProvider(@Nullable DrawableProvider drawableProvider);

    /**
     * Called when the hosting view attaches; paired with onDetach.
     */
    void onAttach();

    void onDetach();

    /**
     * 获取持有的 DrawableProvider
     */
    @Nullable
    DrawableProvider getDrawableProvider();

    /**
     * 所提供的手势事件处理
     * @return 消耗了手势事件时返回true
     */
    boolean onTouchEvent(MotionEvent event);

}
