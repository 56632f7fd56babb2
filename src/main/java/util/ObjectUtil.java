/*
 * Compares two objects null-safely; two nulls count as equal.
 */
package util;

import java.util.Objects;

public final class ObjectUtil {

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
