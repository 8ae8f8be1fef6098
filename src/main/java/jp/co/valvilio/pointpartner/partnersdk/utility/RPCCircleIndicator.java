/*
 * Draws one dot per ViewPager page, as a row or a column, and animates the dot when the selected
 * page changes. The constructor reads size, margin, orientation, gravity, animator and drawable
 * settings from XML attributes, fills any unset value with a default, and inflates separate
 * animator instances. The page-change listener then gives the previous dot the unselected drawable
 * and the reverse animation, and gives the new dot the selected drawable and the forward
 * animation. It keeps the selected index in lastPosition between calls. The viewPager field must
 * be set before the listener receives a selection, because the listener reads the adapter from it.
 */
package jp.co.valvilio.pointpartner.partnersdk.utility;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.pointpartner.partnersdk.R;

public class RPCCircleIndicator extends LinearLayout {
   public ViewPager viewPager;
   /**
    * Sizes are in pixels, and -1 means unset; the constructor replaces any negative value with a 5
    * dp default.
    */
   public int itemMargin = -1;
   public int itemWidth = -1;
   public int itemHeight = -1;
   public int animatorResId;
   public int reverseAnimatorResId;
   public int selectedDrawableResId;
   public int unselectedDrawableResId;
   public Animator selectedAnimator;
   public Animator resetAnimator;
   public Animator unselectedAnimator;
   public Animator reverseResetAnimator;
   /**
    * Index of the dot currently shown as selected; it stays -1 until the first selection, so the
    * first call has no previous dot to reset.
    */
   public int lastPosition;
   public final ViewPager.OnPageChangeListener pageChangeListener;

   public RPCCircleIndicator(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Defaults are assigned first so the view is usable when attrs is null and no XML values are
      // read.
      this.animatorResId = R.animator.rpcsdk_circle_indicator_scale_with_alpha;
      this.reverseAnimatorResId = 0;
      this.selectedDrawableResId = R.drawable.rpcsdk_circle_indicator_white_radius;
      this.unselectedDrawableResId = this.selectedDrawableResId;
      this.lastPosition = -1;
      this.pageChangeListener = new ViewPager.OnPageChangeListener() {
         public final void onPageSelected(int position) {
            // Nothing happens for a missing or empty adapter; otherwise the child at index
            // position is treated as the dot for that page.
            if (RPCCircleIndicator.this.viewPager.getAdapter() != null && (RPCCircleIndicator.this.viewPager.getAdapter().getCount() > 0)) {
               // A running animator is finished and stopped before it gets a new target, so one
               // view's animation is not carried over to another view.
               if (RPCCircleIndicator.this.unselectedAnimator.isRunning()) {
                  RPCCircleIndicator.this.unselectedAnimator.end();
                  RPCCircleIndicator.this.unselectedAnimator.cancel();
               }

               if (RPCCircleIndicator.this.selectedAnimator.isRunning()) {
                  RPCCircleIndicator.this.selectedAnimator.end();
                  RPCCircleIndicator.this.selectedAnimator.cancel();
               }

               View currentIndicator;
               // getChildAt returns null for an index out of range, so an unknown position is
               // skipped instead of failing.
               if (RPCCircleIndicator.this.lastPosition >= 0 && (currentIndicator = RPCCircleIndicator.this.getChildAt(RPCCircleIndicator.this.lastPosition)) != null) {
                  currentIndicator.setBackgroundResource(RPCCircleIndicator.this.unselectedDrawableResId);
                  RPCCircleIndicator.this.unselectedAnimator.setTarget(currentIndicator);
                  RPCCircleIndicator.this.unselectedAnimator.start();
               }

               View selectedIndicator;
               if ((selectedIndicator = RPCCircleIndicator.this.getChildAt(position)) != null) {
                  selectedIndicator.setBackgroundResource(RPCCircleIndicator.this.selectedDrawableResId);
                  RPCCircleIndicator.this.selectedAnimator.setTarget(selectedIndicator);
                  RPCCircleIndicator.this.selectedAnimator.start();
               }

               // Stored even when no child exists at position, so the next call tries to reset
               // that index.
               RPCCircleIndicator.this.lastPosition = position;
            }
         }

         public final void onPageScrollStateChanged(int state) {
         }

         public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }
      };
      if (attrs != null) {
         TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.rpcsdk_CircleIndicator);
         this.itemWidth = typedArray.getDimensionPixelSize(R.styleable.rpcsdk_CircleIndicator_rpcsdk_ci_width, -1);
         this.itemHeight = typedArray.getDimensionPixelSize(R.styleable.rpcsdk_CircleIndicator_rpcsdk_ci_height, -1);
         this.itemMargin = typedArray.getDimensionPixelSize(R.styleable.rpcsdk_CircleIndicator_rpcsdk_ci_margin, -1);
         this.animatorResId = typedArray.getResourceId(R.styleable.rpcsdk_CircleIndicator_rpcsdk_ci_animator, R.animator.rpcsdk_circle_indicator_scale_with_alpha);
         this.reverseAnimatorResId = typedArray.getResourceId(R.styleable.rpcsdk_CircleIndicator_rpcsdk_ci_animator_reverse, 0);
         this.selectedDrawableResId = typedArray.getResourceId(R.styleable.rpcsdk_CircleIndicator_rpcsdk_ci_drawable, R.drawable.rpcsdk_circle_indicator_white_radius);
         this.unselectedDrawableResId = typedArray.getResourceId(R.styleable.rpcsdk_CircleIndicator_rpcsdk_ci_drawable_unselected, this.selectedDrawableResId);
         // Only the attribute value 1 gives a vertical layout; a missing attribute (-1) or any
         // other value gives a horizontal one.
         this.setOrientation(typedArray.getInt(R.styleable.rpcsdk_CircleIndicator_rpcsdk_ci_orientation, -1) == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
         int gravity = typedArray.getInt(R.styleable.rpcsdk_CircleIndicator_rpcsdk_ci_gravity, -1);
         // A missing gravity attribute reads as -1, which becomes centered.
         this.setGravity(0 > gravity ? Gravity.CENTER : gravity);
         typedArray.recycle();
      }

      // Converts 5 dp to pixels with rounding: at density 2.0, 5 × 2.0 + 0.5 = 10.5, which
      // truncates to 10 px; at density 1.5 it gives 8 px.
      this.itemWidth = this.itemWidth < 0 ? (int) (5.0F * this.getResources().getDisplayMetrics().density + 0.5F) : this.itemWidth;
      this.itemHeight = this.itemHeight < 0 ? (int) (5.0F * this.getResources().getDisplayMetrics().density + 0.5F) : this.itemHeight;
      this.itemMargin = this.itemMargin < 0 ? (int) (5.0F * this.getResources().getDisplayMetrics().density + 0.5F) : this.itemMargin;
      this.animatorResId = 0 == this.animatorResId ? R.animator.rpcsdk_circle_indicator_scale_with_alpha : this.animatorResId;
      // Each field gets its own inflated Animator because one instance drives only one target at a
      // time, and the selected and unselected dots animate together.
      this.selectedAnimator = AnimatorInflater.loadAnimator(context, this.animatorResId);
      // The reset copy has its duration set to zero below, so starting it jumps straight to the
      // animation's end state.
      this.resetAnimator = AnimatorInflater.loadAnimator(context, this.animatorResId);
      ((Animator)this.resetAnimator).setDuration(0L);
      // Uses the configured reverse animator if there is one; otherwise it takes a copy of the
      // forward animator, which ReverseInterpolator plays backwards.
      this.unselectedAnimator = 0 == this.reverseAnimatorResId ? AnimatorInflater.loadAnimator(context, this.animatorResId) : AnimatorInflater.loadAnimator(context, this.reverseAnimatorResId);
      if (0 == this.reverseAnimatorResId) {
         ((Animator)this.unselectedAnimator).setInterpolator(new ReverseInterpolator());
      }

      // Makes the same choice as for unselectedAnimator, then sets zero duration so the unselected
      // end state is applied at once.
      this.reverseResetAnimator = 0 == this.reverseAnimatorResId ? AnimatorInflater.loadAnimator(context, this.animatorResId) : AnimatorInflater.loadAnimator(context, this.reverseAnimatorResId);
      if (0 == this.reverseAnimatorResId) {
         ((Animator)this.reverseResetAnimator).setInterpolator(new ReverseInterpolator());
      }

      ((Animator)this.reverseResetAnimator).setDuration(0L);
      // A zero drawable id falls back to the default, and the unselected drawable falls back to
      // the selected one, so both always name a resource.
      this.selectedDrawableResId = 0 == this.selectedDrawableResId ? R.drawable.rpcsdk_circle_indicator_white_radius : this.selectedDrawableResId;
      this.unselectedDrawableResId = 0 == this.unselectedDrawableResId ? this.selectedDrawableResId : this.unselectedDrawableResId;
   }

   // Runs an animator backwards when no reverse animator is configured.
   public final class ReverseInterpolator implements Interpolator {
      /**
       * Mirrors the input: 0 maps to 1, 0.25 to 0.75 and 1 to 0, so the animation reaches its end
       * values at its start.
       */
      public final float getInterpolation(float value) {
         return Math.abs(1.0F - value);
      }
   }
}
