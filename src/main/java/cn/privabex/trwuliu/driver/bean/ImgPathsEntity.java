package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆照片
 */
public class ImgPathsEntity {
    private String imgName;
    private String imgPath;

    public ImgPathsEntity(String imgName, String imgPath) {
        this.imgName = imgName;
        this.imgPath = imgPath;
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgPath() {
        return imgPath;
    }
}
