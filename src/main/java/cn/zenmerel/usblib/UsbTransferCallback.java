/*
 * Transfer results, implemented by UsbHostManager. For bulk reads and writes, length is the
 * bulkTransfer return, negative on failure, and dataBuffer is the array that was used.
 */
package cn.zenmerel.usblib;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

public interface UsbTransferCallback {
    void onControlReadCallBack(UsbDevice device, byte[] requestBuffer, byte[] dataBuffer, int length);
    void onControlWriteCallBack(UsbDevice device, byte[] requestBuffer, byte[] dataBuffer, int length);
    void onReadCallBack(UsbDevice device, UsbInterface usbInterface, UsbEndpoint usbEndpoint, byte[] dataBuffer, int length);
    void onWriteCallBack(UsbDevice device, UsbInterface usbInterface, UsbEndpoint usbEndpoint, byte[] dataBuffer, int length);
}
