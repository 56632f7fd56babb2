package androidx.appcompat.app;

import android.os.Trace;

/**
 * Trace helpers for StartupManager.
 */
public final class g_2 {

    /** Whether tracing is on. */
    public static boolean J() {
        return Trace.isEnabled();
    }

    /** Begins a trace section with this name. */
    public static void e(String name) {
        Trace.beginSection(name);
    }
}
