/*
 * Shows one USB device taken from the launching intent under the key usbDevice. Its name and
 * vendor:product IDs go in the toolbar, and its interfaces fill a single-column list with
 * dividers. If the extra is missing, onCreate stops after setting the layout, so neither the
 * toolbar nor the list is configured.
 */
package cn.zenmerel.usbdemo;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.TaggedPayload;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import cn.zenmerel.usblib.info.UsbInterfaceInfo;
import cn.zenmerel.usblib.util.UsbDeviceUtil;

import app.solnemex.ViewIds;
import app.solnemex.LayoutIds;

import java.util.ArrayList;
import java.util.Locale;

import usb.ui.UsbInterfaceAdapter;

public class DetailActivity extends AppCompatActivity {
	public UsbDevice device;
	public RecyclerView recyclerView;
	public Toolbar toolbar;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_detail);
		device = getIntent().getParcelableExtra("usbDevice");
		if (device == null) {
			return;
		}
		toolbar = findViewById(ViewIds.toolbar);
		recyclerView = findViewById(ViewIds.recyclerView_detail);

		toolbar.setTitle(device.getDeviceName());
		// Each ID is printed as four uppercase hex digits; for example, vendor 0x12AB and product
		// 0x34 give 12AB:0034. Locale.US keeps the digits ASCII.
		toolbar.setSubtitle(String.format(Locale.US, "%04X:%04X", device.getVendorId(), device.getProductId()));
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
		DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(decoration);
		// The adapter is filled by assigning its fields directly before it is attached to the
		// list.
		ArrayList<UsbInterfaceInfo> uis = UsbDeviceUtil.getInterfaceInfo(device);
		UsbInterfaceAdapter adapter = new UsbInterfaceAdapter();
		adapter.context = this;
		adapter.interfaces = uis;
		adapter.host = new TaggedPayload(18, this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow acts the same as the back key.
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
