/*
 * Shows a static contact page from its layout under a titled toolbar whose up arrow closes the
 * page. It holds no state and reads no data.
 */
package cn.zenmerel.usbdemo.about;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.solnemex.LayoutIds;
import app.solnemex.ViewIds;

public class ContactActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_contact);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("联系我们");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true for every item means no menu selection reaches the superclass, and only
        // home finishes the activity.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }
}
