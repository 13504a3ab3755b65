/*
 * Abstract callbacks for start, stop, reset, finish, error text and message text. Subclasses must
 * implement all six.
 */
package unnamed;

public abstract class StateListener {

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onError(String error);

    public abstract void onReset();

    public abstract void onMessage(String message);

    public abstract void onFinish();

}
