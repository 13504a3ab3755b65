package unnamed;

/** The ad unit id rules under the name the interstitial manager uses. */
public final class AdUnitPolicy extends AdIdValidator {
}
