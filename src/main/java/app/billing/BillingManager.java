/*
 * Drives Google Play Billing for one in-app product. connect binds the billing service, and its
 * setup result drives everything else. In check-only mode, setup checks existing purchases and
 * reports owned or not. Otherwise it queries the product and hands the details to the activity to
 * start a purchase. Purchase updates are acknowledged when needed, and outcomes reach the activity
 * through showPurchaseSuccess. AcknowledgeListener and PurchaseResultListener route asynchronous
 * responses back into onAcknowledged and onPurchasesResult. billingClient must be assigned before
 * connect is called.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.b0;
import com.android.billingclient.api.c0;
import com.android.billingclient.api.f0;
import com.android.billingclient.api.q;
import com.android.billingclient.api.r;
import com.android.billingclient.api.s;
import com.android.billingclient.api.t;
import com.android.billingclient.api.u;
import com.android.billingclient.api.v;
import com.android.billingclient.api.w;
import com.android.billingclient.api.x;
import com.android.billingclient.api.z;

import com.google.android.gms.internal.play_billing.zza;

import download.video.videodownloader.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The constructor leaves this null, so it must be set to a BillingClientImpl before connect or
     * hasRemoveAdsPurchase runs; both cast it and fail on null or on another type.
     */
    public BillingClient billingClient;
    /**
     * Every use casts this to MainActivity, so any other BillingCallback implementation fails with
     * ClassCastException when a result arrives.
     */
    public BillingCallback callback;
    public Activity activity;

    /**
     * When true, setup only reports whether an acknowledged purchase exists; when false, setup
     * queries the product so the activity can launch a purchase.
     */
    public boolean checkOnly = false;

    public BillingManager(final Activity activity, BillingCallback callback, boolean checkOnly) {
        this.activity = activity;
        this.callback = callback;
        this.checkOnly = checkOnly;
    }

    /**
     * Serves as the ConsumeResponseListener for old purchases and only logs: code 0 is logged as
     * consumed, and any other code is logged with its number. The token argument is not used.
     */
    public static void logConsumeResult(BillingResult billingResult, String purchaseToken) {
        int responseCode = billingResult.a;
        if (responseCode == 0) {
            Log.d("hihi", "Consumed the old purchase that hasn't already been acknowledged");
        } else {
            Log.d("hihi",
                    String.format("Error consume the old purchase that hasn't already been acknowledged -> %s",
                    Integer.valueOf(responseCode)));
        }
    }

    /**
     * Blocks the calling thread for up to 5000 ms while waiting for the in-app purchase query.
     * Returns true as soon as any returned purchase is acknowledged; a purchase without an
     * "acknowledged" field counts as acknowledged because of the default true. Unacknowledged
     * purchases that are not pending are sent off to be consumed and do not count, so otherwise
     * the result is false.
     */
    public final boolean hasRemoveAdsPurchase() {
        BillingClientImpl client = (BillingClientImpl) billingClient;
        Purchase.PurchasesResult result;
        if (!client.a()) {
            result = new Purchase.PurchasesResult(r.l, null);
        } else if (TextUtils.isEmpty("inapp")) {
            zza.zzk("BillingClient", "Please provide a valid SKU type.");
            result = new Purchase.PurchasesResult(r.f, null);
        } else {
            Future future = client.e(new f0(client, "inapp"), 5000L, null, client.c_4);
            // A timeout, a cancellation or any other exception while waiting each yields a result
            // built from a fixed r value, so the method returns false instead of throwing.
            try {
                result = (Purchase.PurchasesResult) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                result = new Purchase.PurchasesResult(r.m, null);
            } catch (Exception e) {
                result = new Purchase.PurchasesResult(r.j, null);
            }
        }
        // Only a result with code 0 is inspected; any other code, including the fallbacks above,
        // ends in false.
        if (result.b.a == 0) {
            List<Purchase> purchases = result.a;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    int purchaseState = 1;
                    if (purchase.c.optBoolean("acknowledged", true)) {
                        return true;
                    }
                    // Raw state 4 is a pending purchase
                    if (purchase.c.optInt("purchaseState", 1) == 4) {
                        purchaseState = 2;
                    }
                    // Here 2 marks the pending case set just above; pending purchases are neither
                    // counted nor consumed.
                    if (purchaseState != 2) {
                        // The singleton list makes this loop run exactly once, for the current
                        // purchase.
                        for (final Purchase item : Collections.singletonList(purchase)) {
                            String purchaseToken = item.a();
                            // A purchase without a token throws, ending the whole check with
                            // IllegalArgumentException instead of a boolean.
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            ConsumeParams consumeParams = new ConsumeParams();
                            consumeParams.a = purchaseToken;
                            ConsumeResponseListener listener = BillingManager::logConsumeResult;
                            BillingClientImpl consumeClient = (BillingClientImpl) billingClient;
                            // When this check fails, no consume is attempted; the listener is
                            // called directly and the loop moves on to the next purchase.
                            if (!consumeClient.a()) {
                                logConsumeResult(r.l, consumeParams.a);
                                continue;
                            }
                            Future future = consumeClient.e(new x(consumeClient, consumeParams, listener), 30000L, new b0(listener, consumeParams), consumeClient.b());
                            // A null future means the consume was not scheduled, and the listener
                            // is called with consumeClient.d(). Otherwise consumption completes
                            // asynchronously, after this method has returned.
                            if (future == null) {
                                logConsumeResult(consumeClient.d(), consumeParams.a);
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows success only for code 0; any other result leaves the UI unchanged and shows no
     * failure.
     */
    public void onAcknowledged(BillingResult billingResult) {
        if (billingResult.a == 0) {
            ((MainActivity) callback).showPurchaseSuccess(true);
        }
    }

    /**
     * A null result or a null list is ignored. With code 0 the product list goes to the activity's
     * launchBillingFlow.
     */
    public void onPurchasesResult(BillingResult billingResult, List list) {
        if (billingResult != null && billingResult.a == 0 && list != null) {
            ((MainActivity) callback).launchBillingFlow(list);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult != null && billingResult.a == 0) {
            // Check mode reports the purchase check synchronously and so blocks as described for
            // hasRemoveAdsPurchase.
            if (checkOnly) {
                boolean purchasedRemoveAds = hasRemoveAdsPurchase();
                ((MainActivity)callback).showPurchaseSuccess(purchasedRemoveAds);
            } else {
                // The query asks for the single product id. A successful response travels to
                // PurchaseResultListener, then to onPurchasesResult, then to
                // MainActivity.launchBillingFlow.
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add("video.downloader.remove.ads");
                ArrayList<String> skus = new ArrayList<>(skuList);
                PurchaseResultListener listener = new PurchaseResultListener(this);
                BillingClientImpl client = (BillingClientImpl) billingClient;
                if (!client.a()) {
                    listener.onSkuDetailsResponse(r.l, null);
                } else if (TextUtils.isEmpty("inapp")) {
                    zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    listener.onSkuDetailsResponse(r.f, null);
                } else {
                    ArrayList<s> skuParams = new ArrayList<>();
                    for (String sku : skus) {
                        // An empty id throws before any request is sent.
                        if (TextUtils.isEmpty(sku)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        skuParams.add(new s(sku));
                    }

                    Future future = client.e(new z(client, "inapp", skuParams, listener), 30000L, new c0(listener), client.b());
                    // When the request is not scheduled, the listener gets a null list, which
                    // onPurchasesResult ignores.
                    if (future == null) {
                        listener.onSkuDetailsResponse(client.d(), null);
                    }
                }
            }

        } else {
            // A failed setup is reported as not purchased only in check mode; in purchase mode
            // nothing is shown.
            if (checkOnly) {
                ((MainActivity)callback).showPurchaseSuccess(false);
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            return;
        }
        int responseCode = billingResult.a;
        // Code 1 is only logged as a user cancel. Code 7 runs a fresh purchase check and shows its
        // result. Every other nonzero code is dropped.
        if (responseCode != 0) {
            if (responseCode != 1) {
                if (responseCode == 7) {
                    boolean purchasedRemoveAds = hasRemoveAdsPurchase();
                    ((MainActivity) callback).showPurchaseSuccess(purchasedRemoveAds);
                }
            } else {
                Log.d("hihi", "onPurchasesUpdated() user canceled");
            }
        } else if (purchases != null) {
            // Each purchase is handled separately, so a list of several can show success more than
            // once.
            for (final Purchase purchase : purchases) {
                // A purchase that is not yet acknowledged is acknowledged before success is shown.
                // A purchase that is acknowledged, or lacks the field, shows success at once.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    // Acknowledge purchase and grant the item to the user
                    final AcknowledgeListener listener = new AcknowledgeListener(this);

                    String token = purchase.a();
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                        params.a = token;

                        BillingClientImpl client = (BillingClientImpl) billingClient;
                        // Each of these early branches calls onAcknowledged with a fixed result
                        // instead of contacting the service, so success appears only if that
                        // result's code is 0.
                        if (!client.a()) {
                            listener.manager.onAcknowledged(r.l);
                        } else if (TextUtils.isEmpty(params.a)) {
                            zza.zzk("BillingClient", "Please provide a valid purchase token.");
                            listener.manager.onAcknowledged(r.i);
                        } else if (!client.l) {
                            listener.manager.onAcknowledged(r.b);
                        } else {
                            Future future = client.e(new w(client, params, listener), 30000L, new v(listener), client.b());
                            // A null future means the request was not scheduled, and the outcome
                            // is reported from client.d().
                            if (future == null) {
                                listener.manager.onAcknowledged(client.d());
                            }
                        }
                    }
                } else {
                    ((MainActivity) callback).showPurchaseSuccess(true);
                }
            }
        }
    }

    /**
     * Every branch that cannot bind reports through onBillingSetupFinished at once. A successful
     * bind returns without calling it.
     */
    public final void connect() {
        BillingClientImpl client = (BillingClientImpl) billingClient;
        if (client.a()) {
            zza.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            onBillingSetupFinished(r.k);
        } else if (client.a == 1) {
            zza.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            onBillingSetupFinished(r.d);
        } else if (client.a == 3) {
            zza.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            onBillingSetupFinished(r.l);
        } else {
            // The state is set before binding and put back to 0 below if no bind succeeds, so a
            // later connect can try again.
            client.a = 1;
            u receiverManager = client.d;
            t receiverState = receiverManager.b;
            Context context = receiverManager.a;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The flag keeps the broadcast receiver from being registered twice across repeated
            // connect calls.
            if (!receiverState.b) {
                context.registerReceiver(receiverState.c.b, filter);
                receiverState.b = true;
            }
            zza.zzj("BillingClient", "Starting in-app billing setup.");

            client.g = new q(client, this);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is tried, and it must belong to com.android.vending
            // and have a class name.
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName componentName = new ComponentName(packageName, name);
                        Intent serviceIntent = new Intent(intent);
                        serviceIntent.setComponent(componentName);
                        serviceIntent.putExtra("playBillingLibraryVersion", client.b);
                        if (client.e.bindService(serviceIntent, client.g, 1)) {
                            zza.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zza.zzk("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        zza.zzk("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }

            // Reached when no service resolves, when the service is from another package or has no
            // name, or when bindService returns false.
            client.a = 0;
            zza.zzj("BillingClient", "Billing service unavailable on device.");
            onBillingSetupFinished(r.c);
        }
    }

    /**
     * Has no methods; results are delivered by casting the callback to MainActivity.
     */
    public interface BillingCallback {
    }
}
