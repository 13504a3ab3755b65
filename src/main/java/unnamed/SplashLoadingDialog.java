package unnamed;

/** The loading dialog shown over the splash screen. */
public class SplashLoadingDialog extends AdLoadingDialog {
    public static SplashLoadingDialog create() {
        return new SplashLoadingDialog();
    }
}
