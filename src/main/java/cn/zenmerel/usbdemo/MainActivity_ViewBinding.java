package cn.zenmerel.usbdemo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewUsbRecvClear;

  private View viewUsbWriteClear;

  private View viewUsbWrite;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the activity's decor view; setContentView must have run before this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.usbReadValue = Utils.findRequiredViewAsType(source, R.id.usb_read_value, "field 'usbReadValue'", TextView.class);
    target.usbRecvFilter = Utils.findRequiredViewAsType(source, R.id.usb_recv_filter, "field 'usbRecvFilter'", Spinner.class);
    View view;
    // The description names both the field and the click method, so a missing view's error says
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.usb_recv_clear, "field 'usbRecvClear' and method 'onViewClicked'");
    target.usbRecvClear = Utils.castView(view, R.id.usb_recv_clear, "field 'usbRecvClear'", Button.class);
    // Kept so unbind can remove the listener, which captures the activity; nulling the target
    // fields alone would leave that reference on the view.
    viewUsbRecvClear = view;
    // Debounced listener that drops rapid repeat clicks. All three buttons call the same
    // onViewClicked, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.usbWriteNum = Utils.findRequiredViewAsType(source, R.id.usb_write_num, "field 'usbWriteNum'", TextView.class);
    target.usbWriteFilter = Utils.findRequiredViewAsType(source, R.id.usb_write_filter, "field 'usbWriteFilter'", Spinner.class);
    target.usbWriteHex = Utils.findRequiredViewAsType(source, R.id.usb_write_hex, "field 'usbWriteHex'", CheckBox.class);
    // Reuses the same local; it must be stored in its own field before the next lookup overwrites
    // it.
    view = Utils.findRequiredView(source, R.id.usb_write_clear, "field 'usbWriteClear' and method 'onViewClicked'");
    target.usbWriteClear = Utils.castView(view, R.id.usb_write_clear, "field 'usbWriteClear'", Button.class);
    viewUsbWriteClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.usbCmdType = Utils.findRequiredViewAsType(source, R.id.usb_cmd_type, "field 'usbCmdType'", EditText.class);
    target.usbCmdRequest = Utils.findRequiredViewAsType(source, R.id.usb_cmd_request, "field 'usbCmdRequest'", EditText.class);
    target.usbCmdValueLow = Utils.findRequiredViewAsType(source, R.id.usb_cmd_value_low, "field 'usbCmdValueLow'", EditText.class);
    target.usbCmdValueHigh = Utils.findRequiredViewAsType(source, R.id.usb_cmd_value_high, "field 'usbCmdValueHigh'", EditText.class);
    target.usbCmdIndexLow = Utils.findRequiredViewAsType(source, R.id.usb_cmd_index_low, "field 'usbCmdIndexLow'", EditText.class);
    target.usbCmdIndexHigh = Utils.findRequiredViewAsType(source, R.id.usb_cmd_index_high, "field 'usbCmdIndexHigh'", EditText.class);
    target.usbCmdLengthLow = Utils.findRequiredViewAsType(source, R.id.usb_cmd_length_low, "field 'usbCmdLengthLow'", EditText.class);
    target.usbCmdLengthHigh = Utils.findRequiredViewAsType(source, R.id.usb_cmd_length_high, "field 'usbCmdLengthHigh'", EditText.class);
    target.cmdLinerlayout = Utils.findRequiredViewAsType(source, R.id.cmd_linerlayout, "field 'cmdLinerlayout'", LinearLayout.class);
    target.usbWriteValue = Utils.findRequiredViewAsType(source, R.id.usb_write_value, "field 'usbWriteValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.usb_write, "field 'usbWrite' and method 'onViewClicked'");
    target.usbWrite = Utils.castView(view, R.id.usb_write, "field 'usbWrite'", Button.class);
    viewUsbWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws. Clearing the field first also makes any later call fail at this
    // check.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.usbReadValue = null;
    target.usbRecvFilter = null;
    target.usbRecvClear = null;
    target.usbWriteNum = null;
    target.usbWriteFilter = null;
    target.usbWriteHex = null;
    target.usbWriteClear = null;
    target.usbCmdType = null;
    target.usbCmdRequest = null;
    target.usbCmdValueLow = null;
    target.usbCmdValueHigh = null;
    target.usbCmdIndexLow = null;
    target.usbCmdIndexHigh = null;
    target.usbCmdLengthLow = null;
    target.usbCmdLengthHigh = null;
    target.cmdLinerlayout = null;
    target.usbWriteValue = null;
    target.usbWrite = null;

    // These three fields are always set by the constructor, so they are non-null whenever the null
    // check above passed.
    viewUsbRecvClear.setOnClickListener(null);
    viewUsbRecvClear = null;
    viewUsbWriteClear.setOnClickListener(null);
    viewUsbWriteClear = null;
    viewUsbWrite.setOnClickListener(null);
    viewUsbWrite = null;
  }
}
