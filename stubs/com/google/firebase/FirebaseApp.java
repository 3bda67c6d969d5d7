// Stand-in for Firebase (FirebaseApp): the default app and its components (Crashlytics).
package com.google.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp() {
        components.put(FirebaseCrashlytics.class, new FirebaseCrashlytics());
    }

    /**
     * This stub builds the app on first use, while Firebase throws unless initialized first.
     */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
