package cn.privabex.trwuliu.driver.bean;

/**
 * 图片识别请求
 */
public class Imagepost {
    private String imgStr;

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }
}
