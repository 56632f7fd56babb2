/*
 * Shows a read-only page of feature descriptions: it sets up a toolbar with an up arrow, loads the
 * text of the functions.txt asset into one TextView, and closes when the up arrow is pressed.
 */
package cn.zenmerel.usbdemo.about;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.solnemex.LayoutIds;
import app.solnemex.ViewIds;

import privacy.PolicyHelper;
import text.edit.TextDeleter;

public class AppFunctionActivity extends AppCompatActivity {
    public TextView functionContent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_app_function);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("功能介绍");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView textView = findViewById(ViewIds.function_content);
        if (TextDeleter.primaryInstance == null) {
            synchronized (TextDeleter.class) {
                TextDeleter.primaryInstance = new TextDeleter();
            }
        }
        // 从 assets 中逐行读取功能介绍
        textView.setText(PolicyHelper.readAsset(this, "functions.txt"));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every menu item is reported as handled by returning true, and only the home item also
        // closes the screen.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }
}
