package androidx.appcompat.app;

/** Ad activity layer between AdActivity and the native ad cache of NativeAdRecyclerActivity. */
public class FlexAdActivity extends AdActivity {
}
