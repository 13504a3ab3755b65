package unnamed;

/**
 * The ad networks the framework can load from. NONE and DEFAULT stand for "no network".
 */
public enum AdNetwork {
    NONE("none"), DEFAULT("default"), ADM("admob"), FAN("facebook"), MAD("mad"),
    PANGLE("pangle"), LIFTOFF("liftoff"), UNITY("unity");

    private final String key;

    AdNetwork(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return name();
    }

    public String label() {
        return name();
    }

    /** A real network: not null, NONE or DEFAULT. */
    public static boolean isAvailable(AdNetwork network) {
        return network != null && network != NONE && network != DEFAULT;
    }
}
