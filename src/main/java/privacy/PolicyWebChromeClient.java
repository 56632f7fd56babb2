/*
 * Mirrors WebView load progress, from 0 to 100, on the activity's progressBar, hiding the bar when
 * loading completes and showing it again while a page loads.
 */
package privacy;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.zenmerel.privacy.WebPolicyActivity;

public final class PolicyWebChromeClient extends WebChromeClient {

    public final WebPolicyActivity activity;

    public PolicyWebChromeClient(WebPolicyActivity webPolicyActivity) {
        activity = webPolicyActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Only exactly 100 hides the bar; a value of 40, for example, keeps it visible at 40.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
