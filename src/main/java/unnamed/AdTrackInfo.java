/*
 * Holds one impression counter and one click counter for an ad; the getters and toString read each
 * Counter's count field directly.
 */
package unnamed;

public final class AdTrackInfo {

    final Counter impressions = new Counter();

    final Counter clicks = new Counter();

    public int getClickCount() {
        return this.clicks.count;
    }

    public int getImpressionCount() {
        return this.impressions.count;
    }

    @Override
    public String toString() {
        return "AdTrackInfo (Impressions: " + this.impressions.count + ", click: " + this.clicks.count + "). ";
    }
}
