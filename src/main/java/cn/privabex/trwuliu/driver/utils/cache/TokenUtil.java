/*
 * Keeps the token bean as one JSON string under a single key in MemoryCache, DiskCache and
 * PreferenceHelper. getToken takes the first non-empty string in that order and parses it with
 * GsonUtil. saveToken merges the new bean over the stored one before writing the JSON to all three
 * layers, and isLogin and clearToken work on the same layers.
 */
package cn.privabex.trwuliu.driver.utils.cache;

import diskcache.DiskCache;

import android.text.TextUtils;

import memorycache.MemoryCache;

import cn.privabex.trwuliu.driver.bean.TokenBean;
import cn.privabex.trwuliu.driver.utils.GsonUtil;

import preference.PreferenceHelper;

/**
 * token 信息工具类
 */
public class TokenUtil {

    private static final String KEY_TOKEN = "dayi56_token";

    /**
     * 获取token
     */
    public static TokenBean getToken() {
        // An empty string counts as a miss just like null, so the lookup falls through to the next
        // layer.
        String tokenStr = (String) MemoryCache.getInstance().get(KEY_TOKEN);
        if (TextUtils.isEmpty(tokenStr)) {
            tokenStr = (String) DiskCache.getInstance().get(KEY_TOKEN);
            if (TextUtils.isEmpty(tokenStr)) {
                tokenStr = PreferenceHelper.getInstance().getString(KEY_TOKEN);
            }
        }

        if (!TextUtils.isEmpty(tokenStr)) {
            return GsonUtil.getInstance().jsonAnalysisTokenBean(tokenStr);
        } else {
            return null;
        }
    }

    /**
     * 存储token
     */
    public static void saveToken(TokenBean tokenBean) {
        if (tokenBean != null) {
            // Each empty string field in the new bean keeps the stored value, and hasLoginPassword
            // is ORed, so a save never turns it back to false. E.g. stored access A and refresh R,
            // plus a new bean with access B and empty refresh, store B and R. The passed bean is
            // changed in place.
            TokenBean tokenBeanOld = getToken();
            if (tokenBeanOld != null) {
                String accessToken = tokenBean.getAccessToken();
                String refreshToken = tokenBean.getRefreshToken();
                String tokenStatus = tokenBean.getTokenStatus();
                boolean hasLoginPassword = tokenBean.isHasLoginPassword();
                String customizeOrgCode = tokenBean.getCustomizeOrgCode();
                String customizeOrgConfigUrl = tokenBean.getCustomizeOrgConfigUrl();
                tokenBean.setAccessToken(TextUtils.isEmpty(accessToken) ? tokenBeanOld.getAccessToken() : accessToken);
                tokenBean.setRefreshToken(TextUtils.isEmpty(refreshToken) ? tokenBeanOld.getRefreshToken() : refreshToken);
                tokenBean.setTokenStatus(TextUtils.isEmpty(tokenStatus) ? tokenBeanOld.getTokenStatus() : tokenStatus);
                tokenBean.setHasLoginPassword(hasLoginPassword || tokenBeanOld.isHasLoginPassword());
                tokenBean.setCustomizeOrgCode(TextUtils.isEmpty(customizeOrgCode) ? tokenBeanOld.getCustomizeOrgCode() : customizeOrgCode);
                tokenBean.setCustomizeOrgConfigUrl(TextUtils.isEmpty(customizeOrgConfigUrl) ? tokenBeanOld.getCustomizeOrgConfigUrl() : customizeOrgConfigUrl);
            }
            String objectStr = GsonUtil.getInstance().objectToJson(tokenBean);
            MemoryCache.getInstance().put(KEY_TOKEN, objectStr);
            DiskCache.getInstance().put(KEY_TOKEN, objectStr);
            PreferenceHelper.getInstance().putString(KEY_TOKEN, objectStr);
        }
    }

    /**
     * 判断是否登录
     */
    public static boolean isLogin() {
        TokenBean tokenBean = TokenUtil.getToken();
        if (tokenBean == null) {
            return false;
        } else {
            String accessToken = tokenBean.getAccessToken();
            String refreshToken = tokenBean.getRefreshToken();
            // Both tokens must be non-empty; a bean missing either counts as logged out.
            return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken);
        }
    }

    /**
     * 清空token
     */
    public static void clearToken() {
        // Removes the string from all three layers, after which getToken returns null.
        MemoryCache.getInstance().remove(KEY_TOKEN);
        DiskCache.getInstance().remove(KEY_TOKEN);
        PreferenceHelper.getInstance().remove(KEY_TOKEN);
    }

}
