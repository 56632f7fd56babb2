/*
 * Lists the third-party libraries the app uses. onCreate builds OpenSourceItem entries, each with
 * a name, version, license name, license address, a description from string resources and a
 * project address. It hands the list to an OpenSourceAdapter shown in a vertical RecyclerView. The
 * up arrow closes the screen, and other menu items go to the superclass.
 */
package cn.zenmerel.usbdemo.about;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.solnemex.LayoutIds;
import app.solnemex.StringIds;
import app.solnemex.ViewIds;

import item.OpenSourceAdapter;
import item.OpenSourceItem;

import java.util.ArrayList;
import java.util.List;

public class OpenSourceActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_open_source);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        
        // The action bar is null-checked here, so without one the title and up-arrow setup is
        // skipped and the list below is still built.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(StringIds.open_source_libraries));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        RecyclerView recyclerView = findViewById(ViewIds.recycler_open_source);
        // A LinearLayoutManager with its default orientation stacks the entries vertically; a
        // RecyclerView with no layout manager lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        // Entries appear in the order they are added. Listing another library means adding one
        // more OpenSourceItem here with the same six arguments.
        List<OpenSourceItem> items = new ArrayList<>();
        String desc_qmui = getString(StringIds.desc_qmui);
        items.add(new OpenSourceItem("QMUI_Android", "2.0.0-alpha10", "Apache v2.0",
                "https://www.apache.org/licenses/LICENSE-2.0", desc_qmui,
                "https://github.com/Tencent/QMUI_Android"));
        
        // Toasty
        String desc_toasty = getString(StringIds.desc_toasty);
        items.add(new OpenSourceItem("Toasty", "1.4.2", "LGPL v3.0", 
            "https://www.gnu.org/licenses/lgpl-3.0", 
            desc_toasty, "https://github.com/GrenderG/Toasty"));

        // The adapter is attached only after the list is complete, so the first layout pass
        // already sees both entries.
        OpenSourceAdapter adapter = new OpenSourceAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is handled here and returns true, while other items are deferred to the superclass
        // so its default menu handling stays in place.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
