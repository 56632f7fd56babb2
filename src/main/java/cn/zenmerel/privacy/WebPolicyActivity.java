/*
 * Shows the online privacy policy page in a WebView added to a container at runtime, under a
 * toolbar with an up button. A progress bar is looked up for the page load. The back key steps
 * through web history before leaving the screen, and onDestroy tears the WebView down.
 */
package cn.zenmerel.privacy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import privacy.PrivacyViewIds;
import privacy.PrivacyLayouts;
import privacy.PolicyWebViewClient;
import privacy.PolicyWebChromeClient;

public class WebPolicyActivity extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar ;
    public final String url = "http://www.vendor.example/privacy/android/usbassist/";
    public LinearLayout contentContainer;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(PrivacyLayouts.activity_privacy_web);
        Toolbar toolbar = findViewById(PrivacyViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("隐私政策");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        contentContainer = findViewById(PrivacyViewIds.container);
        progressBar = findViewById(PrivacyViewIds.progressBar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context, so the WebView does not reference this Activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        contentContainer.addView(webView);

        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE makes every visit fetch the page from the network instead of showing a
        // stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PolicyWebViewClient());
        webView.setWebChromeClient(new PolicyWebChromeClient(this));
        webView.loadUrl(url);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back returns to the previous page while history exists; otherwise default handling,
        // usually closing the activity, applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onDestroy() {
        // Blanks the content, clears history and cache, detaches the view from its container, then
        // destroys it. Nulling the field makes a repeated call skip this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
