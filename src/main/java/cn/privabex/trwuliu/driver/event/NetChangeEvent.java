package cn.privabex.trwuliu.driver.event;

/**
 * 网络连接变化事件
 */
public class NetChangeEvent {
    private boolean net;

    public NetChangeEvent(boolean net) {
        this.net = net;
    }

    public boolean isNet() {
        return net;
    }
}
