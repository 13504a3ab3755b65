package unnamed;

/** Display events of the ad shown when the user leaves the app. */
public abstract class ExitAdListener extends AdEventListener {
}
