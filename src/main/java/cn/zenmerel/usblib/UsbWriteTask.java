/*
 * Performs one bulk OUT transfer of length bytes from data on a pool thread and reports the result
 * through host.onWriteCallBack.
 */
package cn.zenmerel.usblib;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import cn.zenmerel.usblib.util.USBLog;

public final class UsbWriteTask implements Runnable {
    public UsbDevice device;
    public UsbDeviceConnection connection;
    public UsbInterface usbInterface;
    public UsbEndpoint endpoint;
    public byte[] data;
    public int length;
    public UsbHostManager host;

    @Override
    public final void run() {
        int tempLength = this.length;
        byte[] writeData = this.data;
        UsbEndpoint endpoint = this.endpoint;
        // IN endpoints and empty data are skipped without any callback.
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {//写
            // Sends the first tempLength bytes with a 300 ms timeout. For example, 64 bytes with
            // length 64 return 64 on success or a negative value on failure, and both outcomes are
            // reported.
            if (writeData.length != 0 && tempLength != 0) {
                USBLog.d("开始写数据length" + writeData.length);
                int length = connection.bulkTransfer(endpoint, writeData, tempLength, 300);
                // Without a host, the transfer still runs but no result is reported.
                if (host != null) {
                    USBLog.d("写数据结果：" + length);
                    host.onWriteCallBack(this.device, this.usbInterface, endpoint,
                            writeData, length);
                }
            }
        }
    }
}
