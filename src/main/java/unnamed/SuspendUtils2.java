/*
 * Implements a coroutine yield. It checks the caller's context, then asks the intercepted
 * continuation's dispatcher to resume it later and returns the suspended marker. It returns Unit
 * at once when there is nothing to yield to.
 */
package unnamed;

public abstract class SuspendUtils2 {

    // Lets the dispatcher of the calling coroutine run other work before it continues
    public static Object suspendAndResume(SuspendContinuation receiver) {
        ExecutionContext context = receiver.getContext();
        // Runs before any dispatch, so a context that fails this check never gets scheduled.
        ContextChecks.ensureActive(context);

        Object result;
        SuspendContinuation uCont = ContinuationUtils.intercepted(receiver);

        DispatchingContinuation dispatchedCont = uCont instanceof DispatchingContinuation ? (DispatchingContinuation) uCont : null;
        if (dispatchedCont == null) { // not dispatched -> nothing to yield to
            result = UnitValue.INSTANCE;
        } else if (dispatchedCont.dispatcher.needsDispatch(context)) {
            dispatchedCont.dispatchYield(context, UnitValue.INSTANCE);
            result = ContinuationUtils.suspendedMarker();
        } else {
            // The dispatcher declined. If dispatchYield flags wasUnconfined on this element,
            // yieldUndispatched decides: true suspends, false continues with Unit. Without the
            // flag, the continuation was scheduled, so the call suspends.
            YieldContextElement safely = new YieldContextElement();
            dispatchedCont.dispatchYield(context.plus(safely), UnitValue.INSTANCE);
            result = safely.wasUnconfined
                    ? (DispatchedHelpers.yieldUndispatched(dispatchedCont)
                        ? ContinuationUtils.suspendedMarker()
                        : UnitValue.INSTANCE
                    )
                    : ContinuationUtils.suspendedMarker();
        }
        if (result == ContinuationUtils.suspendedMarker()) {
            SuspendProbes.probeSuspended(receiver);
        }
        // Only the suspended marker passes through; any other result becomes Unit.
        if (result == ContinuationUtils.suspendedMarker()) return result;
        return UnitValue.INSTANCE;
    }
}
