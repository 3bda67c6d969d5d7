/*
 * Moves the floating window vertically as a DynamicAnimation runs, rounding each animated value to
 * whole pixels and relaying out the window.
 */
package app.floating;

import androidx.dynamicanimation.animation.DynamicAnimation;

public class VerticalDragListener implements DynamicAnimation.OnAnimationUpdateListener {

	public final FloatingWindow floatingWindow;

	public VerticalDragListener(final FloatingWindow floatingWindow) {
		this.floatingWindow = floatingWindow;
	}

	@Override
	public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
		int proposedY = Math.round(value);
		// While activeDrag is set the animation does not write y; an unchanged rounded value skips
		// updateLayout.
		if (floatingWindow.layoutParams.y != proposedY && floatingWindow.activeDrag == null) {
			floatingWindow.layoutParams.y = proposedY;
			floatingWindow.updateLayout();
		}
	}
}
