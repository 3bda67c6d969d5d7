// Stand-in for Google Play services' Preconditions: argument and state checks.
package com.google.android.gms.common.internal;

public final class Preconditions {
    public static void checkArgument(boolean expression, Object message) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(message));
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) throw new IllegalStateException(String.valueOf(message));
    }
}
