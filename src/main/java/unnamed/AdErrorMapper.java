/*
 * Builds default AdMob ad requests and turns AdMob errors into log text. buildRequest and
 * fromLoadError forward to buildAdRequest and toMessage.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

/** AdMob requests and load errors as the framework reports them. */
public class AdErrorMapper {
    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static AdRequest buildRequest() {
        return buildAdRequest();
    }

    /**
     * A null error gives "unknown error". Code 3 with the message "No fill." gives "code: 3, msg:
     * No fill."
     */
    public static String toMessage(AdError error) {
        return error == null ? "unknown error" : "code: " + error.getCode() + ", msg: " + error.getMessage();
    }

    /**
     * LoadAdError extends AdError, so load errors use the same format.
     */
    public static String fromLoadError(LoadAdError error) {
        return toMessage(error);
    }
}
