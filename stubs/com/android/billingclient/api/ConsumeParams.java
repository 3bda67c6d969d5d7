// Stand-in for Play Billing: the token to consume.
package com.android.billingclient.api;

public final class ConsumeParams {
    public String a;
}
