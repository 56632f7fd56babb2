/*
 * Binds the single TextView that shows AppFunctionActivity's content and releases it on unbind.
 * Either constructor throws if the layout lacks a view with that id or the view is not a TextView.
 */
package cn.zenmerel.usbdemo.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmerel.usbdemo.R;

public class AppFunctionActivity_ViewBinding implements Unbinder {
  private AppFunctionActivity target;

  @UiThread
  public AppFunctionActivity_ViewBinding(AppFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppFunctionActivity_ViewBinding(AppFunctionActivity target, View source) {
    this.target = target;

    target.functionContent = Utils.findRequiredViewAsType(source, R.id.function_content, "field 'functionContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a second call throws rather than doing nothing.
    AppFunctionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.functionContent = null;
  }
}
