package unnamed;

/** The app-open ad loaded and shown on the splash screen, held apart from the one on return. */
public final class SplashAdManager extends OpenAdManager {
    private static final SplashAdManager INSTANCE = new SplashAdManager();

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }
}
