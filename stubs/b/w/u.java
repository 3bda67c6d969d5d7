// Stand-in for Google Play services (Preconditions, obfuscated b.w.u): argument and state checks.
package b.w;

public final class u {
    public static void checkArgument(boolean expression, Object message) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(message));
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) throw new IllegalStateException(String.valueOf(message));
    }
}
