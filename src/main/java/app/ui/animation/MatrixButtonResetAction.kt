/*
 * Performs the same reset as ButtonResetAction: state becomes 2, then updateState(true).
 */
package app.ui.animation

import android.animation.Animator
import android.graphics.Matrix
import app.lambda.LambdaBase
import download.video.videodownloader.ui.LoadingButton

/**
 * The matrix argument is accepted but neither stored nor read.
 */
internal class MatrixButtonResetAction(
    val button: LoadingButton,
    @kotlin.Suppress("unused") matrix: Matrix
) : LambdaBase(1), Function1<Animator, Unit> {

  public override fun invoke(animation: Animator) {
    button.state = 2
    button.updateState(true)
  }
}
