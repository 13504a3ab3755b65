/*
 * Fetches the in-house ad list over HTTP and falls back to a saved copy. fetch reads the body as
 * UTF-8 and parses it to check it, then saves it under the key in the "mad_ad_lists" preferences.
 * Any error drops the answer. Unless strict is set, a missing answer is replaced by the JSON saved
 * for the same key. The returned list is parsed from whichever string was chosen, and is null when
 * neither source gives valid JSON.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.mad.model.NativeMAdDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the in-house ad list from a MadConfig server: GET {url}?key={key}, answered with
 * {"ads":[{"title","body","cta","sponsored","icon","image","video","link","tracking",
 * "media_optional","cache_image"}]}. Each good answer is saved per key.
 */
public class AdListFetcher implements AdListSource {

    private final Context context;
    private final String url;

    /**
     * The server URL is read once here, not on each fetch.
     */
    public AdListFetcher(Context context, int serverUrlRes) {
        this.context = context;
        this.url = context.getString(serverUrlRes);
    }

    /**
     * Non-strict, so the saved copy may be used.
     */
    public List<NativeMAdDetails> fetch(String key) {
        return fetch(key, false);
    }

    @Override
    public List<NativeMAdDetails> fetch(String key, boolean strict) {
        SharedPreferences saved = context.getSharedPreferences("mad_ad_lists", Context.MODE_PRIVATE);
        String json = null;
        HttpURLConnection conn = null;
        try {
            // appendQueryParameter URL-encodes the key (a space becomes %20, for example) and
            // keeps any query already in the configured URL.
            conn = (HttpURLConnection) new URL(Uri.parse(url).buildUpon()
                .appendQueryParameter("key", key).build().toString()).openConnection();
            // Connecting and reading each get their own 10 s limit.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 leaves json null, so the saved copy may be used.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    IoUtils.copy(in, out, 8 * 1024);
                } finally {
                    Closer.closeInput(in);
                }
                json = out.toString("UTF-8");
                // Parsing before saving means malformed JSON throws here and never replaces a good
                // saved copy.
                parse(json);
                saved.edit().putString(key, json).apply();
            }
        } catch (Throwable error) {
            // Clears a body that was read but failed to parse, so it is not returned and the
            // fallback can apply.
            json = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Strict mode skips the saved copy and returns null after a failed request.
        if (json == null && !strict) {
            json = saved.getString(key, null);
        }
        try {
            // The saved copy is parsed again here and may itself fail, which gives null rather
            // than an exception.
            return json == null ? null : parse(json);
        } catch (Throwable error) {
            return null;
        }
    }

    /**
     * Throws when the "ads" array is missing. Missing item fields become "" or false through
     * optString and optBoolean, and an empty array gives an empty list, not null.
     */
    private static List<NativeMAdDetails> parse(String json) throws Exception {
        JSONArray ads = new JSONObject(json).getJSONArray("ads");
        List<NativeMAdDetails> list = new ArrayList<>();
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            list.add(new NativeMAdDetails(ad.optString("title"), ad.optString("body"),
                ad.optString("cta"), ad.optString("sponsored"), ad.optString("icon"),
                ad.optString("image"), ad.optString("video"), ad.optString("link"),
                ad.optString("tracking"), ad.optBoolean("media_optional"),
                ad.optBoolean("cache_image")));
        }
        return list;
    }
}
