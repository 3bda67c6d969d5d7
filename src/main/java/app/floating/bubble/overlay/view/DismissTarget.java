/*
 * Round, touch-through close mark near the bottom edge that FloatingWindow shows once a drag
 * passes the slop, hides on lift, and asks on release whether the bubble was dropped on it. init
 * sets its look, its position and its initial invisibility, so it must run before the target is
 * shown; isOver needs controller set.
 */
package app.floating.bubble.overlay.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import app.floating.FloatingWindow;

/** Round close mark at the bottom middle, shown while a bubble is dragged; a drop on it dismisses. */
public class DismissTarget extends ImageView {

    /**
     * 64 dp in pixels, e.g. density 3 gives 192.
     */
    public final int size = (int) (64 * getResources().getDisplayMetrics().density);
    public final WindowManager.LayoutParams layoutParams = FloatingController.windowParams(size, size,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    public FloatingController controller;
    public boolean needsInit = true;

    public DismissTarget(Context context) {
        super(context);
    }

    public void init() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        setBackground(circle);
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        setScaleType(ScaleType.CENTER);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With bottom gravity, y is the gap above the bottom edge: one diameter.
        layoutParams.y = size;
        setVisibility(INVISIBLE);
    }

    // The bubble (its shape grown by its scale) overlaps this circle.
    public boolean isOver(FloatingWindow window) {
        Point screen = controller.screen();
        // dx and dy run from the bubble's centre to this circle's centre at (screen.x/2, screen.y
        // - y - size/2); with screen 1080x1920 and size 192 that centre is (540, 1632).
        float dx = window.layoutParams.x + window.getMeasuredWidth() / 2f - screen.x / 2f;
        float dy = window.layoutParams.y + window.getMeasuredHeight() / 2f - (screen.y - layoutParams.y - size / 2f);
        // A hit when the centres are closer than half the sum of the two diameters, the bubble's
        // width scaled.
        return Math.hypot(dx, dy) < (size + window.getMeasuredWidth() * window.scale) / 2;
    }
}
