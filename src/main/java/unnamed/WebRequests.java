/*
 * Static pass-throughs that read the URL and main-frame flag from a WebResourceRequest, adding no
 * logic.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import androidx.annotation.NonNull;

public abstract class WebRequests {

    @NonNull
    public static Uri getRequestUrl(@NonNull WebResourceRequest request) {
        return request.getUrl();
    }

    public static boolean isMainFrameRequest(@NonNull WebResourceRequest request) {
        return request.isForMainFrame();
    }
}
