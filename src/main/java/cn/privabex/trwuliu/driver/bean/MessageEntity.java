package cn.privabex.trwuliu.driver.bean;

/**
 * 消息中心分类
 */
public class MessageEntity {
    private int count;
    private String desc;
    private int key;
    private String kind;
    private int resId;
    private String title;

    public MessageEntity(int key, String kind, String title, String desc, int resId) {
        this.key = key;
        this.kind = kind;
        this.title = title;
        this.desc = desc;
        this.resId = resId;
    }

    public MessageEntity(String kind, String title, String desc, int resId) {
        this.kind = kind;
        this.title = title;
        this.desc = desc;
        this.resId = resId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getKey() {
        return key;
    }

    public String getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getResId() {
        return resId;
    }
}
