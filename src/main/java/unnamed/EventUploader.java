/*
 * Builds a form of package, device and network details and posts it to a caller-given URL,
 * returning the response body on HTTP 200. The static block fills a string table once at class
 * load, and every header, form key and log text used below is read from it by index, so those
 * indices must stay in step with the table. sendReport gathers the values into a map, postForm
 * opens the connection and writes the body that encodeForm produces, then reads the reply.
 * Failures inside postForm are logged and give null rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class EventUploader {
    private static final String[] strings;

    // Decodes the string table used by the requests below.
    static {
        // Eighteen slots, matching the indices 0 to 17 read by sendReport, postForm and
        // encodeForm.
        String[] decoded = new String[18];
        String packed = "";
        int packedLength = 186;
        char chunkLength = '\f';
        int offset = -1;
        int count = 0;
        // Walks the packed text in length-prefixed chunks: each chunk's length is the char just
        // before it, except the first, whose length is the initial chunkLength.
        outer: while (true) {
            int start = offset + 1;
            String chunk = packed.substring(start, start + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int index = 0;
                int decode;
                if (length <= 1) {
                    decode = 1;
                } else {
                    decode = 0;
                }
                while (true) {
                    // Transforms one character per round: the decode flag alternates with the
                    // end-of-chunk check until index reaches the chunk length.
                    if (decode != 0) {
                        int position = index;
                        while (true) {
                            char original = chars[index];
                            // Each char is XORed with one of seven key values picked by its
                            // position modulo 7, and position restarts at 0 for every chunk.
                            int keyIndex = position % 7;
                            chars[index] = (char) ((keyIndex != 0
                                    ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? keyIndex != 4 ? keyIndex != 5 ? 99 : 32 : 125 : 114 : 57 : 53
                                    : 28) ^ original);
                            position++;
                            if (length != 0) {
                                break;
                            }
                            index = length;
                        }
                        index = position;
                        decode = 0;
                        continue;
                    }
                    if (length <= index) {
                        // intern makes the stored text share one instance with any equal string
                        // literal.
                        String value = new String(chars).intern();
                        int next;
                        // stage stays -1 while the first packed text is read; when it runs out the
                        // first branch switches to the second packed text and sets stage to 0, and
                        // the else branch then finishes once the second text is consumed.
                        if (stage != 0) {
                            int nextCount = count + 1;
                            decoded[count] = value;
                            offset = start + chunkLength;
                            if (offset < packedLength) {
                                chunkLength = packed.charAt(offset);
                                count = nextCount;
                                continue outer;
                            }
                            packed = "";
                            packedLength = 47;
                            chunkLength = '\n';
                            count = nextCount;
                            next = -1;
                        } else {
                            int nextCount = count + 1;
                            decoded[count] = value;
                            next = start + chunkLength;
                            // This is the only exit from the outer loop, so the static final
                            // strings is assigned exactly once.
                            if (next >= packedLength) {
                                strings = decoded;
                                break outer;
                            }
                            chunkLength = packed.charAt(next);
                            count = nextCount;
                        }
                        start = next + 1;
                        chunk = packed.substring(start, start + chunkLength);
                        stage = 0;
                        break;
                    }
                    decode = 1;
                }
            }
        }
    }

    /**
     * Returns null without any network work when context is null; otherwise returns postForm's
     * result. packageName, eventData and the operator name must be non-null, since
     * ConcurrentHashMap rejects null values with NullPointerException, which would escape this
     * method.
     */
    static protected String sendReport(Context context, String androidEventsTrackingUrl, String eventData, String packageName) {
        if (context != null) {
            Map map = new ConcurrentHashMap();
            map.put(strings[11], packageName);
            map.put(strings[2], eventData);
            // The form field order follows the ConcurrentHashMap's iteration order, not the order
            // of these put calls.
            map.put(strings[15], String.valueOf(PackageUtils.getVersionCode(context, packageName, 1L)));
            map.put(strings[3], String.valueOf(Build.VERSION.SDK_INT));
            // The first two entries of the returned array are sent as two separate fields.
            long[] times = PackageUtils.getInstallTimes(context, packageName);
            map.put(strings[8], String.valueOf(times[0]));
            map.put(strings[9], String.valueOf(times[1]));
            map.put(strings[7], String.valueOf(NetworkUtils.getNetworkType(context)));
            map.put(strings[13], NetworkUtils.getOperatorName(context));
            return postForm(androidEventsTrackingUrl, map);
        }
        return null;
    }

    /**
     * Returns the body on status 200 and null on any other status or any Throwable.
     */
    static private String postForm(String urlString, Map map) {
        HttpURLConnection httpURLConnection = null;
        String response;
        try {
            httpURLConnection = (HttpURLConnection) new URL(urlString).openConnection();
            // setFollowRedirects is a static default for connections opened later, while the next
            // line turns redirects off for this connection, so this request never follows a
            // redirect.
            HttpURLConnection.setFollowRedirects(true);

            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestProperty(strings[0], strings[4]);
            httpURLConnection.setRequestProperty(strings[16], strings[5]);
            // Connect and read each get 30 seconds; exceeding either throws, is logged in the
            // catch, and yields null.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setRequestMethod(strings[1]);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            // The body is written only after connect and before the status is read, because
            // getResponseCode sends the request.
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(encodeForm(map));
            dataOutputStream.flush();
            dataOutputStream.close();


            // Only 200 counts as success; any other status, including other 2xx codes, is logged
            // with the code and gives null.
            int i = httpURLConnection.getResponseCode();
            if (i == 200) {
                response = StreamUtils.readString(httpURLConnection.getInputStream(), 8192);
                return response;
            }
            Log.v(strings[10], new StringBuilder(strings[17]).append(i).toString());


        } catch (Throwable th) {
            Log.v(strings[12], new StringBuilder(strings[6]).append(th.getMessage()).toString());
        }finally {
            // Runs on every path, including the early return of the body, so the connection is
            // handed to Closer.disconnect each time.
            Closer.disconnect(httpURLConnection);
        }
         return null;
    }

    /**
     * Starts from a fixed prefix taken from the table, then appends each entry's key as is and its
     * value through Uri.encode, with a null value written as empty text.
     */
    private static String encodeForm(Map map) {
        int mode = Config.mode;
        StringBuilder stringBuilder = new StringBuilder(strings[14]);
        if (map != null) {
            Iterator it = map.entrySet().iterator();
            int i = 1;
            // i marks the first entry; with a nonzero Config.mode that first key is appended
            // twice, and later keys once each.
            if (mode != 0 || it.hasNext()) {
                do {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (i != 0) {
                        stringBuilder.append((String) entry.getKey());
                        i = 0;
                        if (mode != 0) {
                            stringBuilder.append("");
                            stringBuilder.append((String) entry.getKey());
                        }
                    } else {
                        stringBuilder.append("");
                        stringBuilder.append((String) entry.getKey());
                    }
                    stringBuilder.append("");
                    stringBuilder.append(entry.getValue() == null ? "" : Uri.encode((String) entry.getValue()));
                } while (it.hasNext());
            }
        }
        return stringBuilder.toString();
    }
}
