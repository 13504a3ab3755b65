/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central), under
 * the name this project gives it in package unnamed: a plain placeholder written from the callers,
 * not the SDK. */
package unnamed;

/** Vungle banner sizes in dp. */
public enum BannerAdSize {
    BANNER(320, 50),
    BANNER_LEADERBOARD(728, 90),
    MREC(300, 250);

    public final int width;
    public final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
