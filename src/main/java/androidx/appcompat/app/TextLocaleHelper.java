/*
 * Compares two locale lists for equality; two nulls count as equal.
 */
package androidx.appcompat.app;

import android.os.LocaleList;

import java.util.Objects;

public final class TextLocaleHelper {

    public static boolean equalsLocales(LocaleList a, LocaleList b) {
        return Objects.equals(a, b);
    }
}
