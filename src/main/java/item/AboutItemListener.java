/*
 * Each about row gets its own listener holding the activity and a kind. A click starts
 * ContactActivity when kind is 0 and AppFunctionActivity for any other kind, launched from that
 * activity.
 */
package item;

import android.content.Intent;
import android.view.View;

import cn.zenmerel.usbdemo.about.AboutActivity;
import cn.zenmerel.usbdemo.about.AppFunctionActivity;
import cn.zenmerel.usbdemo.about.ContactActivity;

/**
 * An about row: 0 opens the contact screen, 1 the app functions.
 */
public final class AboutItemListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final int kind;

    public AboutItemListener(AboutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Class<?> target = kind == 0 ? ContactActivity.class : AppFunctionActivity.class;
        activity.startActivity(new Intent(activity, target));
    }
}
