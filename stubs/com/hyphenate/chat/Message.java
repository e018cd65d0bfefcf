// 替身: 代替环信客服 SDK 的 chat.Message (一条聊天消息)。代码只把它当作字段类型保存。
package com.hyphenate.chat;

public class Message {
}
