/*
 * Attach, detach and permission events that UsbEventReceiver forwards to UsbHostManager.
 */
package cn.zenmerel.usblib;

import android.hardware.usb.UsbDevice;

public interface UsbDeviceListener {
    void usbDeviceAttach(UsbDevice device);
    void usbDeviceDetach(UsbDevice device);
    void usbDevicePermission(UsbDevice device, boolean permission);
}
