package cn.zenmerel.usbdemo;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.zenmerel.privacy.utils.PrivacyUtil;
import cn.zenmerel.usbdemo.about.AboutActivity;
import cn.zenmerel.usbdemo.about.OpenSourceActivity;
import cn.zenmerel.usblib.UsbHostManager;
import cn.zenmerel.usblib.util.LivaDataUtil;

import com.google.android.material.navigation.NavigationView;

import app.solnemex.ViewIds;
import app.solnemex.LayoutIds;
import app.solnemex.MenuIds;
import app.solnemex.StringIds;
import app.solnemex.NoOpDialogListener;
import app.solnemex.CopyrightDialogRunner;
import app.solnemex.ScanActivityCallback;

import java.util.ArrayList;

import usb.ui.UsbDeviceAdapter;

public class ScanActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	public static final int initialValue = 0;
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView deviceList;
	public ScanActivity activity;
	public UsbDeviceAdapter deviceAdapter;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_scan);
		Toolbar toolbar = findViewById(ViewIds.toolbar);
		setSupportActionBar(toolbar);

		// Stores this same instance in a field.
		activity = this;

		DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
				StringIds.navigation_drawer_open, StringIds.navigation_drawer_close);

		// register the toggle as a drawer listener
		drawer.addDrawerListener(toggle);
		// sync the toggle's indicator with the current drawer state
		toggle.syncState();

		NavigationView navigationView = findViewById(ViewIds.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		deviceList = findViewById(ViewIds.usbListView);
		refreshLayout = findViewById(ViewIds.refresh);

		deviceList.setLayoutManager(new GridLayoutManager(this, 1));
		DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		deviceList.addItemDecoration(decoration);
		UsbDeviceAdapter adapter = new UsbDeviceAdapter();
		// Adapter fields are set directly. The device list starts empty.
		adapter.devices = new ArrayList<>();
		adapter.inflater = LayoutInflater.from(this);
		deviceAdapter = adapter;
		// The empty view is inflated against deviceList as parent but not attached to it
		// (attachToRoot is false).
		adapter.emptyView = LayoutInflater.from(this).inflate(LayoutIds.recycler_empty_scan, deviceList, false);
		deviceList.setAdapter(deviceAdapter);
		deviceAdapter.listener = new ScanActivityCallback(this);

        // The observer is registered before the scan result is posted under the same key just
        // below.
        LivaDataUtil.getInstance().with(getClass().getName()).observe(this, new ScanActivityCallback(this));
		// scanDevices is called once during onCreate.
		ArrayList<UsbDevice> devices = UsbHostManager.getInstance().scanDevices();
        LivaDataUtil.getInstance().postValue(getClass().getName(), devices);

		refreshLayout.setOnRefreshListener(new ScanActivityCallback(this));

		// Privacy protect Dialog ：User Service Agreement 用户协议及隐私保护权限提示窗
		PrivacyUtil.start(this, true, new ScanActivityCallback(this));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Ids that match no branch still fall through to closing the drawer.
		if (id == ViewIds.nav_private_policy) {
			PrivacyUtil.seePrivacyDetail(this);
		} else if (id == ViewIds.nav_feedback) {
			// The feedback dialog has only a confirm button, whose listener does nothing. Tapping
			// it just dismisses the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("　　如果您对本应用有任何疑问、意见或建议，" +
					"请登录本公司官网(http://www.vendor.example/)通过相关方式与我们联系。");
			builder.setTitle("意见反馈");
			builder.setPositiveButton("确定", new NoOpDialogListener());
			androidx.appcompat.app.AlertDialog dialog = builder.create();
			dialog.show();
		} else if (id == ViewIds.nav_about) {
			startActivity(new Intent(this, AboutActivity.class));
		} else if (id == ViewIds.nav_copyright) {
			handler.postDelayed(new CopyrightDialogRunner(this), 300);
		} else if (id == ViewIds.nav_open_source) {
			startActivity(new Intent(this, OpenSourceActivity.class));
		}

		DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
		// The drawer closes after any item is chosen.
		drawer.closeDrawers();
		// Returning true marks the chosen item as selected in the NavigationView.
		return true;
	}

	@Override
	public final void onBackPressed() {
		DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
        boolean isDrawerOpened = drawer.isDrawerOpen(GravityCompat.START);
        // Back first closes an open drawer. Only when the drawer is closed does it finish the
        // screen.
        if (isDrawerOpened) {
			drawer.closeDrawers();
		} else {
			super.onBackPressed();
		}
	}

	public final Handler handler = new Handler(Looper.getMainLooper());
}
