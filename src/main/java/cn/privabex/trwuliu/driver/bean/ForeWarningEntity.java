/*
 * Mutable holder for one notice record: a nullable id, two long ids, a title, a content text, a
 * long time value, a read flag and an int status, each exposed through a plain getter and setter
 * that store or return the field without checks or conversion.
 */
package cn.privabex.trwuliu.driver.bean;

public class ForeWarningEntity {
    /**
     * Boxed Long, so the id can be null when unset, while the primitive fields below start at
     * zero.
     */
    private Long id;
    private long objId;
    private long sendId;
    private String content;
    private long time;
    private String title;
    /**
     * Starts false; its getter follows the boolean isRead naming form.
     */
    private boolean read;
    private int status;

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public long getObjId() {
        return objId;
    }

    public long getSendId() {
        return sendId;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Accepts null, which getId then returns as is.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSendId(long sendId) {
        this.sendId = sendId;
    }

    /**
     * Any int is stored; no range is enforced here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
