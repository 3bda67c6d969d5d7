// Stand-in for Play Billing: the client, its background executor and the device's purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zza;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {

    /** Purchases the device's account holds, per application, by token; only addTestPurchase adds to them. */
    private static final Map<Context, Map<String, JSONObject>> ACCOUNTS = new WeakHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public int a; // 0 disconnected, 1 connecting, 2 connected, 3 closed
    public String b = "stand-in";
    public final Handler c_4 = new Handler(Looper.getMainLooper());
    public final u d;
    public final Context e;
    public q g;
    public boolean l; // acknowledge supported, known once connected

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        e = context.getApplicationContext();
        d = new u(e, listener);
    }

    /** Test-only: the account buys sku; the purchase (not yet acknowledged) is broadcast to the app. */
    public static void addTestPurchase(Context context, String sku) throws JSONException {
        String token = UUID.randomUUID().toString();
        JSONObject json = new JSONObject().put("productId", sku).put("purchaseToken", token)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 1).put("acknowledged", false);
        Map<String, JSONObject> purchases = purchases(context);
        synchronized (purchases) {
            purchases.put(token, json);
        }
        context.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .setPackage(context.getPackageName()).putExtra("purchaseToken", token));
    }

    static Map<String, JSONObject> purchases(Context context) {
        synchronized (ACCOUNTS) {
            return ACCOUNTS.computeIfAbsent(context.getApplicationContext(), k -> new LinkedHashMap<>());
        }
    }

    boolean owns(String sku) {
        Map<String, JSONObject> purchases = purchases(e);
        synchronized (purchases) {
            for (JSONObject json : purchases.values()) {
                if (json.optString("productId").equals(sku)) return true;
            }
        }
        return false;
    }

    public boolean a() {
        return a == 2 && g != null;
    }

    public Handler b() {
        return c_4;
    }

    public BillingResult d() {
        return a == 0 || a == 3 ? r.l : r.j;
    }

    /** Runs callable in the background; after timeoutMs unfinished it is cancelled and onTimeout runs on handler. */
    public Future e(Callable callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        Future future;
        try {
            future = EXECUTOR.submit(callable);
        } catch (Exception ex) {
            zza.zzk("BillingClient", "Async task throws exception " + ex);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                zza.zzk("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No payment sheet here: the user never pays, unless the account already owns the SKU.
        BillingResult result = !a() ? r.l : owns(params.a.a) ? r.g : r.e;
        c_4.post(() -> d.b.a.onPurchasesUpdated(result, null));
        return result;
    }
}
