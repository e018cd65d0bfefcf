package cn.privabex.trwuliu.driver.bean;

/**
 * 上传的图片或视频
 */
public class InsuredImageEntity {
    private String fileName;
    private boolean remove;
    private int type;
    private String url;

    public InsuredImageEntity() {
    }

    public InsuredImageEntity(String url) {
        this.url = url;
    }

    public InsuredImageEntity(String url, String fileName, boolean remove) {
        this.url = url;
        this.fileName = fileName;
        this.remove = remove;
    }

    // type: 1 图片，2 视频
    public InsuredImageEntity(String url, String fileName, int type) {
        this.url = url;
        this.fileName = fileName;
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isRemove() {
        return remove;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
