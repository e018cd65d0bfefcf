/*
 * Carries two nullable Boolean preference flags, content recommendation and message push, which
 * the constructor sets together and isX getters read back.
 */
package cn.privabex.trwuliu.driver.dto.request;

/**
 * 个人设置状态
 */
public class SettingPost {

    private Boolean personalizedContentRecommend;
    private Boolean personalizedMessagePush;

    public SettingPost(Boolean personalizedContentRecommend, Boolean personalizedMessagePush) {
        this.personalizedContentRecommend = personalizedContentRecommend;
        this.personalizedMessagePush = personalizedMessagePush;
    }

    /**
     * Returns the wrapper, so a null passed in comes back null, and unboxing it into a boolean
     * throws NullPointerException.
     */
    public Boolean isPersonalizedContentRecommend() {
        return personalizedContentRecommend;
    }

    public Boolean isPersonalizedMessagePush() {
        return personalizedMessagePush;
    }

    public void setPersonalizedContentRecommend(Boolean personalizedContentRecommend) {
        this.personalizedContentRecommend = personalizedContentRecommend;
    }

    public void setPersonalizedMessagePush(Boolean personalizedMessagePush) {
        this.personalizedMessagePush = personalizedMessagePush;
    }
}
