package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 标记消息已读
 */
public class MessageUnReadEntity {
    private List<? extends Number> ids;
    private int type;

    public void setIds(List<? extends Number> ids) {
        this.ids = ids;
    }

    public void setType(int type) {
        this.type = type;
    }
}
