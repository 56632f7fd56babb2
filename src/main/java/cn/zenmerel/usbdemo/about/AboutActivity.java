/*
 * Builds the about screen: a toolbar with an up arrow, a label showing the installed version name,
 * and one grouped list section whose rows hand clicks to listener objects. Pressing the up arrow
 * closes the screen.
 */
package cn.zenmerel.usbdemo.about;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.solnemex.LayoutIds;
import app.solnemex.ViewIds;

import cn.zenmerel.usblib.util.AppUtil;

import item.AboutItemListener;
import item.VersionCheckListener;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class AboutActivity extends AppCompatActivity {
    public QMUIGroupListView groupListView;
    /**
     * Set to this in onCreate before any use, so the version lookup below receives the activity as
     * its context.
     */
    public AboutActivity activity;
    /**
     * Appears only as text on the last list row.
     */
    public final String icpNumber = "苏ICP备18001197号-9A";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_about);
        activity = this;

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("关于");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        groupListView = findViewById(ViewIds.groupListView);
        TextView about_txt = findViewById(ViewIds.about_txt);
        // The version name is prefixed with "V ", so a version name of 1.2 is shown as "V 1.2".
        about_txt.setText("V " + AppUtil.getVersionName(activity));                 //显示本地APP版本
        QMUICommonListItemView contactItem = groupListView.createItemView("联系我们");
        contactItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView appFunctionItem = groupListView.createItemView("APP功能介绍");
        appFunctionItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView firmwareItem = groupListView.createItemView("固件升级功能介绍");
        firmwareItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView versionItem = groupListView.createItemView("检查最新版本");
        versionItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Unlike the rows above, this row gets no chevron accessory, and it is later added with a
        // null listener.
        QMUICommonListItemView icpView = groupListView.createItemView("备案号:" + icpNumber);


        // Both rows use the AboutItemListener class and are told apart only by the integer given
        // here: 0 for the contact row and 1 for the app-function row.
        AboutItemListener contactListener = new AboutItemListener(this, 0);
        AboutItemListener appFunctionListener = new AboutItemListener(this, 1);

        // Rows appear in the order they are added, under an empty section title.
        QMUIGroupListView.newSection(this)
                .setTitle("")
                .addItemView(contactItem, contactListener)
                .addItemView(appFunctionItem, appFunctionListener)
                .addItemView(versionItem, new VersionCheckListener())
                .addItemView(icpView, null)//备案号不添加点击事件
                .addTo(groupListView);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's home (up) item closes the activity, but the method returns true for
        // every item, so no selection is passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

}
