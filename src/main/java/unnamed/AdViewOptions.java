package unnamed;

/**
 * How an ad is laid out in its container: the layout per network (0 = the display's default),
 * the medium style, the placement and the unit id that replaces the default one.
 */
public class AdViewOptions {
    int unifiedLayout, pangleLayout, vungleLayout, madLayout;
    boolean mediumStyle;
    String placement, adId;

    public int getUnifiedLayout() {
        return unifiedLayout;
    }

    public int getPangleLayout() {
        return pangleLayout;
    }

    public int getVungleLayout() {
        return vungleLayout;
    }

    public int getMadLayout() {
        return madLayout;
    }

    public boolean isMediumStyle() {
        return mediumStyle;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdId() {
        return adId;
    }
}
