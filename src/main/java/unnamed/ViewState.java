/*
 * A closed set of view states: the private constructor lets only the nested classes extend
 * ViewState, and each has a private constructor and one shared instance, so states can be compared
 * by identity. Every state passes null to the UiState constructor.
 */
package unnamed;

public abstract class ViewState extends UiState {
    private ViewState() {
        super(null);
    }
    /**
     * Use Initial.instance; no other Initial can be created.
     */
    public static final class Initial extends ViewState { public static final Initial instance = new Initial(); private Initial() {} }
    public static final class Loading extends ViewState { public static final Loading instance = new Loading(); private Loading() {} }
    public static final class Unknown extends ViewState { public static final Unknown instance = new Unknown(); private Unknown() {} }
    public static final class Failure extends ViewState { public static final Failure instance = new Failure(); private Failure() {} }
    public static final class Empty extends ViewState { public static final Empty instance = new Empty(); private Empty() {} }
    public static final class Cancelled extends ViewState { public static final Cancelled instance = new Cancelled(); private Cancelled() {} }
    public static final class Offline extends ViewState { public static final Offline instance = new Offline(); private Offline() {} }
    public static final class Timeout extends ViewState { public static final Timeout instance = new Timeout(); private Timeout() {} }
    public static final class Success extends ViewState { public static final Success instance = new Success(); private Success() {} }
}
