package androidx.appcompat.app;

import androidx.lifecycle.Observer;

import cn.zenmerel.usbdemo.MainActivity;

/**
 * A payload tagged with its kind: 15 a PolicyRequest, 16 an OnProgress, 18 the DetailActivity,
 * 19 the MainActivity whose read view shows each posted line, 20 an InputContentWrapper.
 */
public final class TaggedPayload implements Observer {
    public final int kind;
    public final Object payload;

    public TaggedPayload(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 19 && value != null) {
            ((MainActivity) payload).readValueView.append(value.toString());
        }
    }
}
