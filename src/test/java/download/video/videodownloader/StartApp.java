/*
 * Runs the launch path once under native graphics and stores screenshots as it goes. It captures
 * the splash, then the MainActivity built from the intent the splash started, then any dialog
 * still showing on it. The only checks are that MainActivity follows and has two tabs. save draws
 * a view into a bitmap of the view's size and writes it as a PNG.
 */
package download.video.videodownloader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.google.android.material.tabs.TabLayout;
import host.Host;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start: the manifest's Application, host parts, the launcher, 3.5 s of clock, MainActivity; PNGs under target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.install();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        save(splash.getWindow().getDecorView(), "1-splash");
        // Whether the splash starts MainActivity at once or on a timer, 3.5 s of looper time is
        // enough for the start to be recorded. MainActivity then gets 1 s for its posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith("MainActivity"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TabLayout tabs = main.findViewById(R.id.headerTab);
        assertTrue(tabs.getTabCount() == 2);
        save(main.getWindow().getDecorView(), "2-main");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing is saved, so a dismissed dialog leaves no third image.
        if (dialog != null && dialog.isShowing()) save(dialog.getWindow().getDecorView(), "3-main-dialog");
    }

    static void save(View v, String name) throws Exception {
        // Width and height are at least 1 because createBitmap rejects zero, which a view that was
        // never laid out reports.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens/ on first use, relative to the working directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
