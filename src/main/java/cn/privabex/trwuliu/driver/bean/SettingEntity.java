/*
 * Holds two personalisation switches for an id as Boolean objects, so each switch can be null when
 * it was never set.
 */
package cn.privabex.trwuliu.driver.bean;

public class SettingEntity {
    private int id;
    private Boolean personalizedContentRecommend;
    private Boolean personalizedMessagePush;

    public int getId() { return this.id; }

    /**
     * Returns the wrapper object itself; assigning a null result to a boolean unboxes it and
     * throws NullPointerException.
     */
    public Boolean isPersonalizedContentRecommend() { return this.personalizedContentRecommend; }

    public Boolean isPersonalizedMessagePush() { return this.personalizedMessagePush; }

    public void setId(int i) { this.id = i; }

    public void setPersonalizedContentRecommend(Boolean personalizedContentRecommend) { this.personalizedContentRecommend = personalizedContentRecommend; }

    public void setPersonalizedMessagePush(Boolean personalizedMessagePush) { this.personalizedMessagePush = personalizedMessagePush; }
}
