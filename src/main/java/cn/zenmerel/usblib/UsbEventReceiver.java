/*
 * Turns USB attach, detach and permission-result broadcasts into calls on the UsbHostManager held
 * in host. An intent that carries no device, or arrives while host is null, is dropped.
 */
package cn.zenmerel.usblib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class UsbEventReceiver extends BroadcastReceiver {

    public UsbHostManager host;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (device == null) {
            return;
        }
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {//插入设备
            if (host != null) {
                host.usbDeviceAttach(device);
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {//拔出设备
            if (host != null) {
                host.usbDeviceDetach(device);
            }
        } else if (UsbHostManager.REQUEST_STRING.equals(action)) {//权限申请结果
            if (host != null) {
                // Reads the boolean flag the system adds to the permission result; a missing flag
                // counts as denied.
                boolean permission = intent.getBooleanExtra("permission", false);
                host.usbDevicePermission(device, permission);
            }
        }
    }

}
