// 替身: 代替环信客服 SDK 的 ChatManager。
// 这里没有客服服务器: 发出的消息只记在本机的会话里 (按会话对象), 不会有回复; 排队人数不会推送, 上报不发出,
// 离线上报经回调报告出错。
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.callback.ValueCallBack;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {

    private final Map<String, Conversation> conversations = new HashMap<>();

    public synchronized Conversation getConversation(String username) {
        Conversation c = conversations.get(username);
        if (c == null) {
            c = new Conversation();
            conversations.put(username, c);
        }
        return c;
    }

    /** 没有登录时发送失败; 否则消息记进和对方的会话。 */
    public void sendMessage(Message message, Callback callback) {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            if (callback != null) {
                callback.onError(-1, "未登录");
            }
            return;
        }
        getConversation(message.to()).add(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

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
