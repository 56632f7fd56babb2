package androidx.appcompat.app;

import androidx.lifecycle.Observer;

import cn.zenmerel.usbdemo.MainActivity;

/**
 * A payload b tagged with its kind a: 15 a PolicyRequest, 16 an OnProgress, 18 the DetailActivity,
 * 19 the MainActivity whose read view shows each posted line, 20 an InputContentWrapper.
 */
public final class j1_2 implements Observer {
    public final int a;
    public final Object b;

    public j1_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onChanged(Object value) {
        if (a == 19 && value != null) {
            ((MainActivity) b).readValueView.append(value.toString());
        }
    }
}
