// Stand-in for Play Billing: the BillingResult constants.
package com.android.billingclient.api;

public final class r {
    public static final BillingResult b = new BillingResult(-2); // FEATURE_NOT_SUPPORTED
    public static final BillingResult c = new BillingResult(3);  // BILLING_UNAVAILABLE
    public static final BillingResult d = new BillingResult(5);  // DEVELOPER_ERROR: already connecting
    public static final BillingResult e = new BillingResult(1);  // USER_CANCELED
    public static final BillingResult f = new BillingResult(5);  // DEVELOPER_ERROR: bad SKU type
    public static final BillingResult g = new BillingResult(7);  // ITEM_ALREADY_OWNED
    public static final BillingResult h = new BillingResult(8);  // ITEM_NOT_OWNED
    public static final BillingResult i = new BillingResult(5);  // DEVELOPER_ERROR: bad token
    public static final BillingResult j = new BillingResult(6);  // ERROR
    public static final BillingResult k = new BillingResult(0);  // OK
    public static final BillingResult l = new BillingResult(-1); // SERVICE_DISCONNECTED
    public static final BillingResult m = new BillingResult(-3); // SERVICE_TIMEOUT
}
