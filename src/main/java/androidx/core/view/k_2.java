package androidx.core.view;

import android.os.Handler;
import android.os.Looper;

public final class k_2 {

    /** A Handler whose messages are asynchronous (API 28 and up). */
    public static Handler a(Looper looper) {
        return Handler.createAsync(looper);
    }
}
