/*
 * Forces an upload for a transport. For a DefaultEventTransport, the send context is rederived
 * with the given priority and passed to the runtime's uploader. Any other transport only logs a
 * warning, and nothing is sent.
 */
package unnamed;

public abstract class TransportSender {
   public static void sendForced(EventTransport transport, EventPriority priority) {
      if (!(transport instanceof DefaultEventTransport)) {
         LogUtil.warn("ForcedSender", "Expected instance of `TransportImpl`, got `%s`.", transport);
      } else {
         SendContext context = ((DefaultEventTransport)transport).getContext().withPriority(priority);
         TransportRuntimeHolder.getInstance().getUploader().upload(context, 1);
      }
   }
}
