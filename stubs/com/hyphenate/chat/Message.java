// 替身: 代替环信客服 SDK 的 chat.Message (一条聊天消息)。只有文字消息: 内容、发给谁、发出时间。
package com.hyphenate.chat;

public class Message {

    private final EMTextMessageBody body;
    private final String to;
    private final long msgTime = System.currentTimeMillis();

    private Message(EMTextMessageBody body, String to) {
        this.body = body;
        this.to = to;
    }

    public static Message createTxtSendMessage(String content, String toChatUsername) {
        return new Message(new EMTextMessageBody(content), toChatUsername);
    }

    public EMTextMessageBody body() {
        return body;
    }

    public String to() {
        return to;
    }

    public long messageTime() {
        return msgTime;
    }
}
