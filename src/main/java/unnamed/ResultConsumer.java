/*
 * Consumer adapter that passes each accepted object, with a value pulled from the supplier, to the
 * handler.
 */
package unnamed;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {

	public final ResultHandler handler;
	public final ResultSupplier supplier;

	public ResultConsumer(ResultHandler handler,
				   ResultSupplier supplier) {
		this.handler = handler;
		this.supplier = supplier;
	}

	@Override
	public final void accept(Object o) {
		// Non-matching input throws ClassCastException, and the supplier is queried on every call.
		handler.onResult((com.android.billingclient.api.e) o, supplier.get());
	}
}
