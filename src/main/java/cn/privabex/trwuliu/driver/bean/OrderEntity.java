package cn.privabex.trwuliu.driver.bean;

/**
 * 订单消息
 */
public class OrderEntity {
    private String content;
    private int id;
    private long objId;
    private long time;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public long getObjId() {
        return objId;
    }

    public long getTime() {
        return time;
    }
}
