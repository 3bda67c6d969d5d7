/*
 * Robolectric tests of NotificationService's floating bubble on a 640x940 screen. start() writes
 * string settings into the default preferences, then checks that a NotificationService start
 * intent was queued. It builds the service from that intent, optionally with a cutout_safe_area
 * rect, and idles. The bubble is the first of the controller's windows. drag() feeds it a
 * synthetic down, four moves and an up, and the tests read the settled position from layoutParams
 * after idling. views() lists what the shadow window manager holds, which shows windows being
 * added and removed.
 */
package download.video.videodownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import app.floating.FloatingWindow;
import app.floating.bubble.overlay.view.DismissTarget;
import app.floating.bubble.overlay.view.OverlayView;
import com.google.android.gms.internal.ads.zzabm;
import host.Host;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The bubble on a 640x940 px xhdpi screen: started by zzabm.M, stopped by zzabm.N, its 140 px window dragged by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class NotificationServiceTest {
    final Application app = RuntimeEnvironment.getApplication();

    List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    ServiceController<NotificationService> start(Rect safeArea, String... prefs) {
        // prefs is read as key, value pairs, so its length must be even.
        for (int i = 0; i < prefs.length; i += 2)
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(prefs[i], prefs[i + 1]).commit();
        zzabm.M(app);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), intent.getComponent().getClassName());
        // The safe area is put on the intent before the service is built from it.
        if (safeArea != null) intent.putExtra("cutout_safe_area", safeArea);
        // Flags 0 and start id 1. The repeated start in the first test uses id 2.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        idle(100);
        return service;
    }

    static FloatingWindow bubble(ServiceController<NotificationService> service) {
        return service.get().controller.windows.get(0);
    }

    // Finger down on the bubble, moved by (dx, dy) within ms, lifted.
    static void drag(FloatingWindow w, int dx, int dy, long ms) {
        // Touches at the window origin plus 70 px, the middle of the 140 px bubble, then moves in
        // four equal steps. For example, dx = -300 with ms = 10000 gives x offsets -75, -150, -225
        // and -300 at 2500 ms intervals, with the lift 10 ms after the last move.
        float x = w.layoutParams.x + 70, y = w.layoutParams.y + 70;
        touch(w, MotionEvent.ACTION_DOWN, x, y, 0);
        for (int i = 1; i <= 4; i++) touch(w, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y + dy * i / 4f, ms * i / 4);
        touch(w, MotionEvent.ACTION_UP, x + dx, y + dy, ms + 10);
    }

    static void touch(View v, int action, float x, float y, long t) {
        // The down time is fixed at 1000 ms, so t is the offset from the start of the gesture.
        MotionEvent e = MotionEvent.obtain(1000, 1000 + t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void bubbleStartsOnceOpensTheAppOnTapAndStops() {
        Host.install();
        ServiceController<NotificationService> service = start(null);
        List<View> views = views();
        // Three windows exist: the bubble, an OverlayView, and a DismissTarget that starts
        // invisible. The bubble starts at x = 640 - 140 = 500 and y = 940 / 4 = 235. Starting also
        // vibrates for 300 ms.
        assertEquals(3, views.size());
        FloatingWindow w = (FloatingWindow) views.get(0);
        assertTrue(views.get(1) instanceof OverlayView && views.get(2) instanceof DismissTarget);
        assertEquals(View.VISIBLE, w.getVisibility());
        assertEquals(View.INVISIBLE, views.get(2).getVisibility());
        assertEquals(640 - 140, w.layoutParams.x);
        assertEquals(940 / 4, w.layoutParams.y);
        assertEquals(300, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        // A second start adds no windows and keeps the same bubble.
        zzabm.M(app);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals(views, views());
        assertSame(w, bubble(service));

        // A drag with no movement acts as a tap: it opens MainActivity and stops the service.
        // destroy then removes every window and clears controller.
        drag(w, 0, 0, 50);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(views().isEmpty());
        assertNull(service.get().controller);

        // MainActivity opened from that intent stops the service again within one second.
        Robolectric.buildActivity(MainActivity.class, opened).setup();
        idle(1000);
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void releasedBubbleGoesByItsMoveDirectionWithinSafeAreaAndMargin() {
        // direction, drag dx, dy, ms, expected x, y; margin 20 keeps the bubble's corner within 20..480 x 20..780
        Object[][] rows = {
                {"Left", -300, 200, 10000, 20, 435}, {"Right", -300, 200, 10000, 480, 435},
                {"Default", -300, 200, 10000, 20, 435}, {"Fix", -300, 200, 10000, 200, 435},
                {"Nearest", -100, -195, 10000, 400, 20}, {"Nearest", -300, 200, 10000, 20, 435},
                {"Thrown", -100, 0, 100, 20, 235}, {"Thrown", -100, 0, 10000, 480, 235},
                {"Fix", -300, -195, 10000, 200, 120}};
        // Each row starts a fresh service. Only the last row gets a safe area whose top is 100, so
        // its y floor becomes 120 and "Fix" ends at 120 instead of 235 - 195 = 40. "Thrown" picks
        // a side by speed: -100 px in 100 ms goes left to 20, while the same move over 10 s
        // returns right to 480.
        for (Object[] r : rows) {
            Rect safe = r == rows[rows.length - 1] ? new Rect(0, 100, 640, 940) : null;
            ServiceController<NotificationService> service = start(safe, "settings_move_direction", (String) r[0], "settings_margin", "20");
            FloatingWindow w = bubble(service);
            drag(w, (int) r[1], (int) r[2], (int) r[3]);
            idle(1500);
            assertEquals(r[0] + " x", r[4], w.layoutParams.x);
            assertEquals(r[0] + " y", r[5], w.layoutParams.y);
            // The window's own layout params must show the same x, so the position reached the
            // window manager.
            assertEquals(w.layoutParams.x, ((android.view.WindowManager.LayoutParams) w.getLayoutParams()).x);
            // None of these releases stops the service.
            assertFalse(shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
        }
        ServiceController<NotificationService> service = start(null, "settings_move_direction", "Left");
        // Moves the bubble's centre from (570, 305) to (320, 748), the horizontal middle of the
        // screen. This release makes the service stop itself, and destroy leaves no windows.
        drag(bubble(service), 320 - 70 - 500, 748 - 70 - 235, 10000);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertTrue(views().isEmpty());
    }

    @Test
    public void displayModeHidesOrShowsTheBubble() {
        ServiceController<NotificationService> service = start(null, "settings_display_mode", "Hide");
        // Hide keeps the bubble gone and Always shows it. FullScreen shows it while the display's
        // real height is 988 against the 940 px overlay, and hides it again at 940. requestLayout
        // and idling let the service re-check after each change.
        assertEquals(View.GONE, bubble(service).getVisibility());
        service.destroy();
        // Robolectric's screen has no system bars: the overlay is as tall as the screen, as under a full-screen app.
        service = start(null, "settings_display_mode", "Always");
        assertEquals(View.VISIBLE, bubble(service).getVisibility());
        service.destroy();
        service = start(null, "settings_display_mode", "FullScreen");
        assertEquals(View.GONE, bubble(service).getVisibility());
        ShadowDisplay display = Shadow.extract(ShadowDisplay.getDefaultDisplay());
        display.setRealHeight(988);
        service.get().controller.overlayView.requestLayout();
        idle(100);
        assertEquals(View.VISIBLE, bubble(service).getVisibility());
        display.setRealHeight(940);
        service.get().controller.overlayView.requestLayout();
        idle(100);
        assertEquals(View.GONE, bubble(service).getVisibility());
        service.destroy();
    }
}
