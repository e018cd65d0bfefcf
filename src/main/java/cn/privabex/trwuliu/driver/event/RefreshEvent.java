/*
 * Carries a single boolean, which the constructor fixes and setSendRefresh can change.
 */
package cn.privabex.trwuliu.driver.event;

public class RefreshEvent {
    private boolean isSendRefresh;
    public RefreshEvent(boolean b){
        this.isSendRefresh = b;
    }

    public boolean isSendRefresh() {
        return isSendRefresh;
    }

    public void setSendRefresh(boolean sendRefresh) {
        isSendRefresh = sendRefresh;
    }
}
