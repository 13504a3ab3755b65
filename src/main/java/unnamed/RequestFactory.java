/*
 * Wraps a URL and a header map into a new Request.
 */
package unnamed;

import java.util.Map;

public class RequestFactory {

    public Request createRequest(String url, Map headers) {
        return new Request(url, headers);
    }

}
