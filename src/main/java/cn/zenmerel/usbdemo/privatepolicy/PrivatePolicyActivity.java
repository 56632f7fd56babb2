/*
 * Shows the privacy policy text from PolicyTextProvider under a toolbar with an up arrow, and
 * closes the screen when that arrow is pressed.
 */
package cn.zenmerel.usbdemo.privatepolicy;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenmerel.usbdemo.R;
import cn.zenmerel.usbdemo.util.PolicyTextProvider;

/**
 * description:隐私政策
 */
public class PrivatePolicyActivity extends AppCompatActivity {
  @BindView(R.id.private_policy)
  TextView privatePolicyContent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_private_policy);
    // Binding must follow setContentView, because the bound TextView is looked up in the inflated
    // layout.
    ButterKnife.bind(this);
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("隐私政策");
    setSupportActionBar(toolbar);
    // The up arrow and home button are only enabled when an action bar is present after
    // setSupportActionBar.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }
    privatePolicyContent.setText(PolicyTextProvider.getInstance().getPolicyText(this));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Any other menu item is also reported as handled, but only home closes the screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return true;
  }
}
