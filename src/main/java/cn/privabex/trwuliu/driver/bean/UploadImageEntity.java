package cn.privabex.trwuliu.driver.bean;

/**
 * 图片上传结果
 */
public class UploadImageEntity {
    private String fileName;
    private String url;

    public UploadImageEntity(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
