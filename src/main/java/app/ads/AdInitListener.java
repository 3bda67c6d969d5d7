/*
 * Singleton callback for mobile ads initialization that passes the resulting status to
 * RootApplication.handleInitializationStatus; the private constructor keeps INSTANCE as the only
 * object.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import download.video.videodownloader.RootApplication;

public final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener INSTANCE = new AdInitListener();

    private AdInitListener() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        RootApplication.handleInitializationStatus(initializationStatus);
    }
}
