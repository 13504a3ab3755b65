/* Stand-in for the Google Mobile Ads SDK (play-services-ads: Maven Central lacks its
 * play-services-ads-api part): a plain placeholder written from this project's callers, not the SDK. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Nothing to start: the placeholder ads need no SDK state. */
    public static void initialize(Context context) {
    }
}
