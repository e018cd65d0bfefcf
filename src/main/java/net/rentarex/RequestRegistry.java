/*
 * Static registry of request senders read by index or count; the copy-on-write list lets reads run
 * while other threads change it.
 */
package net.rentarex;

import java.util.concurrent.CopyOnWriteArrayList;

/** 请求注册中心 */
public class RequestRegistry {
    private static final CopyOnWriteArrayList<RequestSender> senders = new CopyOnWriteArrayList();

    public static RequestSender getSender(int index) {
        return senders.get(index);
    }

    public static int getSenderCount() {
        return senders.size();
    }

}
