/*
 * Callback contract delivering a finish event with an untyped context object.
 */
package callback3;

public interface FinishCallback extends HttpClient {
    void onFinish(anetwork.channel.aidl.DefaultFinishEvent event, Object context);
}
