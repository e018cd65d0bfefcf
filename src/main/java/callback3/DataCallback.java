package callback3;

/**
 * Receives response data; shares the HttpClient base with the other callbacks.
 */
public interface DataCallback extends HttpClient {
    void onData(anetwork.channel.aidl.c_2 params, Object resp);
}
