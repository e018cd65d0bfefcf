package cn.privabex.trwuliu.driver.bean;

/**
 * 提醒消息
 */
public class ReminderMessageEntity {
    private long id;
    private long publishTime;
    private String title;
    private int type;

    public long getId() {
        return id;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
