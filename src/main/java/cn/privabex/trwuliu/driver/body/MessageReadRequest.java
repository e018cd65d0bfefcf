/*
 * Holds a bulletin id and an alert flag. Both are primitives, so unset values read 0 and false.
 */
package cn.privabex.trwuliu.driver.body;

public class MessageReadRequest {
    private long bulletinId;
    private boolean alert;

    public long getBulletinId() {
        return bulletinId;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public void setBulletinId(long bulletinId) {
        this.bulletinId = bulletinId;
    }
}
