package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.live.weather.local.weatherforecast.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the weather repositories: the settings of the weather API (hosts, languages, key and
 * headers, from res/values/weather_api.xml), an in-memory store of parsed results, and the HTTP
 * request with its stored-answer fallback.
 */
public class WeatherCache {
    private static final Map<String, Object> results = new ConcurrentHashMap<>();
    private static final Map<String, String> responses = new ConcurrentHashMap<>();
    private static String primaryHost;
    private static String apiKey;

    /**
     * The first host is the primary one. Reading the hosts also takes the API key from the same
     * settings.
     */
    public static String[] getHosts(Context context) {
        Resources res = context.getResources();
        String[] hosts = res.getStringArray(R.array.weather_hosts);
        primaryHost = hosts.length > 0 ? hosts[0] : null;
        apiKey = res.getString(R.string.weather_api_key);
        return hosts;
    }

    public static boolean isPrimaryHost(String host) {
        return host != null && host.equals(primaryHost);
    }

    /**
     * The other hosts get the configured languages; the primary host gets the app's own language
     * first.
     */
    public static String[] getLanguages(Context context, boolean otherHost) {
        String[] configured = context.getResources().getStringArray(R.array.weather_languages);
        if (otherHost) {
            return configured;
        }
        ArrayList<String> langs = new ArrayList<>();
        langs.add(context.getResources().getConfiguration().getLocales().get(0).toLanguageTag().toLowerCase(Locale.ROOT));
        for (String lang : configured) {
            if (!langs.contains(lang)) {
                langs.add(lang);
            }
        }
        return langs.toArray(new String[0]);
    }

    /** An empty key is left out of the query. The same key serves forced and cached requests. */
    public static String getApiKey(boolean forceRefresh) {
        return TextUtils.isEmpty(apiKey) ? null : apiKey;
    }

    /** Each entry of weather_headers is "Name: value". */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line : context.getResources().getStringArray(R.array.weather_headers)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /** A forced refresh sends the time, so that no cache on the way answers it. */
    public static String getRefreshParam(boolean forceRefresh) {
        return forceRefresh ? String.valueOf(System.currentTimeMillis()) : null;
    }

    public static Object getCached(String key) {
        return key == null ? null : results.get(key);
    }

    public static void putCached(String key, Object value) {
        if (key != null && value != null) {
            results.put(key, value);
        }
    }

    /**
     * The body of a 200 answer, or null. With shouldCache a body is kept under the cache key, and
     * a failed request that is not a forced refresh answers with the kept body.
     */
    public String fetchResponse(RequestBuilder builder) {
        String key = builder.getCacheKey();
        String body = null;
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(builder.getUrl()).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(15000);
            if (builder.getHeaders() != null) {
                for (Map.Entry<String, String> header : builder.getHeaders().entrySet()) {
                    con.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = con.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    body = out.toString("UTF-8");
                }
            }
        } catch (Throwable e) {
            // unreachable host or broken answer: body stays null
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        if (!TextUtils.isEmpty(body)) {
            if (builder.isShouldCache() && key != null) {
                responses.put(key, body);
            }
            return body;
        }
        return builder.isShouldCache() && !builder.isForceRefresh() && key != null ? responses.get(key) : null;
    }

    /** Turns an answer's body into a result, or null when it holds none. */
    protected interface Parser {
        Object parse(String body) throws Exception;
    }

    /**
     * The loaders' lookup, as the repositories do it: the cached result under key unless
     * forceRefresh; else each host with its languages in turn, until one answer parses. That
     * result is cached and returned; null when none parsed.
     */
    protected Object loadFirst(Context context, String key, String path, String q, boolean forceRefresh, boolean shouldCache, Parser parser) {
        Object cached = forceRefresh ? null : getCached(key);
        if (cached != null) {
            return cached;
        }
        String[] hosts = getHosts(context);
        String[] langPrimary = getLanguages(context, false);
        String[] langSecondary = getLanguages(context, true);
        for (String host : hosts) {
            for (String language : isPrimaryHost(host) ? langPrimary : langSecondary) {
                Object result = null;
                try {
                    String body = fetchResponse(new RequestBuilder(host).appendPath(path).addQuery("q", q)
                            .addQuery(QueryParams.LANGUAGE, language).addQuery(QueryParams.API_KEY, getApiKey(forceRefresh))
                            .addQuery(QueryParams.REFRESH, getRefreshParam(forceRefresh)).addQueryFlag(QueryParams.DETAILS, true)
                            .setCacheKey(key).setHeaders(getHeaders(context)).setForceRefresh(forceRefresh).setShouldCache(shouldCache));
                    result = TextUtils.isEmpty(body) ? null : parser.parse(body);
                } catch (Throwable e) {
                    // an answer that does not parse counts as none
                }
                if (result != null) {
                    putCached(key, result);
                    return result;
                }
            }
        }
        return null;
    }
}
