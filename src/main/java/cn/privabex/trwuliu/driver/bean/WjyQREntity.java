/*
 * Holds a refuel QR response: an audio URL, an image URL and a unique string for the code. The
 * field names keep their snake_case form, and the accessors repeat it, as in getAudio_url.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * 加油二维码返回的信息
 */
public class WjyQREntity {

    /**
     * 语音播报
     */
    private String audio_url;
    /**
     * 图片二维码
     */
    private String refuel_img_url;
    /**
     * 二维码唯一标识
     */
    private String unique_str;

    public String getAudio_url() {
        return audio_url;
    }

    public String getRefuel_img_url() {
        return refuel_img_url;
    }

    public String getUnique_str() {
        return unique_str;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setRefuel_img_url(String refuel_img_url) {
        this.refuel_img_url = refuel_img_url;
    }

    public void setUnique_str(String unique_str) {
        this.unique_str = unique_str;
    }
}
