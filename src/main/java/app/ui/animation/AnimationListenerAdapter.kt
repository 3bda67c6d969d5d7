package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class AnimationListenerAdapter(val action: Function1<Animator, Unit>) : AnimatorListenerAdapter() {

  /**
   * Runs the action once the animation ends.
   */
  public override fun onAnimationEnd(animation: Animator) {
    action.invoke(animation)
  }
}
