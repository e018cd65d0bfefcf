package cn.privabex.trwuliu.driver.bean;

/**
 * 待装货提醒
 */
public class WaitingLoadOrdersEntity {
    private boolean notify;

    public boolean isNotify() {
        return notify;
    }
}
