/* Stand-in for the Google Mobile Ads SDK (play-services-ads: Maven Central lacks its
 * play-services-ads-api part): a plain placeholder written from this project's callers, not the SDK. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Stand-in helper: the load failure every format reports for a null or empty ad unit id. */
    public static LoadAdError missingUnitId() {
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad unit id is empty",
                "com.google.android.gms.ads");
    }
}
