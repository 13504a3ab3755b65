/*
 * Turns emoji processing on a TextView on or off by adding or removing an EmojiInputFilter in its
 * input filters and by wrapping or unwrapping its TransformationMethod. The public class forwards
 * every call to one Helper chosen in the constructor. EnabledHelper acts directly. DisabledHelper
 * passes each input through unchanged until androidx EmojiCompat reports it is configured, and
 * after that it delegates to an inner EnabledHelper. State is shared through EnabledHelper's
 * enabled flag: filter and transform read it to choose between adding and removing, and
 * setEmojiEnabled changes it and then reapplies both to the view.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewSupport {
    private final Helper helper;

    private static class EnabledHelper extends Helper {
        /**
         * addFilter checks for this exact instance, so repeated filter calls while enabled add it
         * only once.
         */
        private final EmojiInputFilter filter;
        private boolean enabled = true;
        private final TextView textView;

        EnabledHelper(TextView textView) {
            this.textView = textView;
            this.filter = new EmojiInputFilter(textView);
        }

        /**
         * If this filter is already present, returns the same array unchanged. Otherwise it copies
         * the array into one a slot longer with the filter last, so [A, B] becomes [A, B, emoji].
         */
        private InputFilter[] addFilter(InputFilter[] filters) {
            int length = filters.length;
            for (int i = 0; i < length; i++) {
                if (filters[i] == this.filter) {
                    return filters;
                }
            }
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, length);
            newFilters[length] = this.filter;
            return newFilters;
        }

        /**
         * Maps array index to filter for every EmojiInputFilter, not only this helper's instance,
         * so removal also drops filters from other sources.
         */
        private SparseArray<InputFilter> findEmojiFilters(InputFilter[] filters) {
            SparseArray<InputFilter> sparseArray = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter inputFilter = filters[i];
                if (inputFilter instanceof EmojiInputFilter) {
                    sparseArray.put(i, inputFilter);
                }
            }
            return sparseArray;
        }

        /**
         * Builds an array without the recorded indices and keeps the order of the rest. For
         * example, [A, emoji, B] records key 1 and gives [A, B]. When nothing is recorded, it
         * returns the input array itself.
         */
        private InputFilter[] removeEmojiFilters(InputFilter[] filters) {
            SparseArray<InputFilter> emojiFilters = findEmojiFilters(filters);
            if (emojiFilters.size() == 0) {
                return filters;
            }
            int length = filters.length;
            InputFilter[] newFilters = new InputFilter[filters.length - emojiFilters.size()];
            int next = 0;
            for (int i = 0; i < length; i++) {
                // A negative indexOfKey means index i was not recorded as an emoji filter, so the
                // entry is kept.
                if (emojiFilters.indexOfKey(i) < 0) {
                    newFilters[next] = filters[i];
                    next++;
                }
            }
            return newFilters;
        }

        /**
         * Strips only one layer of EmojiTransformationWrapper. wrap never nests wrappers, so one
         * layer is enough.
         */
        private TransformationMethod unwrap(TransformationMethod transformationMethod) {
            return transformationMethod instanceof EmojiTransformationWrapper ? ((EmojiTransformationWrapper) transformationMethod).getWrapped() : transformationMethod;
        }

        private void updateFilters() {
            InputFilter[] filters = this.textView.getFilters();
            this.textView.setFilters(filter(filters));
        }

        /**
         * Leaves an already wrapped method and a PasswordTransformationMethod as they are.
         * Everything else, including null, gets a new wrapper.
         */
        private TransformationMethod wrap(TransformationMethod transformationMethod) {
            return transformationMethod instanceof EmojiTransformationWrapper ? transformationMethod : transformationMethod instanceof PasswordTransformationMethod ? transformationMethod : new EmojiTransformationWrapper(transformationMethod);
        }

        @Override // unnamed.EmojiTextViewSupport.Helper
        InputFilter[] filter(InputFilter[] filters) {
            return !this.enabled ? removeEmojiFilters(filters) : addFilter(filters);
        }

        @Override // unnamed.EmojiTextViewSupport.Helper
        public boolean isEnabled() {
            return this.enabled;
        }

        @Override // unnamed.EmojiTextViewSupport.Helper
        void setEnabled(boolean enabled) {
            // Only true has an effect: it rewraps the view's transformation method using the
            // current flag. The flag is not changed here, and filters are not touched.
            if (enabled) {
                updateTransformationMethod();
            }
        }

        /**
         * Records the flag without touching the view. DisabledHelper uses it while EmojiCompat is
         * not configured.
         */
        void setEnabledFlag(boolean enabled) {
            this.enabled = enabled;
        }

        @Override // unnamed.EmojiTextViewSupport.Helper
        void setEmojiEnabled(boolean enabled) {
            // The flag must be set before the two updates, because transform and filter both read
            // it to choose between adding and removing.
            this.enabled = enabled;
            updateTransformationMethod();
            updateFilters();
        }

        @Override // unnamed.EmojiTextViewSupport.Helper
        TransformationMethod transform(TransformationMethod transformationMethod) {
            return this.enabled ? wrap(transformationMethod) : unwrap(transformationMethod);
        }

        void updateTransformationMethod() {
            // Reads the view's current method each time, so a method set on the view since the
            // last call is wrapped or unwrapped too.
            this.textView.setTransformationMethod(transform(this.textView.getTransformationMethod()));
        }
    }

    private static class DisabledHelper extends Helper {
        private final EnabledHelper helper;

        DisabledHelper(TextView textView) {
            this.helper = new EnabledHelper(textView);
        }

        /**
         * Checked on every call rather than cached, so behaviour switches on as soon as
         * EmojiCompat becomes configured.
         */
        private boolean isEmojiUnavailable() {
            return !androidx.emoji2.text.EmojiCompat.isConfigured();
        }

        @Override // unnamed.EmojiTextViewSupport.Helper
        InputFilter[] filter(InputFilter[] filters) {
            return isEmojiUnavailable() ? filters : this.helper.filter(filters);
        }

        @Override // unnamed.EmojiTextViewSupport.Helper
        public boolean isEnabled() {
            return this.helper.isEnabled();
        }

        @Override // unnamed.EmojiTextViewSupport.Helper
        void setEnabled(boolean enabled) {
            if (isEmojiUnavailable()) {
                return;
            }
            this.helper.setEnabled(enabled);
        }

        @Override // unnamed.EmojiTextViewSupport.Helper
        void setEmojiEnabled(boolean enabled) {
            // While emoji support is unavailable only the flag is recorded.
            if (isEmojiUnavailable()) {
                // The flag recorded here is the one the inner helper's filter and transform use
                // once EmojiCompat is configured.
                this.helper.setEnabledFlag(enabled);
            } else {
                this.helper.setEmojiEnabled(enabled);
            }
        }

        @Override // unnamed.EmojiTextViewSupport.Helper
        TransformationMethod transform(TransformationMethod transformationMethod) {
            return isEmojiUnavailable() ? transformationMethod : this.helper.transform(transformationMethod);
        }
    }

    abstract static class Helper {
        abstract InputFilter[] filter(InputFilter[] filters);

        public abstract boolean isEnabled();

        abstract void setEnabled(boolean enabled);

        abstract void setEmojiEnabled(boolean enabled);

        abstract TransformationMethod transform(TransformationMethod transformationMethod);
    }

    /**
     * forceEnabled true picks EnabledHelper, which skips the EmojiCompat check. false picks
     * DisabledHelper, which waits until EmojiCompat is configured.
     */
    public EmojiTextViewSupport(TextView textView, boolean forceEnabled) {
        Helper enabledHelper;
        NullChecks.checkNotNull(textView, "textView cannot be null");
        if (!forceEnabled) {
            enabledHelper = new DisabledHelper(textView);
        } else {
            enabledHelper = new EnabledHelper(textView);
        }
        this.helper = enabledHelper;
    }

    public InputFilter[] filter(InputFilter[] filters) {
        return this.helper.filter(filters);
    }

    public boolean isEnabled() {
        return this.helper.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        this.helper.setEnabled(enabled);
    }

    public void setEmojiEnabled(boolean enabled) {
        this.helper.setEmojiEnabled(enabled);
    }

    public TransformationMethod transform(TransformationMethod transformationMethod) {
        return this.helper.transform(transformationMethod);
    }
}
