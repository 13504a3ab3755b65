/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int INVALID_APP_ID = 1;
    public static final int SDK_NOT_INITIALIZED = 2;
    public static final int INVALID_PLACEMENT_ID = 3;
    public static final int AD_NOT_LOADED = 4;

    private final int code;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
