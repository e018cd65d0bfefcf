package cn.privabex.trwuliu.driver.bean;

/**
 * 磅单图片
 */
public class WeightEntity {
    private String fileName;
    private boolean remove;
    private String url;

    public WeightEntity() {
    }

    public WeightEntity(String url) {
        this.url = url;
    }

    public WeightEntity(String url, boolean remove) {
        this.url = url;
        this.remove = remove;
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

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
