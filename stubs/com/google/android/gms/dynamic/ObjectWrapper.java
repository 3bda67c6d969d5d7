// Stand-in for Google Play services (ObjectWrapper): wraps an object handed across the SDK's interfaces.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> {
    private final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> T unwrap(ObjectWrapper<T> wrapper) {
        return wrapper.wrapped;
    }
}
