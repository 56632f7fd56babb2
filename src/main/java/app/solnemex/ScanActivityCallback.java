/*
 * One object serves ScanActivity in three roles: LiveData observer, pull-to-refresh listener and
 * progress callback. As observer, it takes list values and pushes them into the activity's device
 * adapter. A refresh rescans USB devices and posts the result, and onContinue checks for USB host
 * support.
 */
package app.solnemex;

import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import cn.zenmerel.privacy.callback.OnProgress;
import cn.zenmerel.usbdemo.ScanActivity;
import cn.zenmerel.usblib.UsbHostManager;
import cn.zenmerel.usblib.util.LivaDataUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public final class ScanActivityCallback implements Observer, OnRefreshListener, OnProgress {

    public final ScanActivity activity;

    public ScanActivityCallback(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {

        // Values that are not a List are ignored. The adapter's devices field is replaced by the
        // same reference, not a copy, and a full data-set change is signalled so every row
        // rebinds.
        if(o instanceof List) {

            this.activity.deviceAdapter.devices = (List) o;
            this.activity.deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Rescans, posts the list under the key the screen observes, then stops the indicator.
        ArrayList<UsbDevice> devices = UsbHostManager.getInstance().scanDevices();
        // The key is the runtime class name of the activity, so a subclass of ScanActivity would
        // post under its own name.
        LivaDataUtil.getInstance().postValue(this.activity.getClass().getName(), devices);
        this.activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onContinue() {

        // Shows a long error toast when the device lacks USB host support; otherwise nothing
        // happens.
        if(!this.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
            Toasty.error(this.activity.activity, "该设备不支持USB Host", Toast.LENGTH_LONG).show();
        }
    }
}
