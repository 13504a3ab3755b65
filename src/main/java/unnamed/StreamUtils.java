package unnamed;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String and stream helpers shared by the ad, web and receiver code.
 */
public final class StreamUtils {
    /** Whether the legacy shared external cache directory may be used from API 29 (scoped storage). */
    public static final boolean EXTERNAL_CACHE_ALLOWED = false;

    private StreamUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Null-safe equality. */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean areEqual(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean containsKeyword(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    /** Whether the store link names packageName as its app id ("...?id=packageName"). */
    public static boolean matchesPackage(String packageName, String link) {
        return packageName.equals(Uri.parse(link).getQueryParameter("id"));
    }

    /** Text with its HTML entities and markup resolved. */
    public static CharSequence toDisplayText(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    public static String unescape(String text) {
        return toDisplayText(text).toString();
    }

    /** A file name unique to the uri: the hex MD5 of it. */
    public static String toFileName(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(uri.hashCode());
        }
    }

    /** Reads the stream to its end as UTF-8, bufferSize bytes at a time, and closes it. */
    public static String readString(InputStream in, int bufferSize) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[bufferSize];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
