/*
 * Animator listener that sets the b field of the expandable transformation behavior given at
 * construction to null when an animation it is attached to ends.
 */
package app.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class ExpandableBehaviorResetListener extends AnimatorListenerAdapter {
    public final ExpandableTransformationBehavior behavior;

    public ExpandableBehaviorResetListener(ExpandableTransformationBehavior expandableTransformationBehavior) {
        this.behavior = expandableTransformationBehavior;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android animators also call onAnimationEnd after a cancel, so b is nulled whether the
        // animation finishes or is cancelled.
        this.behavior.b = null;
    }
}
