/*
 * Shows an untitled, borderless dialog whose scrollable text comes from the functions.txt asset
 * and which its single button closes. When the dialog is dismissed, it resumes whatever the caller
 * put in callback. Kind 15 means the payload is a PolicyRequest, whose own callback continues. Any
 * other kind is treated as an OnProgress and continued directly. The callback must be assigned
 * before dismissal, or nothing continues.
 */
package privacy;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.TaggedPayload;
import androidx.fragment.app.DialogFragment;

import cn.zenmerel.privacy.callback.OnProgress;

public final class HelpDialogFragment extends DialogFragment {

    public Button knownButton;
    public TextView helpContent;

    public TaggedPayload callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除dialog的标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除dialog的边框
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflating with a null parent means the root layout params from the container are not
        // applied.
        View view = inflater.inflate(PrivacyLayouts.dialog_help, null);
        knownButton = view.findViewById(PrivacyViewIds.btn_known);
        helpContent = view.findViewById(PrivacyViewIds.tv_help_content);
        helpContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        knownButton.setOnClickListener(v -> {
            // dismissAllowingStateLoss still closes the dialog after the activity has saved its
            // state, and onDismiss below runs either way.
            dismissAllowingStateLoss();
        });

        // readAsset returns null when the asset cannot be read, and that null goes straight to
        // setText.
        String content = PolicyHelper.readAsset(getActivity(), "functions.txt");
        helpContent.setText(content);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            switch (callback.kind) {
                case 15:
                    // 类型15时携带的是PolicyRequest
                    ((PolicyRequest) callback.payload).callback.onContinue();
                    break;
                // Any kind other than 15 must carry an OnProgress, or this cast throws
                // ClassCastException.
                default:
                    ((OnProgress) callback.payload).onContinue();
                    break;
            }
        }
    }
}
