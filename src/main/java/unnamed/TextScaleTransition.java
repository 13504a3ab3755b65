/*
 * Transition that records a TextView's horizontal scale in the start and end captures and, when
 * the two differ, animates scale X and Y together from one to the other. Both capture hooks, i and
 * l, call captureScale, which stores the value under PROPNAME_SCALE in the capture's map. p then
 * reads both maps and builds a ValueAnimator. Views that are not TextViews are skipped when values
 * are captured and yield no animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class TextScaleTransition extends androidx.transition.f {

    private static final String PROPNAME_SCALE = "android:textscale:scale";

    private void captureScale(androidx.transition.r transitionValues) {
        View view = transitionValues.b;
        if (!(view instanceof TextView)) {
            return;
        }

        TextView textview = (TextView) view;
        // Only scaleX is recorded; the animator later applies it to both axes.
        transitionValues.a.put(PROPNAME_SCALE, textview.getScaleX());
    }

    @Override
    public void i(androidx.transition.r transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public void l(androidx.transition.r transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public Animator p(ViewGroup sceneRoot, androidx.transition.r startValues, androidx.transition.r endValues) {

        // A view captured in only one scene has nothing to scale between, so no animator is made.
        if (startValues == null || endValues == null) {
            return null;
        }

        if (!(startValues.b instanceof TextView) || !(endValues.b instanceof TextView)) {
            return null;
        }

        // The end-scene view is the one animated.
        final TextView textview = (TextView) endValues.b;
        Map<String, Object> startVals = startValues.a;
        Map<String, Object> endVals = endValues.a;

        // A missing entry counts as 1.0, so an absent start with end 1.5 animates 1.0 to 1.5.
        float startScale = startVals.get(PROPNAME_SCALE) != null ? (Float) startVals.get(PROPNAME_SCALE) : 1.0f;
        float endScale = endVals.get(PROPNAME_SCALE) != null ? (Float) endVals.get(PROPNAME_SCALE) : 1.0f;

        // Equal scales need no animation, so null is returned and the view keeps its current
        // scale.
        if (startScale == endScale) {
            return null;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(startScale, endScale);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                // Both axes get the same value, replacing any earlier scaleY.
                textview.setScaleX(scale);
                textview.setScaleY(scale);
            }
        });
        return anim;
    }
}
