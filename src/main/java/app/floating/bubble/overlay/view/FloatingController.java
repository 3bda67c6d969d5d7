/*
 * Shared state for the bubble windows: the window manager, the dismiss target, the full-screen
 * watcher and the list of windows it shows or hides. OverlayView writes fullScreen and calls
 * updateVisibility after each layout, and setDisplayMode calls it after a mode change, so both
 * paths apply one rule. screen and windowParams give the real display size and the overlay window
 * params that the views use.
 */
package app.floating.bubble.overlay.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import app.floating.FloatingWindow;

/** Holds the floating windows, the overlay that watches for full screen and the dismiss target. */
public class FloatingController {

    public final Context context;
    public final FloatingHost host;
    public final WindowManager windowManager;
    public final DismissTarget dismissTarget;
    public final OverlayView overlayView;
    /**
     * Only windows in this list get their visibility changed by updateVisibility.
     */
    public final ArrayList<FloatingWindow> windows = new ArrayList<>();
    public final Rect safeArea = new Rect();
    public FloatingWindow primaryWindow;
    // 1 always shown, 2 hidden, 3 hidden while another app is full screen.
    public int displayMode = 1;
    public boolean fullScreen;

    public FloatingController(Context context, FloatingHost host) {
        this.context = context;
        this.host = host;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dismissTarget = new DismissTarget(context);
        overlayView = new OverlayView(context, this);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        updateVisibility();
    }

    public void updateVisibility() {
        // && binds tighter than ||, so windows hide in mode 2, or in mode 3 while fullScreen; mode
        // 1 or any other value shows them.
        boolean hidden = displayMode == 2 || displayMode == 3 && fullScreen;
        for (FloatingWindow window : windows) {
            window.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public Point screen() {
        Point size = new Point();
        // Real size, including the area under system bars, so it matches an overlay that covers
        // the whole display.
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static WindowManager.LayoutParams windowParams(int width, int height, int flags) {
        // API 26 and up require TYPE_APPLICATION_OVERLAY for overlays, while older versions use
        // TYPE_PHONE; the translucent format lets round shapes show through.
        return new WindowManager.LayoutParams(width, height, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                flags, PixelFormat.TRANSLUCENT);
    }
}
