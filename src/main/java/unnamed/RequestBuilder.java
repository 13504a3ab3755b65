/*
 * Collects the parts of one request through chained setters that each return the same builder, and
 * reads them back through getters. getUrl joins the host, the appended path parts and the encoded
 * query. Headers and the two cache flags are only stored here, for the code that runs the request.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * One weather API request: host, path, query, headers and how its answer is cached. Null query
 * values are left out.
 */
public class RequestBuilder {
    /**
     * Parts are appended as given, with no separator added, so callers supply the slashes:
     * appending "/a" and then "/b" gives host + "/a/b".
     */
    private final StringBuilder path = new StringBuilder();
    private final Uri.Builder query = new Uri.Builder();
    private final String host;
    private String cacheKey;
    private Map<String, String> headers;
    private boolean forceRefresh;
    private boolean shouldCache;

    public RequestBuilder(String host) {
        this.host = host;
    }

    public RequestBuilder appendPath(String part) {
        path.append(part);
        return this;
    }

    public RequestBuilder addQuery(String name, String value) {
        // Skipping null values drops an unset option from the URL instead of sending the text
        // "null".
        if (value != null) {
            query.appendQueryParameter(name, value);
        }
        return this;
    }

    public RequestBuilder addQueryFlag(String name, boolean value) {
        return addQuery(name, String.valueOf(value));
    }

    public RequestBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public RequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }

    public RequestBuilder setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public String getUrl() {
        // getEncodedQuery is null when no parameter was added, so "?" is written only when there
        // is a query.
        String q = query.build().getEncodedQuery();
        return host + path + (q == null ? "" : "?" + q);
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }
}
