package com.android.ads.bridge.pangle;

/** Error codes the Pangle bridge reports for failures of its own (not of the SDK). */
public enum PangleError {
    INTERNAL_ERROR(-1, "Internal error"),
    NULL_OBJECT(-2, "The SDK returned no ad");

    private final int code;
    private final String message;

    PangleError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
