/*
 * Callback handing over request statistics and an untyped response object.
 */
package callback3;

public interface ResponseCallback extends HttpClient {
    void onResponse(RequestStatistics conn, Object response);
}
