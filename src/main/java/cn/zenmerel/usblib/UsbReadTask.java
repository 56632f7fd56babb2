/*
 * Polls each IN endpoint of one claimed interface in turn, reading into that endpoint's own
 * buffer. Every result, failures included, goes to host.onReadCallBack. The loop keeps its pool
 * thread until running is cleared.
 */
package cn.zenmerel.usblib;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import cn.zenmerel.usblib.util.USBLog;

import java.util.ArrayList;
import java.util.HashMap;

public final class UsbReadTask implements Runnable {

    public UsbDeviceConnection connection;
    /**
     * Volatile, so clearing it from another thread is seen by the loop.
     */
    public volatile boolean running;
    public ArrayList<UsbEndpoint> endpoints;
    public UsbDevice device;
    public UsbInterface usbInterface;
    public HashMap<Integer, byte[]> readBuffers;
    public UsbHostManager host;

    @Override
    public final void run() {
        USBLog.d("读线程开始运行");
        byte[] prepareRead;
        do {
            for (UsbEndpoint endpoint : endpoints) {
                prepareRead = readBuffers.get(endpoint.getEndpointNumber());
                if (prepareRead == null) {
                    continue;
                }
                // Blocks for at most 300 ms and returns the byte count, or a negative value on
                // timeout or error. The same buffer is reused on every pass.
                int length = connection.bulkTransfer(endpoint, prepareRead, prepareRead.length, 300);
                if (host != null) {
                    host.onReadCallBack(device, usbInterface, endpoint, prepareRead, length);
                }
            }
        } while (this.running);
        USBLog.d("读线程结束运行");
    }
}
