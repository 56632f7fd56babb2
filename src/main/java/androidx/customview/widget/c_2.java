/*
 * Declares one callback that receives an integer event type and data.
 */
package androidx.customview.widget;

public interface c_2 {
    void g(int eventType, Object data);
}
