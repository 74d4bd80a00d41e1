/*
 * Height-based layout animations that change a view's layout params frame by frame and call
 * requestLayout, so surrounding views reflow. changeText and switchViews chain two animations
 * through listeners: the first shrinks a view, and its end callback starts the second, which grows
 * a view back. collapseView and expandView run one animation each and return it already started.
 * All four use STANDARD_ANIMATION_DURATION, read when each animation is built.
 */
package pt.soldatro.legacy.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AnimationUtils {

	private static final String TAG = "AnimationUtils";

	/**
	 * Public and non-final, so changing it alters the duration of every animation built
	 * afterwards, in milliseconds.
	 */
	public static int STANDARD_ANIMATION_DURATION = 400;

	/**
	 * Shrinks the row from its current height, swaps in new_text when the shrink ends, then grows
	 * it back to the height captured here. The restored height is the old one even if the new text
	 * would need a different height.
	 */
	static public void changeText(final TextView row, final String new_text) {
		final int initialHeight = row.getHeight();
		int duration = AnimationUtils.STANDARD_ANIMATION_DURATION;

		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				super.applyTransformation(interpolatedTime, t);
				int new_height = (int) (initialHeight * (1 - interpolatedTime));
				// At interpolatedTime 1 the computed height is 0 and is skipped, so the shrink
				// ends at its last positive frame; e.g. with an initial height of 100, the last
				// applied frame is above 0.
				if (new_height > 0) {
					row.getLayoutParams().height = new_height;
					row.requestLayout();
				}
			}
		};

		final Animation animation_in = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				super.applyTransformation(interpolatedTime, t);
				int new_height = (int) (initialHeight * interpolatedTime);
				// The full-height frame is skipped here; the end listener sets initialHeight
				// exactly instead.
				if (new_height < initialHeight) {
					row.getLayoutParams().height = new_height;
					row.requestLayout();
				}
			}
		};

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				row.setText(new_text);
				row.startAnimation(animation_in);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		animation_in.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				row.getLayoutParams().height = initialHeight;
				row.requestLayout();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		animation.setDuration(duration);
		animation_in.setDuration(duration);

		row.startAnimation(animation);
	}

	/**
	 * Uses the measured height, so the view must have been measured before this call. On the final
	 * frame the view is set GONE rather than given height 0, and its layout height keeps the last
	 * partial value.
	 */
	public static Animation collapseView(final View v) {
		final int initialHeight = v.getMeasuredHeight();

		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		anim.setDuration(STANDARD_ANIMATION_DURATION);
		v.startAnimation(anim);
		return anim;
	}

	public static Animation expandView(final View v) {
		// Measures first to learn the natural height to grow to, before the height is forced to 0.
		v.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final int targetHeight = v.getMeasuredHeight();

		// Height is set to 0 before VISIBLE so the first drawn frame is collapsed rather than full
		// size.
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// The last frame switches to WRAP_CONTENT instead of the measured pixels, so the
				// view can later resize with its content.
				v.getLayoutParams().height = interpolatedTime == 1
						? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(STANDARD_ANIMATION_DURATION);
		v.startAnimation(a);
		return a;
	}

	/**
	 * Collapses view_out, then grows view_in to initialHeight_in supplied by the caller, since a
	 * hidden view_in has no usable height of its own. A parent mismatch is only logged; the
	 * animation still runs.
	 */
	static public void switchViews(final View view_out, final View view_in, final int initialHeight_in) {
		if (view_in.getParent() != view_out.getParent()) {
			Log.e(TAG, "Parent views not the same, this does not look good");
		}

		final int initialHeight_out = view_out.getHeight();

		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				super.applyTransformation(interpolatedTime, t);
				int new_height = (int) (initialHeight_out * (1 - interpolatedTime));
				if (new_height > 0) {
					view_out.getLayoutParams().height = new_height;
					view_out.requestLayout();
				}
			}
		};

		final Animation animation_in = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				super.applyTransformation(interpolatedTime, t);
				int new_height = (int) (initialHeight_in * interpolatedTime);
				if (new_height < initialHeight_in) {
					view_in.getLayoutParams().height = new_height;
					view_in.requestLayout();
				}
			}
		};

		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// view_in stays hidden while view_out shrinks, so both are never shown at once.
				view_in.setVisibility(View.GONE);
				view_in.requestLayout();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view_out.setVisibility(View.GONE);
				view_out.requestLayout();
				view_in.startAnimation(animation_in);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		animation_in.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Starts view_in at height 0 before making it visible, matching the first grow
				// frame.
				view_in.getLayoutParams().height = 0;
				view_in.setVisibility(View.VISIBLE);
				view_in.requestLayout();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view_in.getLayoutParams().height = initialHeight_in;
				view_in.requestLayout();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		animation_in.setDuration(STANDARD_ANIMATION_DURATION);
		anim.setDuration(STANDARD_ANIMATION_DURATION);

		view_out.startAnimation(anim);
	}
}
