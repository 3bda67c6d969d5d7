/*
 * Animator callback that ignores its argument, sets the button's state to 2 and calls
 * updateState(true).
 */
package app.ui.animation

import android.animation.Animator
import app.lambda.LambdaBase
import download.video.videodownloader.ui.LoadingButton

internal class ButtonResetAction(val button: LoadingButton) : LambdaBase(1), Function1<Animator, Unit> {

  public override fun invoke(animation: Animator) {
    button.state = 2
    button.updateState(true)
  }
}
