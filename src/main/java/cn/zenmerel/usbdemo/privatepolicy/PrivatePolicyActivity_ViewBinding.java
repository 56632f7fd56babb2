/*
 * Finds the policy TextView under the source view, stores it in PrivatePolicyActivity's
 * privatePolicyContent field, and nulls that field on unbind. It binds no listeners, so that field
 * is the only state to release.
 */
package cn.zenmerel.usbdemo.privatepolicy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmerel.usbdemo.R;

public class PrivatePolicyActivity_ViewBinding implements Unbinder {
  private PrivatePolicyActivity target;

  @UiThread
  public PrivatePolicyActivity_ViewBinding(PrivatePolicyActivity target) {
    // ButterKnife.bind(activity) reaches this constructor, which searches the window's decor view,
    // so the activity must set its layout first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivatePolicyActivity_ViewBinding(PrivatePolicyActivity target, View source) {
    this.target = target;

    target.privatePolicyContent = Utils.findRequiredViewAsType(source, R.id.private_policy, "field 'privatePolicyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivatePolicyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target here makes any later unbind call throw.
    this.target = null;

    target.privatePolicyContent = null;
  }
}
