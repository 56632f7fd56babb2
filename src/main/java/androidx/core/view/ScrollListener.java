/*
 * Declares callbacks for scroll progress and for reaching a scroll limit.
 */
package androidx.core.view;

public interface ScrollListener {
    void onScrollProgress(int i, int i1, int i2, int i3);

    void onScrollLimit(int i, int i1, int i2, boolean b);
}
