/*
 * Per-frame listener that scales both button paths about the button's centre by the animated
 * value, then redraws.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.graphics.Matrix
import download.video.videodownloader.ui.LoadingButton

internal class MatrixScaleListener(
    val button: LoadingButton,
    val matrix: Matrix
) : ValueAnimator.AnimatorUpdateListener {

  public override fun onAnimationUpdate(animation: ValueAnimator) {
    val value: Float = animation.getAnimatedValue() as Float
    // The pivot is integer-divided before conversion, so a width of 101 gives 50.0.
    matrix.setScale(
        value, value, (button.getWidth() / 2).toFloat(), (button.getHeight() / 2).toFloat()
    )
    // The paths are changed in place, so each frame's scale compounds on the previous one.
    button.primaryPath!!.transform(matrix)
    button.secondaryPath!!.transform(matrix)
    button.invalidate()
  }
}
