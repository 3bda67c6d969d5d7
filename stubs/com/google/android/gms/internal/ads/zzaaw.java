// Stand-in for Google Mobile Ads (zzaaw): a named SDK flag with its default value.
package com.google.android.gms.internal.ads;

public class zzaaw<T> {
    final String key;
    final T defaultValue;

    zzaaw(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
