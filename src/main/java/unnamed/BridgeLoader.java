package unnamed;

/** Creates a bridge class by name; null when the bridge is not part of the build or fails. */
final class BridgeLoader {
    private BridgeLoader() {
    }

    @SuppressWarnings("unchecked")
    static <T> T create(String className) {
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable ignore) {
            return null;
        }
    }
}
