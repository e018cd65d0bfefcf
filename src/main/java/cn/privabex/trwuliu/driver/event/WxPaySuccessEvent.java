/*
 * Holds one public int locCode, which the no-argument constructor leaves at 0.
 */
package cn.privabex.trwuliu.driver.event;

public class WxPaySuccessEvent {
    public int locCode;

    public WxPaySuccessEvent() {

    }

    public WxPaySuccessEvent(int locCode) {
        this.locCode = locCode;
    }
}
