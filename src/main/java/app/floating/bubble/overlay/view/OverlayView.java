/*
 * Invisible, touch-through window filling the space the system gives it. After each layout, its
 * height is compared with the real screen height: they match only when no bars take space, e.g.
 * 1920 against 1920. The result is written to the controller, and window visibility is refreshed
 * right away.
 */
package app.floating.bubble.overlay.view;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/** Invisible full-size window: as tall as the screen only while another app is full screen. */
public class OverlayView extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WindowManager.LayoutParams layoutParams = FloatingController.windowParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    public final FloatingController controller;

    public OverlayView(Context context, FloatingController controller) {
        super(context);
        this.controller = controller;
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        controller.fullScreen = getHeight() == controller.screen().y;
        controller.updateVisibility();
    }
}
