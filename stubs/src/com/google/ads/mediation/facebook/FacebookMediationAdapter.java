/* Stand-in for the Google Mobile Ads mediation adapter for Meta Audience Network
 * (com.google.ads.mediation:facebook, not served by Maven Central). The project only compares
 * mediation adapter class names with this class's name; the stand-in mediates nothing. */
package com.google.ads.mediation.facebook;

public class FacebookMediationAdapter {
}
