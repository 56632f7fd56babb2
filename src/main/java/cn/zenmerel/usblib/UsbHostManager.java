/*
 * Singleton front end over Android's UsbManager. init fetches the manager, builds the connection
 * registry with its thread pool and registers a broadcast receiver. openDevice claims an interface
 * and starts a UsbReadTask on the pool, while writeBulkData and writeControlData each queue one
 * task on the same pool. Those tasks call back into the transfer methods here on pool threads;
 * each packet is formatted as a hex line, kept or dropped by the current ReadFilter and posted
 * under the registered tag. Attach and detach broadcasts come back through the listener methods,
 * and close tears everything down.
 */
package cn.zenmerel.usblib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.appcompat.view.menu.ControlTransferTask;

import cn.zenmerel.usblib.info.ControlParameter;
import cn.zenmerel.usblib.info.UsbEndpointInfo;
import cn.zenmerel.usblib.util.FormatUtil;
import cn.zenmerel.usblib.util.LivaDataUtil;
import cn.zenmerel.usblib.util.USBLog;
import cn.zenmerel.usblib.util.UsbDeviceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UsbHostManager implements UsbDeviceListener, UsbTransferCallback {
    private final static String TAG = "USB_TEST";
    /**
     * Action of the permission-result broadcast; the receiver's filter and the PendingIntent both
     * use it, so they must match.
     */
    public static final String REQUEST_STRING = "cn.zenmerel.usbPermission";

    /**
     * Held weakly so the context can be collected; get() returns null once it has been.
     */
    private WeakReference<Context> base;
    private UsbManager manager;
    private UsbEventReceiver receiver;
    private UsbConnectionRegistry registry;
    /**
     * Devices reported attached by broadcast since init, keyed by device name; scanDevices asks
     * the UsbManager instead of reading this map.
     */
    private Map<String, UsbDevice> map;
    /**
     * Key sent with every posted message; null until register is called.
     */
    private String livaDataTag;
    private ReadFilter filter = ReadFilter.ALL;
    /**
     * Endpoint number that bulk packets must match when the filter is OTHER; ignored under the
     * other filters.
     */
    private int readEndpointNo = 0;

    /**
     * Request code of the single-device permission PendingIntent; the list form adds each device's
     * index to it.
     */
    private static final int REQUEST_CODE = 111;

    private UsbHostManager() {}

    /**
     * The holder class creates the instance on first call. init() must run before any other
     * method, because manager, map and registry stay null until then.
     */
    public static UsbHostManager getInstance() {
        return UsbHostManagerHolder.S_INSTANCE;
    }

    public static class UsbHostManagerHolder {
        private static final UsbHostManager S_INSTANCE = new UsbHostManager();

        private UsbHostManagerHolder() {}
    }

    /**
     * Picks which packets reach postMessage: ALL keeps everything, EP0 only control transfers,
     * OTHER only bulk IN and OUT packets on readEndpointNo.
     */
    public enum ReadFilter {
        ALL, EP0, OTHER;
    }

    /**
     * Only logs the outcome; a granted device is not opened here, so the caller has to call
     * openDevice again.
     */
    private void onPermissionResult(UsbDevice usbDevice, boolean permission) {
        USBLog.d(usbDevice.getDeviceName() + "---->Permission: " + permission);
    }

    private void registerBroadcast(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(REQUEST_STRING);
        receiver = new UsbEventReceiver();
        // From Android 13 the receiver is registered as not exported, so only the system and this
        // app can send to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receiver.host = this;
    }

    private void unRegisterBroadcast() {
        // Skips unregistering when init never ran.
        if (base != null && receiver != null) {
            base.get().unregisterReceiver(receiver);
        }
    }

    public void close() {
        unRegisterBroadcast();
        map.clear();
        for (UsbDeviceConnection connection : registry.connections.values()) {
            if (connection != null) {
                connection.close();
            }
        }
        // As closeConnection does for one device: the read loops end and the entries go. The
        // pool's threads end with their tasks.
        for (UsbReadTask task : registry.readTasks.values()) {
            task.running = false;
        }
        registry.connections.clear();
        registry.readTasks.clear();
        // Once shut down, the pool takes no new tasks. A later openDevice hands its read task to
        // the rejection handler, which only logs, until init builds a new pool.
        registry.executor.shutdown();
    }

    public void closeDevice(UsbDevice device) {
        // Without permission no connection can have been opened, so nothing is closed.
        if (manager.hasPermission(device)) {
            registry.closeConnection(device);
        }
    }

    public boolean hasPermission(UsbDevice device) {
        return manager.hasPermission(device);
    }

    public void init(Context context) {
        base = new WeakReference<>(context);
        manager = (UsbManager) (context.getSystemService(Context.USB_SERVICE));
        map = new HashMap<>();
        UsbConnectionRegistry registry = new UsbConnectionRegistry();
        registry.connections = new HashMap<>();
        registry.readTasks = new HashMap<>();
        registry.manager = manager;
        registry.host = this;
        // Up to 8 tasks run at once, each new one on a thread of its own, so a write does not wait
        // behind the read loops while fewer than 8 tasks run (each open device's loop holds a
        // thread for as long as it runs).
        // More wait in the queue; past 8 queued, tasks are dropped. Idle threads end after 5 s.
        registry.executor = new ThreadPoolExecutor(8, 8, 5L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(8),
                Executors.defaultThreadFactory(), new UsbRejectHandler());
        registry.executor.allowCoreThreadTimeOut(true);
        this.registry = registry;
        // Registering last means an attach or detach event finds map and registry already in
        // place.
        registerBroadcast(context);
    }

    /**
     * Not part of either listener interface. It posts a raw control packet when the filter is EP0
     * or ALL; for example, 2 bytes give a line starting CTL(Ep 0,Len 2).
     */
    public void onControlMessage(UsbDevice usbDevice, byte[] data) {
        USBLog.d("控制端点回调！！！");
        if (filter == ReadFilter.EP0 || filter == ReadFilter.ALL) {
            String message = "CTL(" + "Ep 0,Len " + data.length + "): " + FormatUtil.bytesToHexString(data) + "\r\n";
            postMessage(message);
        }
    }

    @Override
    public void onReadCallBack(UsbDevice usbDevice, UsbInterface usbInterface, UsbEndpoint endpoint, byte[] dataBuffer, int length) {
        // A negative length, which the read loop passes on after a timeout or error, is dropped
        // without a message.
        if (length >= 0) {
            // Only the bytes received are posted; the buffer is reused and may hold older bytes.
            dataBuffer = Arrays.copyOf(dataBuffer, Math.min(dataBuffer.length, length));
            // Example: a 64-byte buffer with length 13 is cut to 13 bytes and posted as IN(Ep
            // 1,Len 13) under ALL, or under OTHER only when readEndpointNo is 1. Under EP0, bulk
            // reads are never posted.
            if (filter == ReadFilter.ALL) {
                //打印接收成功的包
                String message = "IN(" + "Ep " + endpoint.getEndpointNumber() + ",Len " + dataBuffer.length + "): " + FormatUtil.bytesToHexString(dataBuffer) + "\r\n";
                postMessage(message);
            } else if (filter == ReadFilter.EP0) {

            } else if (filter == ReadFilter.OTHER) {
                if (endpoint.getEndpointNumber() == readEndpointNo) {
                    //打印接收成功的包
                    String message = "IN(" + "Ep " + endpoint.getEndpointNumber() + ",Len " + dataBuffer.length + "): " + FormatUtil.bytesToHexString(dataBuffer) + "\r\n";
                    postMessage(message);
                }
            }
        }
    }

    @Override
    public void onControlReadCallBack(UsbDevice device, byte[] requestBuffer, byte[] dataBuffer, int length) {
        USBLog.d("控制端点读回调！！！");
        if (length >= 0) {
            if (filter == ReadFilter.EP0 || filter == ReadFilter.ALL) {
                String message0 = "CTL(" + "Ep 0,Len " + requestBuffer.length + "): " + FormatUtil.bytesToHexString(requestBuffer) + "\r\n";
                // Only the bytes the device returned are shown; for example, a 255-byte buffer
                // with length 18 gives IN(Ep 0,Len 18).
                int readLength = Math.min(dataBuffer.length, length);
                byte[] prepareRead = new byte[readLength];
                System.arraycopy(dataBuffer, 0, prepareRead, 0, readLength);
                String message1 = "IN(" + "Ep 0,Len " + prepareRead.length + "): " + FormatUtil.bytesToHexString(prepareRead) + "\r\n";
                // Setup and response go out as one message so they stay together.
                postMessage(message0 + message1);
            }
        }
    }

    @Override
    public void onControlWriteCallBack(UsbDevice device, byte[] requestBuffer, byte[] dataBuffer, int length) {
        USBLog.d("控制端点写回调！！！");
        if (length >= 0) {
            if (filter == ReadFilter.EP0 || filter == ReadFilter.ALL) {
                String message0 = "CTL(" + "Ep 0,Len " + requestBuffer.length + "): " + FormatUtil.bytesToHexString(requestBuffer) + "\r\n";
                // The OUT line shows the whole data buffer's length, not the length returned by
                // the transfer.
                String message1 = "OUT(" + "Ep 0,Len " + dataBuffer.length + "): " + FormatUtil.bytesToHexString(dataBuffer) + "\r\n";
                postMessage(message0 + message1);
            }
        }
    }

    @Override
    public void onWriteCallBack(UsbDevice device, UsbInterface usbInterface, UsbEndpoint usbEndpoint, byte[] dataBuffer, int length) {
        // Logged on every callback, including failed transfers with a negative length.
        USBLog.d("发送成功！！！");
        if (length >= 0) {
            if (filter == ReadFilter.ALL) {
                // Len is the size of the submitted array, not the count sent: a 64-byte write that
                // returned 32 still reads Len 64.
                String message = "OUT(" + "Ep " + usbEndpoint.getEndpointNumber() + ",Len " + dataBuffer.length + "): " + FormatUtil.bytesToHexString(dataBuffer) + "\r\n";
                postMessage(message);
            } else if (filter == ReadFilter.EP0) {

            } else if (filter == ReadFilter.OTHER) {
                if (usbEndpoint.getEndpointNumber() == readEndpointNo) {
                    String message = "OUT(" + "Ep " + usbEndpoint.getEndpointNumber() + ",Len " + dataBuffer.length + "): " +
                            FormatUtil.bytesToHexString(dataBuffer) + "\r\n";
                    postMessage(message);
                }
            }
        }
    }

    public boolean openDevice(UsbDevice device, UsbInterface usbInterface) {
        // Returns true only once the read task has been handed to the pool. It returns false after
        // a permission request, or when opening or claiming fails.
        if (manager.hasPermission(device)) {
            // A connection already open to this device is closed and its read loop stopped first.
            registry.closeConnection(device);
            UsbDeviceConnection usbConnection = registry.manager.openDevice(device);
            // openDevice returns null if the device cannot be opened; passing true lets
            // claimInterface detach a kernel driver that holds the interface.
            if (usbConnection != null && usbConnection.claimInterface(usbInterface, true)) {
                registry.connections.put(device.getDeviceName(), usbConnection);
                UsbReadTask readTask = new UsbReadTask();
                readTask.running = true;
                readTask.endpoints = new ArrayList<>();
                readTask.readBuffers = new HashMap<>();
                readTask.connection = usbConnection;
                readTask.usbInterface = usbInterface;
                readTask.device = device;
                readTask.host = registry.host;
                // poll every IN endpoint of the interface, each with a buffer of its max packet size
                ArrayList<UsbEndpointInfo> endpointInfoList = UsbDeviceUtil.getEndpointInfo(usbInterface);
                for (UsbEndpointInfo endpointInfo : endpointInfoList) {
                    if (endpointInfo.getmUsbEndpoint().getDirection() == UsbConstants.USB_DIR_IN) {
                        readTask.endpoints.add(endpointInfo.getmUsbEndpoint());
                        readTask.readBuffers.put(endpointInfo.getmUsbEndpoint().getEndpointNumber(),
                                new byte[endpointInfo.getmUsbEndpoint().getMaxPacketSize()]);
                    }
                }
                registry.readTasks.put(device.getDeviceName(), readTask);
                USBLog.d("将任务加入线程池");
                registry.executor.execute(readTask);
                return true;
            }
            // A connection that opened but could not claim the interface is closed here, since it
            // never entered the registry.
            if (usbConnection != null) {
                usbConnection.close();
            }
            return false;
        } else {
            // The result arrives later by broadcast and is only logged, so the caller must call
            // openDevice again once permission is granted.
            requestPermission(device);
            return false;
        }
    }

    /**
     * 供LiveData使用
     */
    public void register(String livaDataTag) {
        this.livaDataTag = livaDataTag;
    }

    public void requestPermission(UsbDevice usbDevice) {
        USBLog.d(usbDevice.getDeviceName() + "---->Request Permission");
        Intent intent = new Intent(REQUEST_STRING);
        intent.setPackage(base.get().getPackageName());
        // FLAG_MUTABLE lets the system add the device and the grant flag that the receiver reads.
        // setPackage keeps the broadcast inside this app. Every single-device request reuses
        // request code 111.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(base.get(), REQUEST_CODE,
                intent, PendingIntent.FLAG_MUTABLE);
        manager.requestPermission(usbDevice, pendingIntent);
    }

    public ArrayList<UsbDevice> scanDevices() {
        ArrayList<UsbDevice> devices = new ArrayList<>();
        // Queries the system on each call; the list is empty when nothing is attached, and a
        // listed device may still lack permission.
        HashMap<String, UsbDevice> map = manager.getDeviceList();
        for (HashMap.Entry<String, UsbDevice> entry : map.entrySet()) {
            devices.add(entry.getValue());
        }
        return devices;
    }

    public void setReadFilter(ReadFilter filter) {
        this.filter = filter;
    }

    /**
     * Example: OTHER with 2 posts only bulk IN and OUT packets on endpoint 2, and no control
     * transfers.
     */
    public void setReadFilter(ReadFilter filter, int readEndpointNo) {
        this.filter = filter;
        this.readEndpointNo = readEndpointNo;
    }

    /**
     * Callbacks arrive from several pool threads; synchronizing makes their posts run one at a
     * time on this instance.
     */
    private synchronized void postMessage(String message) {
        LivaDataUtil.getInstance().postValue(livaDataTag, message);
    }

    public void writeControlData(UsbDevice device, ControlParameter controlParameter) {
        // With no open connection for the device, the call returns without queuing anything.
        UsbDeviceConnection usbConnection = registry.connections.get(device.getDeviceName());
        if (usbConnection == null) {
            return;
        }
        ControlTransferTask task = new ControlTransferTask();
        task.device = device;
        task.connection = usbConnection;
        task.parameter = controlParameter;
        task.host = registry.host;
        // Each call queues its own task, so this method returns before the transfer runs.
        registry.executor.execute(task);
    }

    public void writeBulkData(UsbDevice device, UsbInterface usbInterface, UsbEndpoint endpoint, byte[] data) {
        USBLog.d("try writeBulkData: " + endpoint.getEndpointNumber() + "-->" + FormatUtil.bytesToHexString(data));
        UsbDeviceConnection usbConnection = registry.connections.get(device.getDeviceName());
        if (usbConnection == null) {
            return;
        }
        UsbWriteTask task = new UsbWriteTask();
        task.device = device;
        task.connection = usbConnection;
        task.usbInterface = usbInterface;
        task.endpoint = endpoint;
        task.data = data;
        // The whole array is sent; there is no offset or partial length.
        task.length = data.length;
        task.host = registry.host;
        // Separate write tasks may run on different pool threads at once, so back-to-back calls do
        // not have to reach the bus in call order.
        registry.executor.execute(task);
    }

    @Override
    public void usbDeviceAttach(UsbDevice device) {
        USBLog.d(device.getDeviceName() + "---->Attach");
        // Only recorded; an attached device is neither opened nor asked for permission.
        map.put(device.getDeviceName(), device);
    }

    @Override
    public void usbDeviceDetach(UsbDevice device) {
        USBLog.d(device.getDeviceName() + "---->Detach");
        map.remove(device.getDeviceName());
        // Closes the connection and stops the read loop if the device had been opened; otherwise
        // nothing more happens.
        registry.closeConnection(device);
    }

    @Override
    public void usbDevicePermission(UsbDevice device, boolean permission) {
        onPermissionResult(device, permission);
    }

    public void requestPermission(List<UsbDevice> devices) {
        for (int i = 0; i < devices.size(); i++) {
            Intent intent = new Intent(REQUEST_STRING);
            intent.setPackage(base.get().getPackageName());
            // Adding the index gives each device its own PendingIntent; for example, three devices
            // use codes 111, 112 and 113 instead of sharing one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(base.get(), REQUEST_CODE + i, intent, PendingIntent.FLAG_MUTABLE);
            manager.requestPermission(devices.get(i), pendingIntent);
        }
    }

}
