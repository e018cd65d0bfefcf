// 替身: 代替环信客服 SDK 的 chat.EMTextMessageBody (文字消息的内容)。
package com.hyphenate.chat;

public class EMTextMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
