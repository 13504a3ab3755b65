/*
 * Adapts a plain Executor into a coroutine dispatcher with delay support. dispatch hands runnables
 * to the executor, while the delay methods use it directly only when it is a
 * ScheduledExecutorService and otherwise hand the work to DefaultExecutor.INSTANCE. A rejected
 * submission is passed with the coroutine context to ContinuationUtils.cancel through
 * handleRejection, and dispatch then still runs the task on the fallback dispatcher. Two instances
 * are equal exactly when they wrap the same executor object, which matches the identity-based
 * hashCode.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends BaseExecutorDispatcher implements Delay {
    
	final private Executor executor;


	public ExecutorDispatcher(Executor executor) {
		super();
		this.executor = executor;
		// The executor is checked once here through DispatcherChecks, before any dispatch.
		DispatcherChecks.checkExecutor(getExecutor());
	}
	private void handleRejection(CoroutineContext coroutineContext, RejectedExecutionException rejectedExecutionException) {
		ContinuationUtils.cancel(coroutineContext, Exceptions.create("The task was rejected", rejectedExecutionException));
	}


    
	/**
	 * Delays are in milliseconds; on rejection the context is cancelled and null is returned,
	 * which makes both callers fall back to DefaultExecutor.
	 */
	private ScheduledFuture scheduleOn(ScheduledExecutorService scheduledExecutorService, Runnable runnable, CoroutineContext coroutineContext, long time) {
		ScheduledFuture  schedule;
		try {
			schedule = scheduledExecutorService.schedule(runnable, time, TimeUnit.MILLISECONDS);
			
		} catch (RejectedExecutionException e) {
			handleRejection(coroutineContext, e);
			schedule = null;
		}
		return schedule;
	}

	@Override
	public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
		try {
			Executor executor =  getExecutor();
			Trace.mark();
			executor.execute(runnable);
		} catch (RejectedExecutionException e) {
			Trace.mark();
			handleRejection(coroutineContext, e);
			// After cancelling, the runnable still goes to the fallback dispatcher, so rejected
			// work is not dropped.
			Dispatchers.getFallback().dispatch(coroutineContext, runnable);
		}
	}

	@Override
	final public Executor getExecutor() {
		return executor;
	}

	@Override
    public void scheduleResume(long j,  CancellableContinuation cancellableContinuation) {
		ScheduledExecutorService scheduledExecutorService = null;
		
		Executor executor = getExecutor();
		// Only a ScheduledExecutorService can delay work itself; any other executor leaves
		// scheduledExecutorService null.
		boolean z = executor instanceof ScheduledExecutorService;
		
		if (!z) {
			executor = null;
		}

		if ((ScheduledExecutorService) executor != null) {
			scheduledExecutorService = (ScheduledExecutorService) executor;
		} 

		ScheduledFuture scheduleOn = scheduledExecutorService != null ? scheduleOn(scheduledExecutorService, new ResumeTask(this, cancellableContinuation), cancellableContinuation.getContext(), j) : null;
		if (scheduleOn != null) {
			// The pending future is registered with the continuation through
			// ContinuationUtils.cancelFutureOnCancel.
			ContinuationUtils.cancelFutureOnCancel(cancellableContinuation, scheduleOn);
        } else {
			// Reached when the executor cannot schedule or refused the task; DefaultExecutor then
			// performs the delayed resume.
			DefaultExecutor.INSTANCE.scheduleResume(j, cancellableContinuation);
        }
         
    }

	@Override
	public Disposable runAfterDelay(long time, Runnable runnable, CoroutineContext coroutineContext) {
		ScheduledExecutorService scheduledExecutorService;
		Executor executor = getExecutor();
		boolean z = executor instanceof ScheduledExecutorService;
		if (!z) {
			executor = null;
		}
		ScheduledExecutorService scheduledExecutorService3 = (ScheduledExecutorService) executor;
		if (scheduledExecutorService3 != null) {
			scheduledExecutorService = scheduledExecutorService3;
		} else {
			scheduledExecutorService = null;
		}
		ScheduledFuture scheduledFuture = scheduledExecutorService != null ? scheduleOn(scheduledExecutorService, runnable, coroutineContext, time) : null;
		// A scheduled future is wrapped in FutureDisposable so the caller can dispose of it;
		// otherwise DefaultExecutor supplies the Disposable.
		return scheduledFuture != null ? new FutureDisposable(scheduledFuture) : DefaultExecutor.INSTANCE.runAfterDelay(time, runnable, coroutineContext);
	}

	@Override
	public void close() {
		ExecutorService executorService;
		Executor executor = getExecutor();
		boolean z = executor instanceof ExecutorService;
		if (!z) {
			executor = null;
		}
		ExecutorService executorService3 = (ExecutorService) executor;
		if (executorService3 != null) {
			executorService = executorService3;
		} else {
			executorService = null;
		}
		// Only an ExecutorService is shut down; after shutdown it rejects new tasks, so later
		// dispatch calls take the fallback path.
		if (executorService != null) {
			executorService.shutdown();
		}
	}

	@Override
	final public boolean equals(Object obj) {
		// Compares executors by reference, consistent with identityHashCode in hashCode.
		return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher)obj).getExecutor() == getExecutor();
	}

	@Override
	final public int hashCode() {
		return System.identityHashCode(getExecutor());
	}

	@Override
	final public String toString() {
		return getExecutor().toString();
	}
}
