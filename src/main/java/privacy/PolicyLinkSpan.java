/*
 * Turns the policy title in the privacy dialog into a link that starts WebPolicyActivity from the
 * request's activity.
 */
package privacy;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.zenmerel.privacy.WebPolicyActivity;

public final class PolicyLinkSpan extends ClickableSpan {

    public final PrivacyDialogFragment dialog;

    public PolicyLinkSpan(PrivacyDialogFragment privateDialog) {
        dialog = privateDialog;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Uses the paint's link color and turns off the underline that ClickableSpan draws by
        // default.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        PolicyRequest request = dialog.request;
        // A click made before a request is attached to the dialog does nothing.
        if (request != null) {
            request.activity.startActivity(new Intent(request.activity, WebPolicyActivity.class));
        }
    }
}
