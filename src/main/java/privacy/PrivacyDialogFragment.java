/*
 * Shows the untitled, borderless privacy consent dialog, with agree and disagree buttons and a
 * message whose policy title is a clickable link. The caller assigns request before showing the
 * dialog. The link span and both button listeners read it on each click and stop early when it is
 * null.
 */
package privacy;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public final class PrivacyDialogFragment extends DialogFragment {


    public Button agreeButton;
    public Button disagreeButton;
    public TextView contentView;

    public PolicyRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除dialog的标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除dialog的边框
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflating with a null parent means the root layout params from the container are not
        // applied.
        View view = inflater.inflate(PrivacyLayouts.dialog_private, null);
        agreeButton = view.findViewById(PrivacyViewIds.btn_agree);
        disagreeButton = view.findViewById(PrivacyViewIds.btn_disagree);
        contentView = view.findViewById(PrivacyViewIds.tv_private_content);

        SpannableStringBuilder builder = new SpannableStringBuilder("根据相关法律法规要求，为保护个人信息，你可阅读《隐私政策》了解详细信息。如你同意，请点击\"同意\"。");
        // Offsets 23 to 29, end exclusive, cover the six characters 《隐私政策》, so changing the
        // message text means recomputing both spans.
        builder.setSpan(new PolicyLinkSpan(this), 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3a89d1")), 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the pressed-link background.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setText(builder);

        // Action 0 takes the agree path in PolicyButtonListener, and 1 takes the disagree path.
        agreeButton.setOnClickListener(new PolicyButtonListener(this, 0));
        disagreeButton.setOnClickListener(new PolicyButtonListener(this, 1));
        return view;
    }


}
