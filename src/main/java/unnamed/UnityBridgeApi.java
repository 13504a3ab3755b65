package unnamed;

/** Unity mediation bridge; none is part of this app, so AdBridge is null. */
public abstract class UnityBridgeApi {
    public static final UnityBridgeApi AdBridge = null;

    public abstract boolean isUnityAdapter(String adapterClassName);
}
