package unnamed;

/** The AdMob request and error helpers under the name the interstitial manager uses. */
public final class AdMobHelper extends AdErrorMapper {
}
