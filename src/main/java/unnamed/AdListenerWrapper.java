/*
 * Forwards each of four ad events (click, close, display error, display) to an optional delegate
 * of the same listener type. When no delegate was given, the call is skipped. Anything the
 * delegate throws is caught and dropped, so a failing delegate cannot break the code that raised
 * the event.
 */
package unnamed;

public abstract class AdListenerWrapper extends AdEventListener {
    /**
     * Set once at construction and may be null, which is why every forwarding method checks it
     * before calling.
     */
    private final AdEventListener delegate;

    public AdListenerWrapper(AdEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onIAdClicked(AdNetwork adNetwork) {
        if (this.delegate != null) {
            try {
                this.delegate.onIAdClicked(adNetwork);
            } catch (Throwable ignored) {
                // errors from the delegate are ignored
            }
        }

    }

    @Override
    public void onIAdClosed(AdNetwork adNetwork) {
        if (this.delegate != null) {
            try {
                this.delegate.onIAdClosed(adNetwork);
            } catch (Throwable ignored) {
                // errors from the delegate are ignored
            }
        }

    }

    @Override
    public void onIAdDisplayError(AdNetwork adNetwork, String reason) {
        if (this.delegate != null) {
            try {
                this.delegate.onIAdDisplayError(adNetwork, reason);
            } catch (Throwable ignored) {
                // errors from the delegate are ignored
            }
        }

    }

    @Override
    public void onIAdDisplayed(AdNetwork adNetwork) {
        if (this.delegate != null) {
            try {
                this.delegate.onIAdDisplayed(adNetwork);
            } catch (Throwable ignored) {
                // errors from the delegate are ignored
            }
        }

    }
}
