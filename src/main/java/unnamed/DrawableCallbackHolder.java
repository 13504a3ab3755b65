/*
 * Adapts Animatable2 animation events to overridable methods, so a subclass overrides
 * onAnimationStart or onAnimationEnd instead of building its own callback. getCallback lazily
 * creates one callback object that forwards both events to this holder.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public abstract class DrawableCallbackHolder {
    Animatable2.AnimationCallback callback;

    public void onAnimationEnd(Drawable drawable) {
    }

    public void onAnimationStart(Drawable drawable) {
    }

    /**
     * The callback is built on first call and reused afterwards, so registering and later
     * unregistering a drawable callback both use the same object. The default hooks do nothing.
     */
    Animatable2.AnimationCallback getCallback() {
        if (this.callback == null) {
            this.callback = new Animatable2.AnimationCallback() {
                @Override // android.graphics.drawable.Animatable2.AnimationCallback
                public void onAnimationEnd(Drawable drawable) {
                    DrawableCallbackHolder.this.onAnimationEnd(drawable);
                }

                @Override // android.graphics.drawable.Animatable2.AnimationCallback
                public void onAnimationStart(Drawable drawable) {
                    DrawableCallbackHolder.this.onAnimationStart(drawable);
                }
            };
        }
        return this.callback;
    }
}
