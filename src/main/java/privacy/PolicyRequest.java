/*
 * Carries what the privacy flow needs: the host activity for preferences and dialogs, whether
 * agreeing goes through the first-launch help dialog, and the callback to continue afterwards.
 */
package privacy;

import androidx.appcompat.app.AppCompatActivity;

import cn.zenmerel.privacy.callback.OnProgress;

public final class PolicyRequest {

    public final AppCompatActivity activity;

    public final boolean needsDialog;

    public final OnProgress callback;

    public PolicyRequest(AppCompatActivity activity, boolean needsDialog, OnProgress callback) {
        this.activity = activity;
        this.needsDialog = needsDialog;
        this.callback = callback;
    }
}
