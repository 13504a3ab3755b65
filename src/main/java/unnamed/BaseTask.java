/*
 * Abstract Runnable that carries a public timestamp and TaskContext; the no-argument constructor
 * uses 0 and TaskContexts.defaultContext.
 */
package unnamed;

public abstract class BaseTask implements Runnable {
   public TaskContext scheduler;
   public long timestamp;

   public BaseTask(long timestamp, TaskContext scheduler) {
      this.timestamp = timestamp;
      this.scheduler = scheduler;
   }

   public BaseTask() {
      this(0L, TaskContexts.defaultContext);
   }
}
