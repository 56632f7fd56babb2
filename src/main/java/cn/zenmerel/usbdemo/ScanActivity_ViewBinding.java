/*
 * Binds ScanActivity's device RecyclerView and its SwipeRefreshLayout from a source view into the
 * activity's fields, and nulls both fields again on unbind. Neither view gets a listener here, so
 * unbind only has fields to clear.
 */
package cn.zenmerel.usbdemo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.deviceList = Utils.findRequiredViewAsType(source, R.id.usbListView, "field 'usbListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind throws on a second call, because the first call clears the target reference this
    // check reads.
    ScanActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.deviceList = null;
    target.refreshLayout = null;
  }
}
