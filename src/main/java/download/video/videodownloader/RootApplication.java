/*
 * At process start, this lifts the file URI exposure check on API 24 and later, creates an
 * AppOpenManager for the application, and then initializes the ads manager returned by
 * zzzj.zzrr(). After that it sets the app volume to 0 and mutes the app. Initialization holds
 * manager.lock and branches on two flags. If zzckk is already set, the listener is queued in
 * zzckh. If zzze is set, the listener runs at once with the current status. Otherwise zzckk is set
 * and full setup runs. The volume and mute steps both need zzckj to be non-null.
 */
package download.video.videodownloader;

import android.app.Application;
import android.os.Build;
import android.os.RemoteException;
import android.os.StrictMode;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzaak;
import com.google.android.gms.internal.ads.zzaaw;
import com.google.android.gms.internal.ads.zzabh;
import com.google.android.gms.internal.ads.zzabm;
import com.google.android.gms.internal.ads.zzamo;
import com.google.android.gms.internal.ads.zzamu;
import com.google.android.gms.internal.ads.zzayd;
import com.google.android.gms.internal.ads.zzwo;
import com.google.android.gms.internal.ads.zzxy;
import com.google.android.gms.internal.ads.zzzi;
import com.google.android.gms.internal.ads.zzzj;
import com.google.android.gms.internal.ads.zzzk;
import com.google.android.gms.internal.ads.zzzl;

import java.lang.reflect.Method;

public class RootApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // allow file:// URIs to be passed to other apps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The method is looked up reflectively; any failure is only printed, and startup
            // continues.
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        new AppOpenManager(this);

        // Mobile Ads SDK initialization
        OnInitializationCompleteListener listener = RootApplication::handleInitializationStatus;
        zzzj manager = zzzj.zzrr();
        // The lock keeps the flag checks and the setting of zzckk atomic, so only one caller runs
        // the setup branch.
        synchronized (manager.lock) {
            if (manager.zzckk) {
                zzzj.zzrr().zzckh.add(listener);
            } else if (manager.zzze) {
                listener.onInitializationComplete(manager.getInitializationStatus());
            } else {
                manager.zzckk = true;
                zzzj.zzrr().zzckh.add(listener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The zzamo.zzdkg instance is created lazily on first use before zzc is called
                    // on it.
                    if (zzamo.zzdkg == null) {
                        zzamo.zzdkg = new zzamo();
                    }
                    zzamo.zzdkg.zzc(this, null);
                    manager.zzg(this);
                    manager.zzckj.zza(manager.new zza(null));
                    manager.zzckj.zza(new zzamu());
                    manager.zzckj.initialize();
                    zzxy client = manager.zzckj;
                    zzzi initCallback = new zzzi(manager, this);
                    client.zza(null, new ObjectWrapper(initCallback));
                    // The request configuration is pushed only when zzadl or zzadm differs from
                    // -1; if pushing it fails, the error is logged and setup continues.
                    if (manager.zzckm.zzadl != -1 || manager.zzckm.zzadm != -1) {
                        RequestConfiguration requestConfiguration = manager.zzckm;
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            manager.zzckj.zza(new zzaak(requestConfiguration));
                        } catch (RemoteException e) {
                            zzabm.zzc("Unable to set request configuration parcel.", e);
                        }
                    }
                    zzabh.initialize(this);
                    zzaaw<Boolean> initFlag = zzabh.zzcvf;
                    // When the zzcvf flag reads false and the version string does not end in "0",
                    // a notice is logged, zzckn is replaced and a zzzl carrying the listener is
                    // posted through zzayd.zzaae.
                    if (!zzwo.zzciu.zzcja.zzd(initFlag).booleanValue() && !manager.getVersionString().endsWith("0")) {
                        zzabm.zzev("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        manager.zzckn = new zzzk(manager);
                        zzayd.zzaae.post(new zzzl(manager, listener));
                    }
                } catch (RemoteException e) {
                    zzabm.zzd("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // app volume
        zzzj volumeManager = zzzj.zzrr();
        if (volumeManager == null) {
            throw null;
        }
        Preconditions.checkArgument(true, "The app volume must be a value between 0 and 1 inclusive.");
        synchronized (volumeManager.lock) {
            // If zzckj is null, checkState throws IllegalStateException and onCreate fails.
            Preconditions.checkState(volumeManager.zzckj != null, "MobileAds.initialize() must be called prior to setting the app volume.");
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // 0.0 is the low end of the 0 to 1 range named in the argument check.
                volumeManager.zzckj.setAppVolume(0.0F);
            } catch (RemoteException e) {
                zzabm.zzc("Unable to set app volume.", e);
            }
        }

        // app mute state
        zzzj muteManager = zzzj.zzrr();
        synchronized (muteManager.lock) {
            Preconditions.checkState(muteManager.zzckj != null,
                    "MobileAds.initialize() must be called prior to setting app muted state.");
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                muteManager.zzckj.setAppMuted(true);
            } catch (RemoteException e) {
                zzabm.zzc("Unable to set app mute state.", e);
            }
        }
    }

    /**
     * This is the target of the listener built in onCreate; it runs at once when zzze is already
     * set, and otherwise the listener is held in zzckh.
     */
    public static void handleInitializationStatus(InitializationStatus initializationStatus) {
    }
}
