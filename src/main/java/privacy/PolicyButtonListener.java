/*
 * Handles the two buttons of the privacy dialog, chosen by the action given at construction: 0
 * agrees and any other value disagrees. Both paths dismiss the dialog first, then stop if no
 * PolicyRequest was attached. Agreeing stores KEY_AGREE_PRIVATE_POLICY as true in the
 * PRIVATE_POLICY preferences and continues the request's callback, possibly after a one-time help
 * dialog. Disagreeing stores false and ends the process.
 */
package privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.TaggedPayload;

public final class PolicyButtonListener implements View.OnClickListener {


    public final int action;
    public final PrivacyDialogFragment dialog;

    public PolicyButtonListener(PrivacyDialogFragment privateDialog, int i) {
        action = i;
        dialog = privateDialog;
    }


    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                PolicyRequest request = dialog.request;
                if (request == null) {
                    return;
                }
                SharedPreferences preferences = request.activity.getSharedPreferences("PRIVATE_POLICY", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("KEY_AGREE_PRIVATE_POLICY", true);
                // apply writes to disk in the background, but the in-memory value is visible to
                // later reads in this process at once.
                editor.apply();
                // Requests that don't need the help dialog continue right after the agreement is
                // stored.
                if (!request.needsDialog) {
                    request.callback.onContinue();
                    return;
                }
                // KEY_FIRST_LAUNCH defaults to true and is cleared before showing, so the help
                // dialog appears only on the first agreement; a later agreement continues at once.
                if (request.activity.getSharedPreferences("PRIVATE_POLICY", Context.MODE_PRIVATE)
                        .getBoolean("KEY_FIRST_LAUNCH", true)) {
                    SharedPreferences.Editor edit = request.activity.getSharedPreferences("PRIVATE_POLICY", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("KEY_FIRST_LAUNCH", false);
                    edit.apply();
                    // Kind 15 tells HelpDialogFragment.onDismiss to treat the payload as a
                    // PolicyRequest and call its callback, so the request continues when the help
                    // dialog closes.
                    TaggedPayload callback = new TaggedPayload(15, request);
                    Bundle bundle = new Bundle();
                    HelpDialogFragment helpDialog = new HelpDialogFragment();
                    helpDialog.setArguments(bundle);
                    // Blocking back-button and outside-touch cancel leaves the dialog's own button
                    // as the way to close it.
                    helpDialog.setCancelable(false);
                    helpDialog.callback = callback;
                    helpDialog.show(request.activity.getSupportFragmentManager(), HelpDialogFragment.class.getName());
                } else {
                    request.callback.onContinue();
                }
                break;
            default:
                dialog.dismiss();
                PolicyRequest request1 = dialog.request;
                if (request1 == null) {
                    return;
                }
                SharedPreferences preferences1 = request1.activity.getSharedPreferences("PRIVATE_POLICY", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences1.edit();
                // Writing false explicitly revokes any earlier agreement. commit stores it before the
                // exit below.
                editor1.putBoolean("KEY_AGREE_PRIVATE_POLICY", false);
                editor1.commit();
                // The process ends here, so the request's callback is never continued on this
                // path.
                System.exit(0);
                break;
        }
    }
}
