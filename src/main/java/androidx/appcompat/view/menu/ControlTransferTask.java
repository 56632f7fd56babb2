/*
 * Performs one USB control transfer from a ControlParameter's fields. It then rebuilds the setup
 * packet from those same fields and reports it, with the buffer and the length, to the host
 * manager's write or read callback, picked by request type. connection and parameter must be set
 * before run. With host null the transfer still happens, but nothing is reported.
 */
package androidx.appcompat.view.menu;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import cn.zenmerel.usblib.UsbHostManager;
import cn.zenmerel.usblib.info.ControlParameter;
import cn.zenmerel.usblib.util.UsbControlPrase;

/**
 * One control transfer on endpoint 0, reported to the host with its 8-byte setup packet.
 */
public final class ControlTransferTask implements Runnable {
    public UsbHostManager host;
    public UsbDevice device;
    public UsbDeviceConnection connection;
    public ControlParameter parameter;

    @Override
    public void run() {
        ControlParameter p = parameter;
        byte[] data = p.getControlBuffer();
        // Gives the number of bytes moved, or a negative value on failure, and is forwarded
        // unchanged as length.
        int length = connection.controlTransfer(p.getControlRequestType(), p.getControlRequest(), p.getControlValue(),
                p.getControlIndex(), data, p.getControlLength(), p.getControlTimeout());
        // The setup packet: bmRequestType, bRequest, then wValue, wIndex and wLength, low byte first.
        byte[] setup = {(byte) p.getControlRequestType(), (byte) p.getControlRequest(),
                (byte) p.getControlValue(), (byte) (p.getControlValue() >> 8),
                (byte) p.getControlIndex(), (byte) (p.getControlIndex() >> 8),
                (byte) p.getControlLength(), (byte) (p.getControlLength() >> 8)};
        if (host == null) {
            return;
        }
        if (UsbControlPrase.isControlMessageWrite(p.getControlRequestType())) {
            host.onControlWriteCallBack(device, setup, data, length);
        } else {
            host.onControlReadCallBack(device, setup, data, length);
        }
    }
}
