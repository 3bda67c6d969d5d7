// Host part Robolectric lacks: the Play Store's billing service entry (stand-in, plain binder).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;

import org.robolectric.shadows.ShadowPackageManager;

public final class PlayStore {
    public static final String PACKAGE = "com.android.vending";
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

    /** Makes the billing service of com.android.vending resolve for BIND and binding to it succeed. */
    public static void install(Application app) {
        ComponentName service = new ComponentName(PACKAGE, PACKAGE + ".billing.InAppBillingService");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(BIND));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new Binder());
    }
}
