/*
 * Connects MainActivity to its layout. Each required view id is looked up in the source view, cast
 * to its widget type and written into an activity field. The two clear buttons and the write
 * button get click listeners that forward to the activity's onClick. The binding keeps its own
 * references to those three buttons so unbind can detach their listeners after it nulls the
 * activity's fields. Construct it once the content view exists, and call unbind at most once.
 */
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
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener from the receive-clear button.
   */
  private View viewUsbRecvClear;

  private View viewUsbWriteClear;

  private View viewUsbWrite;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.readValueView = Utils.findRequiredViewAsType(source, R.id.usb_read_value, "field 'usbReadValue'", TextView.class);
    target.recvFilterSpinner = Utils.findRequiredViewAsType(source, R.id.usb_recv_filter, "field 'usbRecvFilter'", Spinner.class);
    View view;
    // Fetched as a plain View first because the same object is cast into the field, saved for
    // unbind and given the listener. A missing id or wrong widget type throws, with this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.usb_recv_clear, "field 'usbRecvClear' and method 'onViewClicked'");
    target.recvClearButton = Utils.castView(view, R.id.usb_recv_clear, "field 'usbRecvClear'", Button.class);
    viewUsbRecvClear = view;
    // Debounced listener that drops rapid repeat clicks. All three buttons call the same
    // onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this anonymous listener, so the
        // button keeps the activity reachable until the listener is removed.
        target.onClick(v);
      }
    });
    target.writeNumView = Utils.findRequiredViewAsType(source, R.id.usb_write_num, "field 'usbWriteNum'", TextView.class);
    target.writeFilterSpinner = Utils.findRequiredViewAsType(source, R.id.usb_write_filter, "field 'usbWriteFilter'", Spinner.class);
    target.writeHexCheck = Utils.findRequiredViewAsType(source, R.id.usb_write_hex, "field 'usbWriteHex'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.usb_write_clear, "field 'usbWriteClear' and method 'onViewClicked'");
    target.writeClearButton = Utils.castView(view, R.id.usb_write_clear, "field 'usbWriteClear'", Button.class);
    viewUsbWriteClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each command EditText is bound separately, and all eight are required, so removing any one
    // from the layout makes construction throw.
    target.cmdTypeEdit = Utils.findRequiredViewAsType(source, R.id.usb_cmd_type, "field 'usbCmdType'", EditText.class);
    target.cmdRequestEdit = Utils.findRequiredViewAsType(source, R.id.usb_cmd_request, "field 'usbCmdRequest'", EditText.class);
    target.cmdValueLowEdit = Utils.findRequiredViewAsType(source, R.id.usb_cmd_value_low, "field 'usbCmdValueLow'", EditText.class);
    target.cmdValueHighEdit = Utils.findRequiredViewAsType(source, R.id.usb_cmd_value_high, "field 'usbCmdValueHigh'", EditText.class);
    target.cmdIndexLowEdit = Utils.findRequiredViewAsType(source, R.id.usb_cmd_index_low, "field 'usbCmdIndexLow'", EditText.class);
    target.cmdIndexHighEdit = Utils.findRequiredViewAsType(source, R.id.usb_cmd_index_high, "field 'usbCmdIndexHigh'", EditText.class);
    target.cmdLengthLowEdit = Utils.findRequiredViewAsType(source, R.id.usb_cmd_length_low, "field 'usbCmdLengthLow'", EditText.class);
    target.cmdLengthHighEdit = Utils.findRequiredViewAsType(source, R.id.usb_cmd_length_high, "field 'usbCmdLengthHigh'", EditText.class);
    target.cmdLayout = Utils.findRequiredViewAsType(source, R.id.cmd_linerlayout, "field 'cmdLinerlayout'", LinearLayout.class);
    target.writeValueEdit = Utils.findRequiredViewAsType(source, R.id.usb_write_value, "field 'usbWriteValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.usb_write, "field 'usbWrite' and method 'onViewClicked'");
    target.writeButton = Utils.castView(view, R.id.usb_write, "field 'usbWrite'", Button.class);
    viewUsbWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so a repeated call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.readValueView = null;
    target.recvFilterSpinner = null;
    target.recvClearButton = null;
    target.writeNumView = null;
    target.writeFilterSpinner = null;
    target.writeHexCheck = null;
    target.writeClearButton = null;
    target.cmdTypeEdit = null;
    target.cmdRequestEdit = null;
    target.cmdValueLowEdit = null;
    target.cmdValueHighEdit = null;
    target.cmdIndexLowEdit = null;
    target.cmdIndexHighEdit = null;
    target.cmdLengthLowEdit = null;
    target.cmdLengthHighEdit = null;
    target.cmdLayout = null;
    target.writeValueEdit = null;
    target.writeButton = null;

    // Detaching the listeners drops the activity reference each button holds through its listener.
    // The saved views are needed here because the activity's button fields were nulled just above.
    viewUsbRecvClear.setOnClickListener(null);
    viewUsbRecvClear = null;
    viewUsbWriteClear.setOnClickListener(null);
    viewUsbWriteClear = null;
    viewUsbWrite.setOnClickListener(null);
    viewUsbWrite = null;
  }
}
