package doc;

/**
 * 完善资料页的一项证件
 */
public class PerfectInfoItem {
    private String title;
    /**
     * 证件图片：本地文件（File）或服务器地址（String），未上传时为 null
     */
    private Object image;
    // 选填
    private boolean optional;
    // 免传
    private boolean exempt;
    private boolean verified;
    private boolean uploaded;

    public PerfectInfoItem(String title, Object image, boolean optional, boolean exempt) {
        this.title = title;
        this.image = image;
        this.optional = optional;
        this.exempt = exempt;
    }

    public String getTitle() {
        return title;
    }

    public Object getImage() {
        return image;
    }

    // 上传后的图片即是展示的图片
    public Object getPath() {
        return image;
    }

    public void setPath(Object path) {
        this.image = path;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isExempt() {
        return exempt;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
