/*
 * Moves the floating window sideways as a DynamicAnimation runs, rounding each animated value to
 * whole pixels and relaying out the window.
 */
package app.floating;

import androidx.dynamicanimation.animation.DynamicAnimation;

public class HorizontalDragListener implements DynamicAnimation.OnAnimationUpdateListener {

	public final FloatingWindow floatingWindow;

	public HorizontalDragListener(final FloatingWindow floatingWindow) {
		this.floatingWindow = floatingWindow;
	}

	@Override
	public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
		int proposedX = Math.round(value);
		// While activeDrag is set the animation does not write x; an unchanged rounded value skips
		// updateLayout.
		if (floatingWindow.layoutParams.x != proposedX && floatingWindow.activeDrag == null) {
			floatingWindow.layoutParams.x = proposedX;
			floatingWindow.updateLayout();
		}
	}
}
