/*
 * Stand-in for the maker's com.touchmcu.ui dialog helper, which is not served: a small working
 * replacement with only the call this app makes. It shows a plain AlertDialog.
 */
package com.touchmcu.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtil {

    private static final DialogUtil INSTANCE = new DialogUtil();

    public static DialogUtil getInstance() {
        return INSTANCE;
    }

    public AlertDialog showSimpleDialog(Context context, String message, String buttonText,
            DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(buttonText, listener).create();
        dialog.show();
        return dialog;
    }
}
