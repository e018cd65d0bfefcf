/*
 * Sender contract: send takes a callback and returns a Future for the pending work.
 */
package net.rentarex;

import java.util.concurrent.Future;

/** 请求发送类 */

public interface RequestSender {

    public interface Callback2 {
    }

    Future send(Callback2 callback);
}
