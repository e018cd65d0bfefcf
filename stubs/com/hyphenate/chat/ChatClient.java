// 替身: 代替环信客服 SDK 的 ChatClient。
// 登录只在本机记下用户 (没有客服服务器可连), 让应用自己的客服界面可以打开; 退出时清掉。
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient instance = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private String currentUserName;

    public static ChatClient getInstance() {
        return instance;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUserName != null;
    }

    public void login(String userName, String password, Callback callback) {
        if (userName == null || userName.isEmpty()) {
            if (callback != null) {
                callback.onError(-1, "用户名为空");
            }
            return;
        }
        synchronized (this) {
            currentUserName = userName;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            currentUserName = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public synchronized String currentUserName() {
        return currentUserName;
    }

    // 租户和应用标识来自客服后台配置, 替身里没有
    public String tenantId() {
        return "";
    }

    public String appKey() {
        return "";
    }

    // 访客上报间隔 (秒)
    public long getReportTimer() {
        return 5;
    }
}
