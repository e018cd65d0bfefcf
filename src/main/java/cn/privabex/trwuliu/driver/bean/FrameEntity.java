/*
 * Two boolean flags with plain accessors, both false until set. Since the accessors are isSign and
 * setSign, JavaBeans introspection names that property sign rather than isSign.
 */
package cn.privabex.trwuliu.driver.bean;

public class FrameEntity {
    private boolean hasExpired;
    private boolean isSign;
    public boolean isHasExpired() {
        return hasExpired;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setHasExpired(boolean hasExpired) {
        this.hasExpired = hasExpired;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }
}
