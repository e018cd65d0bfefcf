package app.image.controller;

import android.graphics.drawable.Drawable;

/**
 * 通过 getDrawable 返回持有的 Drawable 实例
 */
public interface DrawableProvider {

    /**
     * Returns the Drawable currently held.
     */
    Drawable getDrawable();

}
