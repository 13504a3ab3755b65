package androidx.appcompat.app;

import android.content.pm.ApplicationInfo;

import java.util.Arrays;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdIdValidator;
import unnamed.AdLogger;
import unnamed.AdNetwork;
import unnamed.AdSdkManager;
import unnamed.PrefUtils;

/** Ad configuration of the app's screens, and the intro and language flags. */
public class AdConfigActivity extends ExitAdActivity {
    private static final String KEY_INTRO_SCREEN = "INTRO_SCREEN";

    /** Debuggable builds always write the ad log. */
    protected void applyDefaultAdDebugMode() {
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AdLogger.setEnabled(true);
        }
    }

    protected List getDefaultPriorityNative() {
        return Arrays.asList(AdNetwork.ADM, AdNetwork.MAD);
    }

    protected List getDefaultPriorityInterstitial() {
        return Arrays.asList(AdNetwork.ADM, AdNetwork.MAD);
    }

    /** Loads the ad ids and settings and the network order of interstitials and native ads. */
    protected void initAdConfig() {
        AdIdValidator.initialize(this);
        AdConfig.load(this);
        applyDefaultAdDebugMode();
        AdSdkManager.getInstance().setPriority(getDefaultPriorityInterstitial(), getDefaultPriorityNative());
    }

    /** The intro is asked for only when requested and not yet seen. */
    public boolean isRequestShowIntro(boolean requestShow) {
        return requestShow && !isIntroScreen();
    }

    /** True once the intro screens have been seen. */
    public boolean isIntroScreen() {
        return PrefUtils.getBoolean(this, KEY_INTRO_SCREEN, false);
    }

    public void setIntroScreen() {
        PrefUtils.putString(this, KEY_INTRO_SCREEN, "true");
    }

    /** Whether the language screen is shown on first start (A/B value). */
    public boolean isLanguageABTesting(boolean defaultValue) {
        return getAbTesting("LANGUAGE_AB_TESTING", defaultValue);
    }

    /** Text colour of a dialog's negative button. */
    public int getNegativeTextColor() {
        return 0xff757575;
    }
}
