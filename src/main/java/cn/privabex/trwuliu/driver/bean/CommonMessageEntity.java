package cn.privabex.trwuliu.driver.bean;

/**
 * 通用消息
 */
public class CommonMessageEntity {
    private long id;
    private String content;
    private long objId;
    private long time;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getObjId() {
        return objId;
    }

    public long getTime() {
        return time;
    }
}
