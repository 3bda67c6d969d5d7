package app.ui.animation

import android.animation.ValueAnimator
import download.video.videodownloader.ui.LoadingButton

internal class LoadingAnimUpdater(val button: LoadingButton) : ValueAnimator.AnimatorUpdateListener {

  /**
   * Writes the animated angle into the button's arc and redraws it.
   */
  public override fun onAnimationUpdate(animation: ValueAnimator) {
    button.progressAngle = animation.getAnimatedValue() as Int
    button.invalidate()
  }
}
