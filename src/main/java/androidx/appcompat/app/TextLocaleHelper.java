package androidx.appcompat.app;

import android.os.LocaleList;

public final class TextLocaleHelper {

    public static boolean equalsLocales(LocaleList a, LocaleList b) {
        return a == null ? b == null : a.equals(b);
    }
}
