/*
 * Turns four callbacks into a subscriber that is also its own subscription and disposable handle.
 * The inherited atomic reference holds the upstream subscription: onSubscribe sets it once, and
 * cancel, onComplete and onError replace it with the CANCELLED marker. isDisposed tests for that
 * marker. Once it is set, onNext is skipped and onComplete does nothing. onError then sends its
 * error to ErrorHooks instead of the consumer. request forwards to whatever subscription the
 * reference holds.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaSubscriber
        extends AtomicReference
        implements FlowSubscriber, FlowSubscription, DisposableResource {

    final ValueConsumer nextConsumer;

    final ValueConsumer errorConsumer;

    final RunnableAction completeAction;

    final ValueConsumer subscribeConsumer;

    public LambdaSubscriber(ValueConsumer onNext, ValueConsumer onError,
                            RunnableAction onComplete, ValueConsumer onSubscribe) {
        super();
        this.nextConsumer = onNext;
        this.errorConsumer = onError;
        this.completeAction = onComplete;
        this.subscribeConsumer = onSubscribe;
    }

    @Override
    public void onNext(Object t) {
        if (!isDisposed()) {
            try {
                nextConsumer.accept(t);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                ((FlowSubscription) get()).cancel();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public void cancel() {
        SubscriptionRefs.cancel(this);
    }

    @Override
    public void onSubscribe(FlowSubscription subscription) {
        // subscribeConsumer runs only when this subscription is the one stored.
        if (SubscriptionRefs.setOnce(this, subscription)) {
            try {
                subscribeConsumer.accept(this);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                // Cancels the subscription passed in directly, since a failed subscribe callback
                // should stop upstream before the error is delivered.
                subscription.cancel();
                onError(ex);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == SubscriptionRefs.CANCELLED;
    }

    @Override
    public void onComplete() {
        if (get() != SubscriptionRefs.CANCELLED) {
            // Marks this as terminated before running the action. A throw inside the action then
            // still leaves it disposed, and the throw goes to ErrorHooks because no callback is
            // left to take it.
            lazySet(SubscriptionRefs.CANCELLED);
            try {
                completeAction.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                ErrorHooks.reportError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (get() != SubscriptionRefs.CANCELLED) {
            lazySet(SubscriptionRefs.CANCELLED);
            try {
                errorConsumer.accept(t);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                // Reports the original error and the consumer's own failure together.
                ErrorHooks.reportError(new CompositeException(t, ex));
            }
        } else {
            // Already terminated or cancelled, so no consumer is left and the error goes to the
            // global hook.
            ErrorHooks.reportError(t);
        }
    }

    @Override
    public void request(long n) {
        ((FlowSubscription) get()).request(n);
    }
}
