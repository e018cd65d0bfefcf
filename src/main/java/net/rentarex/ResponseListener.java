/*
 * Receives the pieces of a network response: the status code with headers, data chunks with a
 * count and total, and a finish event.
 */
package net.rentarex;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

/** 请求响应回调 */

public interface ResponseListener {

    void onFinish(DefaultFinishEvent event);

    void onData(int count, int total, ByteArray data);

    void onResponseCode(int code, Map<String, List<String>> headers);
}
