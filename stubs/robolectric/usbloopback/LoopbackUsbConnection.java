/*
 * Stand-in for a USB device (there is none under Robolectric): a loopback device. It is the
 * Robolectric shadow of UsbDeviceConnection, named in robolectric.properties. What is written
 * to an OUT endpoint is read back from the IN endpoint of the same number; a control IN transfer
 * answers with the bytes of its own setup packet, repeated. Robolectric's ShadowUsbManager
 * serves the device list and the permissions; attach() puts the device there. Data written
 * is read back LATENCY_MS later, as from a real device.
 */
package usbloopback;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@Implements(UsbDeviceConnection.class)
public class LoopbackUsbConnection {

    /** A device answers a little later than it is written to. */
    public static final long LATENCY_MS = 200;

    /** Max packet size of the bulk endpoints of the device attach() builds. */
    public static final int PACKET_SIZE = 8;

    private final Map<Integer, BlockingQueue<byte[]>> pipes = new HashMap<>();
    private volatile boolean closed;

    /**
     * Attaches a loopback device (vendor class, one interface, bulk OUT 1 and IN 1) to the
     * UsbManager, with or without permission to open it.
     */
    public static UsbDevice attach(String name, boolean permission) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "loopback", 255, 0, 0);
        usbInterface.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET_SIZE, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET_SIZE, 0)});
        UsbDevice device = device(name, usbInterface);
        UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        Shadows.shadowOf(manager).addOrUpdateUsbDevice(device, permission);
        return device;
    }

    /** A device with these interfaces in one configuration, as the system builds it. */
    public static UsbDevice device(String name, UsbInterface... interfaces) {
        UsbConfiguration configuration = new UsbConfiguration(1, "loopback", 0, 50);
        configuration.setInterfaces((Parcelable[]) interfaces);
        return new UsbDevice.Builder(name, 0x1234, 0xAB, 0, 0, 0, "Loopback", "Loopback Device",
                "1.00", new UsbConfiguration[]{configuration}, null, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }

    @Implementation
    protected boolean claimInterface(UsbInterface usbInterface, boolean force) {
        return !closed;
    }

    @Implementation
    protected void close() {
        closed = true;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        BlockingQueue<byte[]> pipe = pipe(endpoint.getEndpointNumber());
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            if (closed) {
                return -1;
            }
            pipe.add(Arrays.copyOf(buffer, length));
            return length;
        }
        byte[] data;
        try {
            data = pipe.poll(timeout, TimeUnit.MILLISECONDS);
            if (data != null) {
                Thread.sleep(LATENCY_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
        if (data == null || closed) {
            return -1;
        }
        int count = Math.min(length, data.length);
        System.arraycopy(data, 0, buffer, 0, count);
        return count;
    }

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length,
            int timeout) {
        if (closed) {
            return -1;
        }
        int count = buffer == null ? 0 : Math.min(length, buffer.length);
        if ((requestType & UsbConstants.USB_DIR_IN) != 0) {
            byte[] setup = {(byte) requestType, (byte) request, (byte) value, (byte) (value >> 8),
                    (byte) index, (byte) (index >> 8), (byte) length, (byte) (length >> 8)};
            for (int i = 0; i < count; i++) {
                buffer[i] = setup[i % setup.length];
            }
        }
        return count;
    }

    private synchronized BlockingQueue<byte[]> pipe(int endpointNumber) {
        return pipes.computeIfAbsent(endpointNumber, number -> new LinkedBlockingQueue<>());
    }
}
