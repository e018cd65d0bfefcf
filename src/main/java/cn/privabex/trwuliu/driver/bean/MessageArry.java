package cn.privabex.trwuliu.driver.bean;

/**
 * 消息分类未读数
 */
public class MessageArry {
    private int count;
    private int key;
    private String kind;

    public int getCount() {
        return count;
    }

    public int getKey() {
        return key;
    }

    public String getKind() {
        return kind;
    }
}
