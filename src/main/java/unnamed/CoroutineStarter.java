/*
 * Starts a coroutine at once: it is created from block, receiver and completion, intercepted, then
 * resumed a single time with UnitValue.INSTANCE wrapped by ResultBox.wrap.
 */
package unnamed;

public abstract class CoroutineStarter {
   public static final void startCoroutine(CoroutineBody block, Object receiver, Receiver completion) {
      Receiver intercepted = IntrinsicsJvm.intercept(IntrinsicsJvm.createCoroutine(block, receiver, completion));
      ResultBox.Companion companion = ResultBox.COMPANION;
      intercepted.resumeWith(ResultBox.wrap(UnitValue.INSTANCE));
   }
}
