/*
 * Coroutine subscriber that passes its job to ChannelHandle.delegate.cancel for every element it
 * receives. An unhandled error is first offered to the job's handler and reaches ErrorReporter,
 * with the coroutine context, only if neither that handler nor the caller handled it.
 */
package unnamed;

final class ScopedSubscriber extends AbstractCoroutine implements Subscriber {
    public ScopedSubscriber(CoroutineContext coroutineContext, Callback callback) {
        super(coroutineContext, callback, true, true);
    }

    @Override
    protected void onUnhandledException(Throwable th, boolean handled) {
        if (getJob().handleException(th) || handled) {
            return;
        }
        ErrorReporter.report(getContext(), th);
    }

    @Override
    public void onElement(Object obj) {
        processElement((Signal) obj);
    }

    protected void processElement(Signal signal) {
        ChannelHandle.delegate.cancel(getJob(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
