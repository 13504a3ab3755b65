package unnamed;

/** Options with a call-to-action text of the app's own in place of the ad's. */
public class CustomAdViewOptions extends AdViewOptions {
    private String customCallToAction;

    public CustomAdViewOptions setCustomCallToAction(String text) {
        customCallToAction = text;
        return this;
    }

    public boolean hasCustomCallToAction() {
        return customCallToAction != null && !customCallToAction.isEmpty();
    }

    public String getCustomCallToAction() {
        return customCallToAction;
    }
}
