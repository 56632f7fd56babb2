/*
 * Holds each device's open connection and running read task, both keyed by device name, along with
 * the thread pool they share. It tears down one device's pair on request.
 */
package cn.zenmerel.usblib;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import cn.zenmerel.usblib.util.USBLog;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

public final class UsbConnectionRegistry {

    public HashMap<String, UsbDeviceConnection> connections;
    public UsbManager manager;
    public UsbHostManager host;
    public ThreadPoolExecutor executor;
    public HashMap<String, UsbReadTask> readTasks;

    public final void closeConnection(UsbDevice device) {
        USBLog.d(device.getDeviceName() + "---->close");
        HashMap<String, UsbDeviceConnection> connections = this.connections;
        UsbDeviceConnection connection = ((UsbDeviceConnection) connections.get(device.getDeviceName()));
        HashMap<String, UsbReadTask> readTasks = this.readTasks;
        UsbReadTask task = ((UsbReadTask) readTasks.get(device.getDeviceName()));
        if (connection != null) {
            connection.close();
        }
        if (task != null) {
            // Clearing the volatile flag ends the read loop after its current pass. The remove
            // call only takes the task out if it is still waiting in the pool's queue.
            task.running = false;
            this.executor.remove(task);
        }
        // For a device that was never opened both removes do nothing, so closing twice only logs
        // again.
        connections.remove(device.getDeviceName());
        readTasks.remove(device.getDeviceName());
    }
}
