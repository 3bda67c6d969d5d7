/*
 * Runs a floating icon overlay from a started service. The first start command builds a
 * FloatingController and reads display, shape, margin, movement, physics and animation
 * preferences. It then adds a FloatingWindow holding a tappable icon, the controller's overlay
 * view and its dismiss target to the WindowManager. The controller field is the shared state:
 * later start commands return early while it is set, and onDestroy removes the views it added and
 * clears it so the next start rebuilds everything.
 */
package download.video.videodownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.zzabm;

import app.floating.bubble.overlay.view.DismissTarget;
import app.floating.bubble.overlay.view.FloatingController;
import app.floating.bubble.overlay.view.FloatingHost;
import app.floating.FloatingWindow;
import app.floating.bubble.overlay.view.OverlayView;

/**
 * The service itself is passed twice to the FloatingController constructor, once as the Context
 * and once as the FloatingHost.
 */
public class NotificationService  extends Service implements FloatingHost {
    /**
     * Null before the first start command and after onDestroy; while it is non-null, the overlay
     * counts as showing.
     */
    public FloatingController controller;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only used through
        // startService.
        return null;
    }

    @Override
    public void onDestroy() {
        FloatingController controller = this.controller;
        if (controller != null) {
            OverlayView overlayView = controller.overlayView;
            // removeViewImmediate throws IllegalArgumentException for a view that is not attached
            // to the window manager; catching it lets teardown go on to the remaining views.
            try {
                controller.windowManager.removeViewImmediate(overlayView);
            } catch (IllegalArgumentException unused) {
            }
            DismissTarget dismissTarget = controller.dismissTarget;
            try {
                controller.windowManager.removeViewImmediate(dismissTarget);
            } catch (IllegalArgumentException unused) {
            }
            // Each window is detached, then the list is cleared and the field nulled, so a later
            // start command creates a fresh controller instead of returning early.
            int windowCount = controller.windows.size();
            for (int i = 0; i < windowCount; i++) {
                FloatingWindow floatingWindow = controller.windows.get(i);
                try {
                    controller.windowManager.removeViewImmediate(floatingWindow);
                } catch (IllegalArgumentException unused) {
                }
            }
            controller.windows.clear();
            this.controller = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start while the overlay exists adds no second icon and leaves the service
        // sticky.
        if(controller!=null){
           return START_STICKY;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The icon is inflated without a parent, so its layout params are set explicitly before it
        // is added to the window.
        ImageView icon = (ImageView) inflater.inflate(R.layout.notification_icon, null, false);

        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity;
        // REORDER_TO_FRONT brings an existing MainActivity forward rather than stacking a new one.
        icon.setOnClickListener(v -> {
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(mainIntent);
            zzabm.N(getApplicationContext());
        });

        controller = new FloatingController(this,this);

        // Clearing needsInit before calling init keeps init to one run per DismissTarget.
        if (controller.dismissTarget.needsInit) {
            controller.dismissTarget.needsInit = false;
            controller.dismissTarget.init();
        }

        // The optional "cutout_safe_area" extra becomes the controller's safe area; without it the
        // safe area is empty.
        Rect cutoutSafeArea = intent.getParcelableExtra("cutout_safe_area");
        if (cutoutSafeArea == null) {
            controller.safeArea.setEmpty();
        } else {
            controller.safeArea.set(cutoutSafeArea);
        }
        // Windows that are already present get their bounds reset to the new safe area, and then
        // the overlay is laid out again.
        int windowCount = controller.windows.size();
        if (windowCount != 0) {
            for (int i = 0; i < windowCount; i++) {
                FloatingWindow floatingWindow = controller.windows.get(i);
                floatingWindow.bounds.set(controller.safeArea);
            }
            controller.overlayView.onGlobalLayout();
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        // Mapping: "Always" gives 1, "Hide" 2, "FullScreen" 3; any other stored value, including
        // the "" default, leaves the controller's mode unchanged.
        String displayMode = pref.getString("settings_display_mode", "");
        if("Always".equals(displayMode)){
            controller.setDisplayMode(1);
        } else
        if("FullScreen".equals(displayMode)){
            controller.setDisplayMode(3);
        } else
        if("Hide".equals(displayMode)){
            controller.setDisplayMode(2);
        }


        String iconShape = pref.getString("settings_shape", "");
        // "Rectangle" scales by 1.4142 (about the square root of 2); "Circle" or any other value
        // keeps 1.
        float scale = 1;
        if("Circle".equals(iconShape)){
            scale = 1;
        } else
        if("Rectangle".equals(iconShape)){
            scale = 1.4142f;
        }

        // Stored as a string with default "0"; a value that is not an integer makes parseInt throw
        // NumberFormatException.
        int margin = Integer.parseInt(pref.getString("settings_margin", String.valueOf(0)));

        String moveDirections = pref.getString("settings_move_direction", "");
        // Codes: Default 0, Left 1, Right 2, Fix 3, Nearest 4, Thrown 5; unknown values stay 0.
        int moveDirection = 0;
        if("Default".equals(moveDirections)){
            moveDirection = 0;
        } else
        if("Left".equals(moveDirections)){
            moveDirection = 1;
        } else
        if("Right".equals(moveDirections)){
            moveDirection = 2;
        } else
        if("Nearest".equals(moveDirections)){
            moveDirection = 4;
        } else
        if("Fix".equals(moveDirections)){
            moveDirection = 3;
        } else
        if("Thrown".equals(moveDirections)){
            moveDirection = 5;
        }

        boolean usePhysics = pref.getBoolean("settings_use_physics", true);

        // The same converted 70 is used as the icon width, so the icon starts flush with the right
        // edge; if the call yields 210, a 1080-pixel-wide screen gives x 870, and a height of 2400
        // gives y 600.
        int startX = displayMetrics.widthPixels - zzabm.n(getApplicationContext(), 70);
        int startY = (int) (displayMetrics.heightPixels * 0.25);
        boolean animate = pref.getBoolean("settings_animation", true);

        int iconWidth = zzabm.n(getApplicationContext(), 70);
        int iconHeight = zzabm.n(getApplicationContext(), 70);

        FloatingWindow floatingWindow;

        FloatingController controller = this.controller;

        // This is read before the window is added to the list, so it tells whether the overlay
        // view still has to be attached.
        boolean firstWindow = controller.windows.isEmpty();

        floatingWindow = new FloatingWindow(controller.context);
        floatingWindow.x = startX;
        floatingWindow.y = startY;
        floatingWindow.controller = controller;
        floatingWindow.scale = scale;
        floatingWindow.margin = margin;
        floatingWindow.moveDirection = moveDirection;
        floatingWindow.usePhysics = usePhysics;
        floatingWindow.animate = animate;
        floatingWindow.bounds.set(controller.safeArea);

        icon.setLayoutParams(new FrameLayout.LayoutParams(iconWidth, iconHeight));

        floatingWindow.addView(icon);

        // display mode 2 hides the floating icon
        if (controller.displayMode == 2) {
            floatingWindow.setVisibility(View.GONE);
        }

        // The window is listed before addView, so onDestroy will also try to remove it.
        controller.windows.add(floatingWindow);
        controller.dismissTarget.controller = controller;
        controller.windowManager.addView(floatingWindow, floatingWindow.layoutParams);

        // The overlay view is attached only with the first window, which also becomes the primary
        // window. On later windows the dismiss target is detached so that it is re-added after the
        // newest window.
        if (firstWindow) {
            OverlayView overlayView = controller.overlayView;
            controller.windowManager.addView(overlayView, overlayView.layoutParams);

            controller.primaryWindow = floatingWindow;
        } else {
            DismissTarget dismissTarget = controller.dismissTarget;
            try {
                controller.windowManager.removeViewImmediate(dismissTarget);
            } catch (IllegalArgumentException unused) {
            }
        }

        DismissTarget dismissTarget = controller.dismissTarget;
        controller.windowManager.addView(dismissTarget, dismissTarget.layoutParams);

        // Vibrates for 300 ms; VibrationEffect is used from API 26, and the older long overload
        // before that.
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(300);
        }

        // If the process is killed, the system restarts the service and redelivers this last
        // intent.
        return START_REDELIVER_INTENT;
    }
}
