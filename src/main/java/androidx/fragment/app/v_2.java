package androidx.fragment.app;

/**
 * Thrown when a startup initializer cannot be found or fails.
 */
public final class v_2 extends RuntimeException {
    public v_2(Throwable cause) {
        super(cause);
    }
}
