package androidx.fragment.app;

/**
 * Thrown when a startup initializer cannot be found or fails.
 */
public final class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}
