// 替身: 代替环信客服 SDK 的 chat.Conversation (和一个会话对象的消息)。消息只在本机内存里, 按发出的先后。
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<Message> messages = new ArrayList<>();

    synchronized void add(Message message) {
        messages.add(message);
    }

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
