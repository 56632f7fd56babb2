/*
 * Shows the privacy policy text, read from a bundled asset file, in a TextView beneath a toolbar
 * with an up button.
 */
package cn.zenmerel.privacy;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import privacy.PrivacyViewIds;
import privacy.PrivacyLayouts;
import privacy.PolicyHelper;

public class PrivatePolicyActivity extends AppCompatActivity {
    public TextView privacyPolicyView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(PrivacyLayouts.activity_privacy);
        privacyPolicyView = findViewById(PrivacyViewIds.private_policy);
        Toolbar toolbar = findViewById(PrivacyViewIds.toolbar);
        setSupportActionBar(toolbar);
        // The action bar can be null, so the title and up button are set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("隐私政策");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        privacyPolicyView.setText(PolicyHelper.readAsset(this, "privacy_policy_njqh.txt"));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home closes the screen, and every item reports as handled, so none reaches the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home)
            finish();
        return true;
    }
}
