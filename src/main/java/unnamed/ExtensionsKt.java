/*
 * Returns a FlowHolder's value after passing it to Preconditions.checkNotNullParameter.
 */
package unnamed;

public abstract class ExtensionsKt {
   public static final FlowValue getFlowValue(FlowHolder flowHolder) {
      Preconditions.checkNotNullParameter(flowHolder, "<this>");
      return flowHolder.getValue();
   }
}
