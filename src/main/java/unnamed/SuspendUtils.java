/*
 * Runs a SuspendBlock through CoroutineRunner with a ContextContinuation built from the receiver
 * and its context. It returns the block's result or the suspended marker; on that marker, the
 * receiver is first passed to ContinuationUtils.release.
 */
package unnamed;

public abstract class SuspendUtils {

   public static final Object executeWithContext(SuspendBlock block, Receiver receiver) {
      ContextContinuation coroutine = new ContextContinuation(receiver.getContext(), receiver);
      Object result = CoroutineRunner.run(coroutine, coroutine, block);

      if (result == SuspendMarkers.getSuspended()) {
         ContinuationUtils.release(receiver);
      }

      return result;
   }
}
