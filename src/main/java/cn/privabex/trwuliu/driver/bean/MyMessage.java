package cn.privabex.trwuliu.driver.bean;

/**
 * 消息回复
 */
public class MyMessage {
    private String id;
    private String isreply;

    public void setId(String id) {
        this.id = id;
    }

    public void setIsreply(String isreply) {
        this.isreply = isreply;
    }
}
