/*
 * Tracks an image by URL, with an optional file name and a remove flag that starts true.
 */
package cn.privabex.trwuliu.driver.bean;

public class TransferImageEntity {
    private String fileName;
    private String url;
    /**
     * The default is true, so the no-argument and URL-only constructors both leave it true, and
     * only the two-argument constructor or setRemove can make it false.
     */
    private boolean remove = true;

    public TransferImageEntity() {}

    public TransferImageEntity(String url, boolean remove) {
        this.url = url;
        this.remove = remove;
    }

    public TransferImageEntity(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
