/*
 * Declares an interface with no methods of its own.
 */
package androidx.customview.widget;

public interface d_2 {
}
