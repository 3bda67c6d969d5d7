/*
 * Floating bubble window that follows the finger and, on release, settles inside an allowed area.
 * onInterceptTouchEvent claims every touch, and onTouchEvent moves layoutParams with the finger
 * once it passes the touch slop. On lift, onTouchEvent clicks the content, hands a drop on the
 * dismiss target to the host, or calls release. release asks destination for the end point, which
 * is clamped to area() and shaped by moveDirection, then either snaps there or starts one
 * animation per axis. controller must be set before any drag, because the touch, area and layout
 * paths read it.
 */
package app.floating;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FlingAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import app.floating.bubble.overlay.view.FloatingController;

/**
 * The bubble: a window dragged by touch; released, it moves by its move direction (0 default, 1 left,
 * 2 right, 3 fix, 4 nearest, 5 thrown) within bounds (the screen when empty) less margin.
 */
public class FloatingWindow extends FrameLayout {

    /**
     * Wrap-content overlay params that never take focus and may extend past the screen edges;
     * their x and y are the live position that dragging and release write.
     */
    public final WindowManager.LayoutParams layoutParams = FloatingController.windowParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    public final Rect bounds = new Rect();
    public FloatingController controller;
    /**
     * x and y only seed the first position in onViewAdded; margin insets every side of the area;
     * moveDirection picks the rule in destination.
     */
    public int x, y, margin, moveDirection;
    /**
     * Read only by DismissTarget.isOver to widen the hit circle, e.g. width 100 at scale 1.2
     * counts as 120.
     */
    public float scale = 1;
    /**
     * animate false snaps straight to the destination; usePhysics false zeroes the release speed,
     * uses a non-bouncy spring and never takes the vertical fling.
     */
    public boolean usePhysics = true, animate = true;
    // The finger's tracker while a drag is on; the drag listeners write nothing meanwhile.
    public VelocityTracker activeDrag;
    /**
     * The running per-axis release animations, cancelled on the next touch down so the finger
     * takes over at once.
     */
    private DynamicAnimation<?> animX, animY;
    /**
     * Raw screen coordinates of the touch down; startX and startY hold the window position at that
     * moment, and moved turns true once the finger passes the slop.
     */
    private float downX, downY;
    private int startX, startY;
    private boolean moved;

    public FloatingWindow(Context context) {
        super(context);
        // Top-left gravity makes layoutParams.x and y the window's top left corner in screen
        // pixels, which area() and destination rely on.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    // The content is in: measure it and open at the start position.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // measure(0, 0) is an unspecified measure, so the measured width and height hold the
        // content's size before any layout pass; area() subtracts them.
        measure(0, 0);
        layoutParams.x = x;
        layoutParams.y = y;
    }

    public void updateLayout() {
        // Only a window already added to the window manager can be updated; before that, new
        // values only change the params in memory.
        if (getParent() != null) controller.windowManager.updateViewLayout(this, layoutParams);
    }

    // Every touch is the window's; a tap is passed on as the content's click.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (animX != null) animX.cancel();
            if (animY != null) animY.cancel();
            activeDrag = VelocityTracker.obtain();
            downX = event.getRawX();
            downY = event.getRawY();
            startX = layoutParams.x;
            startY = layoutParams.y;
            moved = false;
        }
        // A touch stream that began without a down seen here, or that goes on after the drag
        // ended, is refused.
        if (activeDrag == null) return false;
        MotionEvent screenEvent = MotionEvent.obtain(event);
        // The tracker gets a copy shifted to raw screen coordinates; the window moves under the
        // finger, so view-local positions would hide the motion.
        screenEvent.offsetLocation(event.getRawX() - event.getX(), event.getRawY() - event.getY());
        activeDrag.addMovement(screenEvent);
        screenEvent.recycle();
        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
        // The drag starts only once the finger is farther than the slop from the down point, e.g.
        // with a slop of 24 px, a 10,10 move (about 14 px) stays a tap.
        if (!moved && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            moved = true;
            controller.dismissTarget.setVisibility(VISIBLE);
        }
        if (moved) {
            // The position is the start plus the total finger offset rather than summed steps, so
            // rounding never drifts.
            layoutParams.x = startX + Math.round(dx);
            layoutParams.y = startY + Math.round(dy);
            updateLayout();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A unit of 1000 gives velocities in pixels per second, the unit destination and the
            // animations take.
            activeDrag.computeCurrentVelocity(1000);
            float vx = activeDrag.getXVelocity(), vy = activeDrag.getYVelocity();
            // The tracker is freed and cleared before the outcome is chosen, so any later event
            // without a new down returns false at the check above.
            activeDrag.recycle();
            activeDrag = null;
            controller.dismissTarget.setVisibility(INVISIBLE);
            // A touch that never passed the slop is a tap; only a real ACTION_UP clicks the first
            // child, and a cancel does nothing.
            if (!moved) {
                if (action == MotionEvent.ACTION_UP && getChildCount() > 0) getChildAt(0).performClick();
            } else if (controller.dismissTarget.isOver(this)) {
                controller.host.onDismiss();
            } else {
                release(vx, vy);
            }
        }
        return true;
    }

    // Allowed positions of the window's top left corner.
    public Rect area() {
        // A copy, so bounds itself never changes.
        Rect area = new Rect(bounds);
        if (area.isEmpty()) {
            Point screen = controller.screen();
            area.set(0, 0, screen.x, screen.y);
        }
        // Example: screen 1080x1920, margin 16, bubble 120x120 gives left 16, top 16, right
        // 1080-16-120 = 944, bottom 1920-16-120 = 1784.
        area.inset(margin, margin);
        area.right -= getMeasuredWidth();
        area.bottom -= getMeasuredHeight();
        return area;
    }

    // Where the window goes when released with horizontal speed vx (px/s).
    public Point destination(float vx) {
        Rect area = area();
        // Distances from the current corner to each side of the area, negative where the window is
        // outside it.
        int left = layoutParams.x - area.left, right = area.right - layoutParams.x;
        int top = layoutParams.y - area.top, bottom = area.bottom - layoutParams.y;
        // The clamped current position is the start point; each direction below overrides at most
        // one axis.
        Point to = new Point(Math.max(area.left, Math.min(layoutParams.x, area.right)),
                Math.max(area.top, Math.min(layoutParams.y, area.bottom)));
        switch (moveDirection) {
            case 1: to.x = area.left; break;
            case 2: to.x = area.right; break;
            case 3: break;
            case 4:
                // The nearest side wins, with ties going left, then right, then top; e.g. left 10
                // and top 5 picks top, so only y moves.
                int min = Math.min(Math.min(left, right), Math.min(top, bottom));
                if (min == left) to.x = area.left;
                else if (min == right) to.x = area.right;
                else if (min == top) to.y = area.top;
                else to.y = area.bottom;
                break;
            case 5:
                // A throw at or above the minimum fling speed goes to the side it points at; a
                // slower one falls through to the default case.
                if (Math.abs(vx) >= ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    to.x = vx < 0 ? area.left : area.right;
                    break;
                }
            // Nearest horizontal side, with the right side on a tie; y stays clamped.
            default: to.x = left < right ? area.left : area.right;
        }
        return to;
    }

    private void release(float vx, float vy) {
        Point to = destination(vx);
        if (!animate) {
            layoutParams.x = to.x;
            layoutParams.y = to.y;
            updateLayout();
            return;
        }
        // Without physics both springs start at rest.
        if (!usePhysics) vx = vy = 0;
        animX = spring(layoutParams.x, to.x, vx).addUpdateListener(new HorizontalDragListener(this));
        // Along a side edge a thrown window keeps its vertical speed, held in by the area.
        if (usePhysics && moveDirection != 3 && moveDirection != 4 && to.y == layoutParams.y) {
            Rect area = area();
            animY = new FlingAnimation(new FloatValueHolder(layoutParams.y)).setStartVelocity(vy)
                    .setMinValue(area.top).setMaxValue(area.bottom).addUpdateListener(new VerticalDragListener(this));
        } else {
            // Here y has somewhere to go (it was clamped, or nearest chose top or bottom), or the
            // direction is fix, or physics is off, so y springs to its target.
            animY = spring(layoutParams.y, to.y, vy).addUpdateListener(new TopDragListener(this));
        }
        animX.start();
        animY.start();
    }

    private SpringAnimation spring(int from, int to, float velocity) {
        // Springs from the current value to the target, starting at the finger's speed: medium
        // bouncy with physics, no bounce without.
        return new SpringAnimation(new FloatValueHolder(from)).setSpring(new SpringForce(to).setDampingRatio(
                usePhysics ? SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY : SpringForce.DAMPING_RATIO_NO_BOUNCY))
                .setStartVelocity(velocity);
    }
}
