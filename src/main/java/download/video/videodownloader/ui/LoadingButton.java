/*
 * Custom view drawing a rounded pill, chosen by state in onDraw: a label, a spinning arc or a
 * check mark. beginLoading runs a repeating animator that turns the arc while state is 1; it
 * cancels itself on the first frame after state changes. updateState turns state 2 into the mark,
 * or back into the label if the mark paths are already built. Callers set state directly between
 * these calls, and LoadingAnimUpdater can also write progressAngle.
 */
package download.video.videodownloader.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import download.video.videodownloader.R;

/**
 * The download button. States: 0 label, 1 loading (spinning arc of progressAngle degrees),
 * 4 arc closing (driven from outside), 2 loading over (updateState shows the done mark),
 * 6 done mark shown (drawn from primaryPath / secondaryPath) until the next load shrinks it away.
 */
public class LoadingButton extends View {
    /**
     * Any value but 0 and 6 draws the arc, including 2 until updateState runs.
     */
    public int state = 0;
    /**
     * Set while the spinner runs and for 1.5 s after an animated mark; this class never reads it.
     */
    public boolean animating;
    /**
     * Arc sweep in degrees; public so an outside animator listener can write it.
     */
    public int progressAngle;
    /**
     * Where the arc starts, in degrees clockwise from the top.
     */
    private int startAngle;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path primaryPath = new Path();
    public Path secondaryPath = new Path();
    /**
     * The default label, replaced by android:text from XML when one is given.
     */
    private String text = "DOWNLOAD";
    private final RectF rect = new RectF();

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one attribute is requested, so index 0 is android:text.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        if (attributes.getText(0) != null) {
            text = attributes.getText(0).toString();
        }
        // TypedArray must be recycled after use.
        attributes.recycle();
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        setShadow();
        linePaint.setColor(Color.WHITE);
        // A 4 dp stroke for the arc and mark, and a 16 sp label.
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    private void setShadow() {
        // A 4 dp blur, 2 px down, drawn under the pill fill.
        paint.setShadowLayer(4 * getResources().getDisplayMetrics().density, 0, 2, 0x55000000);
    }

    /** Starts the spinning arc (state 1); it stops by itself once the state moves on. */
    public void beginLoading(boolean shadow) {
        // false keeps whatever shadow paint already has.
        if (shadow) {
            setShadow();
        }
        // 0 to 720 over 1.6 s, linear and endless: two full turns per cycle.
        ValueAnimator spinner = ValueAnimator.ofInt(0, 720);
        spinner.setDuration(1600L);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(animation -> {
            // The first frame after state leaves 1 stops the animator, so callers only need to
            // change state.
            if (state != 1) {
                animating = false;
                animation.cancel();
                return;
            }
            int value = (Integer) animation.getAnimatedValue();
            // Example: a value of 0 or 720 gives a sweep of 270, 360 gives 30, and 540 gives 30 +
            // 180*2/3 = 150.
            startAngle = value;
            // the sweep breathes between 30 and 270 degrees
            progressAngle = 30 + Math.abs(value - 360) * 2 / 3;
            invalidate();
        });
        animating = true;
        spinner.start();
    }

    /**
     * In state 2 (loading over) shows the done mark (state 6); animated, it counts as animating for
     * a moment. Once the mark was shown (and shrunk away by the next load), state 2 is the label again.
     */
    public void updateState(boolean animate) {
        // Non-empty paths mean the mark was already built, so this call clears it and shows the
        // label.
        if (state == 2 && !primaryPath.isEmpty()) {
            primaryPath.reset();
            secondaryPath.reset();
            state = 0;
            setShadow();
        } else if (state == 2) {
            // Example: width 400, height 200 gives cx 200, cy 100, s 50; the short stroke runs
            // (150,100) to (183.3,133.3), and the long one runs on to (250,66.7). y grows
            // downward, so the two strokes form a check.
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float s = getHeight() / 4f;
            primaryPath.moveTo(cx - s, cy);
            primaryPath.lineTo(cx - s / 3, cy + s * 2 / 3);
            secondaryPath.moveTo(cx - s / 3, cy + s * 2 / 3);
            secondaryPath.lineTo(cx + s, cy - s * 2 / 3);
            state = 6;
            if (animate) {
                animating = true;
                // Clears the flag after 1.5 s; nothing else here cancels it.
                postDelayed(() -> animating = false, 1500L);
            }
        }
        // Redraws in every case, even when state was not 2 and nothing changed.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 6 dp inset leaves room for the shadow inside the view bounds.
        float inset = 6 * getResources().getDisplayMetrics().density;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A corner radius of half the height rounds both ends fully.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        if (state == 0) {
            linePaint.setStyle(Paint.Style.FILL);
            // The baseline moves down by -(descent+ascent)/2 to centre the text; e.g. ascent -40
            // and descent 10 put it 15 px below the middle.
            canvas.drawText(text, getWidth() / 2f,
                    getHeight() / 2f - (linePaint.descent() + linePaint.ascent()) / 2, linePaint);
        } else if (state == 6) {
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(primaryPath, linePaint);
            canvas.drawPath(secondaryPath, linePaint);
        } else {
            // The arc radius is a quarter of the pill's height; subtracting 90 makes angle 0 point
            // up.
            float r = rect.height() / 4;
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r,
                    getHeight() / 2f + r, startAngle - 90, progressAngle, false, linePaint);
        }
    }
}
