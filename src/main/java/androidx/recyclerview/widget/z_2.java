package androidx.recyclerview.widget;

import android.content.Context;

/**
 * The divider drawn between list rows.
 */
public final class z_2 extends DividerItemDecoration {
    public z_2(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }
}
