/*
 * Callback contract delivering a progress event with an untyped response object.
 */
package callback3;

public interface DataCallback extends HttpClient {
    void onData(anetwork.channel.aidl.DefaultProgressEvent params, Object resp);
}
