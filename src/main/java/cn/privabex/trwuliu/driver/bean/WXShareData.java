package cn.privabex.trwuliu.driver.bean;

import android.graphics.Bitmap;

/**
 * 微信分享数据
 */
public class WXShareData {
    private Bitmap thumb;

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public Bitmap getThumb() {
        return thumb;
    }
}
