/*
 * Shows a splash layout with a slide-up animation on the logo, then after 3.5 seconds opens
 * MainActivity and finishes. It skips this if the activity is already finishing or
 * AppOpenManager.isShowingAd is true.
 */
package download.video.videodownloader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout extends behind the status bar, which is tinted translucent black (ARGB alpha
        // 0x44).
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(0x44000000);
        setContentView(R.layout.splash_screen);
        imageView=(ImageView)findViewById(R.id.imageView);
        Animation myanim = AnimationUtils.loadAnimation(this,R.anim.slideup);
        imageView.startAnimation(myanim);

        // The no-argument Handler posts to the main thread's looper here.
        new Handler().postDelayed(() -> {
            if (isFinishing()) return; // AppOpenManager has already opened MainActivity
            // While an ad is on screen, this callback does nothing and schedules no retry.
            if(!AppOpenManager.isShowingAd) {
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
            finish(); }
        }, 3500);


    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
