// 替身: 代替环信客服 SDK 的 ChatManager。
// 这里没有客服服务器: 排队人数不会推送, 上报不发出, 离线上报经回调报告出错。
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.ValueCallBack;

public class ChatManager {

    public interface VisitorWaitListener {
        void waitCount(int count);
    }

    public void addVisitorWaitListener(VisitorWaitListener listener) {
    }

    public void sendCecReport(String imServiceNumber) {
    }

    public void asyncCecOfflineReport(String tenantId, String imServiceNumber, String userName,
                                      ValueCallBack<String> callback) {
        if (callback != null) {
            callback.onError(-1, "没有客服服务器");
        }
    }
}
