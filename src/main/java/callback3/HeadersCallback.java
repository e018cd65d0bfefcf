/*
 * Callback receiving a status code and a multi-valued header map, returning a boolean.
 */
package callback3;

import java.util.List;
import java.util.Map;

public interface HeadersCallback extends HttpClient {
    boolean onResponseHeaders(int code, Map<String, List<String>> maps, Object context);
}
