/*
 * Screen for sending data to, and showing data from, one opened USB interface. onCreate reads the
 * device and interface from the intent and opens them through the shared UsbHostManager. It then
 * fills two endpoint spinners from the interface's IN and OUT endpoints, observes the LivaDataUtil
 * stream keyed by this class name, and registers that same key with the manager. onClick clears
 * the receive text or the write fields, or else sends data. Endpoint 0 sends a control transfer
 * built from eight hex byte fields; any other endpoint sends the typed text as a bulk write. The
 * device is closed on back and again on destroy.
 */
package cn.zenmerel.usbdemo;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.TaggedPayload;
import androidx.appcompat.widget.Toolbar;

import cn.zenmerel.usblib.UsbHostManager;
import cn.zenmerel.usblib.info.ControlParameter;
import cn.zenmerel.usblib.info.UsbEndpointInfo;
import cn.zenmerel.usblib.util.LivaDataUtil;
import cn.zenmerel.usblib.util.USBLog;
import cn.zenmerel.usblib.util.UsbDeviceUtil;

import es.dmoral.toasty.Toasty;

import hexutil.HexUtil;

import app.solnemex.ReadFilterSpinnerListener;
import app.solnemex.VisibilitySpinnerListener;
import app.solnemex.ViewIds;
import app.solnemex.LayoutIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	public UsbDevice device;
	public UsbInterface usbInterface;

	public Toolbar toolbar;
	public TextView readValueView, writeNumView;
	public Spinner recvFilterSpinner, writeFilterSpinner;
	public CheckBox writeHexCheck;
	public Button recvClearButton, writeClearButton;
	public EditText cmdTypeEdit, cmdRequestEdit, cmdValueLowEdit, cmdValueHighEdit,
			cmdIndexLowEdit, cmdIndexHighEdit, cmdLengthLowEdit, cmdLengthHighEdit;
	public EditText writeValueEdit;
	public LinearLayout cmdLayout;
	public Button writeButton;

	public final ReadFilterSpinnerListener recvFilterListener = new ReadFilterSpinnerListener();
	public final VisibilitySpinnerListener writeFilterListener = new VisibilitySpinnerListener(this);

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		UsbHostManager.getInstance().closeDevice(device);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen that ends without the back key (rotation, finish) closes the device too; the
		// new screen after a rotation opens it again.
		if (device != null) {
			UsbHostManager.getInstance().closeDevice(device);
		}
	}

	@Override
	public void onClick(View v) {
		// Clearing the receive text also scrolls back to the top, because the view scrolls through
		// ScrollingMovementMethod.
		if (v.getId() == ViewIds.usb_recv_clear) {
			readValueView.setText("");
			readValueView.scrollTo(0, 0);
			return;
		}
		if (v.getId() == ViewIds.usb_write_clear) {
			cmdTypeEdit.setText("");
			cmdRequestEdit.setText("");
			cmdValueLowEdit.setText("");
			cmdValueHighEdit.setText("");
			cmdIndexLowEdit.setText("");
			cmdIndexHighEdit.setText("");
			cmdLengthLowEdit.setText("");
			cmdLengthHighEdit.setText("");
			writeValueEdit.setText("");
			return;
		}
		ControlParameter param = null;
		if (v.getId() == ViewIds.usb_write) {
			String name = (String) writeFilterSpinner.getSelectedItem();
			// Write items are built in onCreate as a two-character prefix followed by the endpoint
			// number, so substring(2) leaves just the number. The first item always yields 0.
			int epNum = Integer.parseInt(name.substring(2));
			USBLog.d("当前选中端点为: " + epNum);

			// Endpoint 0 means a control transfer. All eight setup fields must be filled,
			// otherwise param stays null and the error toast below is shown.
			if (epNum == 0) {
				if (HexUtil.isFilled(cmdTypeEdit) && HexUtil.isFilled(cmdRequestEdit) && HexUtil.isFilled(cmdValueLowEdit) &&
						HexUtil.isFilled(cmdValueHighEdit) && HexUtil.isFilled(cmdIndexLowEdit) && HexUtil.isFilled(cmdIndexHighEdit)
						&& HexUtil.isFilled(cmdLengthLowEdit) && HexUtil.isFilled(cmdLengthHighEdit)) {
					String usbWriteValue = writeValueEdit.getText().toString();
					// wLength is built from two bytes, low first, each masked to unsigned. Low
					// 0x10 and high 0x01 give 16 + 1 * 256 = 272.
					int usbCmdLength = (HexUtil.parseByte(cmdLengthLowEdit) & 0xFF)
							+ (HexUtil.parseByte(cmdLengthHighEdit) & 0xFF) * 256;
					//控制传输包的长度
					USBLog.d("usbCmdLength: " + usbCmdLength);
					//输入数据的长度
					USBLog.d("usbWriteValue: " + usbWriteValue.length());
					boolean errParam = false;
					// A clear bit 7 in bmRequestType means host-to-device (OUT). Only then must
					// the typed data be long enough. In hex mode each byte takes two characters,
					// so 272 bytes need at least 544 characters.
					if ((HexUtil.parseByte(cmdTypeEdit) & 0x80) == 0)//判断OUT
					{
						if (writeHexCheck.isChecked()) {
							if (usbWriteValue.length() < usbCmdLength * 2) {
								errParam = true;
							}
						} else {
							if (usbWriteValue.length() < usbCmdLength) {
								errParam = true;
							}
						}
					}
					if (!errParam) {
						param = new ControlParameter();
						param.setControlRequestType(HexUtil.parseByte(cmdTypeEdit) & 0xFF);
						param.setControlRequest(HexUtil.parseByte(cmdRequestEdit) & 0xFF);
						// wValue and wIndex are combined the same way as wLength: low byte plus
						// high byte times 256.
						int vlaue = (HexUtil.parseByte(cmdValueLowEdit) & 0xFF) + (HexUtil.parseByte(cmdValueHighEdit) & 0xFF) * 256;
						param.setControlValue(vlaue);
						int index = (HexUtil.parseByte(cmdIndexLowEdit) & 0xFF) + (HexUtil.parseByte(cmdIndexHighEdit) & 0xFF) * 256;
						param.setControlIndex(index);
						int length = (HexUtil.parseByte(cmdLengthLowEdit) & 0xFF) + (HexUtil.parseByte(cmdLengthHighEdit) & 0xFF) * 256;
						param.setControlLength(length);
						byte usbWriteBuffer[];
						if ((param.getControlRequestType() & 0x80) == 0) {
							param.setDirection(ControlParameter.Direction.OUT);
							usbWriteValue = writeValueEdit.getText().toString();
							usbCmdLength = (HexUtil.parseByte(cmdLengthLowEdit) & 0xFF) + (HexUtil.parseByte(cmdLengthHighEdit) & 0xFF) * 256;
							// The buffer is always exactly wLength bytes. Copying the smaller of
							// the two lengths cuts off extra input instead of writing past the
							// end.
							usbWriteBuffer = new byte[usbCmdLength];
							byte data[];
							if (writeHexCheck.isChecked()) {
								// The text is lower-cased before hexToBytes, so upper-case A to F
								// arrive as a to f.
								data = HexUtil.hexToBytes(usbWriteValue.toLowerCase(Locale.getDefault()));
							} else {
								// Without hex mode, the text is encoded with the platform default
								// charset.
								data = usbWriteValue.getBytes();
							}
							System.arraycopy(data, 0, usbWriteBuffer, 0, Math.min(data.length, usbWriteBuffer.length));
							param.setControlBuffer(usbWriteBuffer);
						} else {
							param.setDirection(ControlParameter.Direction.IN);
							// For IN requests, a zeroed buffer of wLength bytes is passed along
							// with the parameters.
							param.setControlBuffer(new byte[param.getControlLength()]);
						}
					}
				}
			} else {
				UsbHostManager hostManager = UsbHostManager.getInstance();
				UsbDevice udevice = device;
				UsbInterface uinterface = usbInterface;
				UsbEndpoint uendpoint = null;
				// Takes the first OUT endpoint whose number matches. uendpoint stays null if none
				// does.
				for (int i = 0; i < uinterface.getEndpointCount(); i++) {
					UsbEndpoint ue = uinterface.getEndpoint(i);
					if (ue.getEndpointNumber() == epNum && ue.getDirection() == UsbConstants.USB_DIR_OUT) {
						uendpoint = ue;
						break;
					}
				}
				String usbWriteValue = writeValueEdit.getText().toString();
				byte usbWriteBuffer[];
				if (writeHexCheck.isChecked()) {
					usbWriteBuffer = HexUtil.hexToBytes(usbWriteValue.toLowerCase(Locale.getDefault()));
				} else {
					usbWriteBuffer = usbWriteValue.getBytes();
				}
				// Bulk writes return right away, so the control-parameter check below applies only
				// to endpoint 0.
				hostManager.writeBulkData(udevice, uinterface, uendpoint, usbWriteBuffer);
				return;
			}
			// param is null when a setup field was empty or the OUT data was shorter than wLength.
			if (param == null) {
				Toasty.error(this, "请检查参数").show();
			} else {
				UsbHostManager.getInstance().writeControlData(device, param);
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_main);
		device = getIntent().getParcelableExtra("usbDevice");
		usbInterface = getIntent().getParcelableExtra("usbInterface");
		// Both extras are required. Without either, only the bare layout is shown and no listeners
		// are attached.
		if (device == null || usbInterface == null) {
			return;
		}
		toolbar = findViewById(ViewIds.toolbar);
		readValueView = findViewById(ViewIds.usb_read_value);
		recvFilterSpinner = findViewById(ViewIds.usb_recv_filter);
		recvClearButton = findViewById(ViewIds.usb_recv_clear);
		writeNumView = findViewById(ViewIds.usb_write_num);
		writeFilterSpinner = findViewById(ViewIds.usb_write_filter);
		writeHexCheck = findViewById(ViewIds.usb_write_hex);
		writeClearButton = findViewById(ViewIds.usb_write_clear);
		cmdTypeEdit = findViewById(ViewIds.usb_cmd_type);
		cmdRequestEdit = findViewById(ViewIds.usb_cmd_request);
		cmdValueLowEdit = findViewById(ViewIds.usb_cmd_value_low);
		cmdValueHighEdit = findViewById(ViewIds.usb_cmd_value_high);
		cmdIndexLowEdit = findViewById(ViewIds.usb_cmd_index_low);
		cmdIndexHighEdit = findViewById(ViewIds.usb_cmd_index_high);
		cmdLengthLowEdit = findViewById(ViewIds.usb_cmd_length_low);
		cmdLengthHighEdit = findViewById(ViewIds.usb_cmd_length_high);
		cmdLayout = findViewById(ViewIds.cmd_linerlayout);
		writeValueEdit = findViewById(ViewIds.usb_write_value);
		writeButton = findViewById(ViewIds.usb_write);

		toolbar.setTitle(device.getDeviceName());
		toolbar.setSubtitle(String.format(Locale.US, "%04X:%04X", device.getVendorId(), device.getProductId()));
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		//打开设备
		if (UsbHostManager.getInstance().openDevice(device, usbInterface)) {
			USBLog.d("打开USB设备成功");
			ArrayList<UsbEndpointInfo> eis = UsbDeviceUtil.getEndpointInfo(usbInterface);
			List<UsbEndpoint> usbInEndpointList = new ArrayList<>();
			List<UsbEndpoint> usbOutEndpointList = new ArrayList<>();
			for (UsbEndpointInfo info : eis) {
				// Endpoints are split by direction: IN endpoints feed the receive filter and OUT
				// endpoints feed the write filter.
				if (info.getmUsbEndpoint().getDirection() == UsbConstants.USB_DIR_IN) {//IN
					usbInEndpointList.add(info.getmUsbEndpoint());
				} else {
					usbOutEndpointList.add(info.getmUsbEndpoint());
				}
			}
			List<String> readFilterList = new ArrayList<>();
			List<String> writeFilterList = new ArrayList<>();
			// Endpoint 0 is added by hand at the head of both lists, after a show-all entry in the
			// receive list. The interface's own endpoints are appended after it.
			readFilterList.add("全部显示");
			readFilterList.add("端点0");

			writeFilterList.add("端点0");
			for (UsbEndpoint endpoint : usbInEndpointList) {
				readFilterList.add("端点" + endpoint.getEndpointNumber());
			}
			for (UsbEndpoint endpoint : usbOutEndpointList) {
				writeFilterList.add("端点" + endpoint.getEndpointNumber());
			}
			ArrayAdapter<String> readSpinnerAdapter = new ArrayAdapter<>(this,LayoutIds.spinner_item,readFilterList);
			ArrayAdapter<String> writeSpinnerAdapter = new ArrayAdapter<>(this,LayoutIds.spinner_item,writeFilterList);
			recvFilterSpinner.setAdapter(readSpinnerAdapter);
			writeFilterSpinner.setAdapter(writeSpinnerAdapter);
			recvFilterSpinner.setOnItemSelectedListener(recvFilterListener);
			writeFilterSpinner.setOnItemSelectedListener(writeFilterListener);

			readValueView.setMovementMethod(ScrollingMovementMethod.getInstance());
			// The observer and the manager registration use the same key, this class's name.
			LivaDataUtil.getInstance().with(getClass().getName()).observe(this, new TaggedPayload(19,this));
			UsbHostManager.getInstance().register(getClass().getName());
		} else {
			writeButton.setEnabled(false);
			Toasty.error(this, "打开设备失败", Toast.LENGTH_SHORT).show();
			return;
		}

		//按钮监听
		recvClearButton.setOnClickListener(this);
		writeButton.setOnClickListener(this);
		writeClearButton.setOnClickListener(this);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow goes through onBackPressed, so it also closes the device.
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
