/*
 * Describes one interface of a USB device for display: class, subclass and protocol as hex text,
 * the id as decimal text, and its endpoints as a list of UsbEndpointInfo. The constructor reads
 * everything once and calls UsbDeviceUtil.getEndpointInfo for the endpoint list. InterfaceType
 * comes from UsbTypeUtil.getFeatureDesc and so describes every interface of the device, not only
 * this one.
 */
package cn.zenmerel.usblib.info;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

import cn.zenmerel.usblib.util.UsbDeviceUtil;
import cn.zenmerel.usblib.util.UsbTypeUtil;

import java.util.ArrayList;
import java.util.Locale;

public class UsbInterfaceInfo {
    private UsbDevice mUsbDevice;
    private UsbInterface mUsbInterface;
    private String InterfaceType = "";
    private int InterfaceClass = 0;
    private int InterfaceSubClass = 0;
    private int InterfaceProtocol = 0;
    private int InterfaceID = 0;
    /**
     * The empty list is replaced in the constructor by the list getEndpointInfo builds.
     */
    private ArrayList<UsbEndpointInfo> usbEndpointInfoArrayList = new ArrayList();

    public UsbInterfaceInfo(UsbDevice mUsbDevice, UsbInterface mUsbInterface) {
        this.mUsbDevice = mUsbDevice;
        this.mUsbInterface = mUsbInterface;
        // One line per interface of the whole device, each ending in CRLF.
        this.InterfaceType = UsbTypeUtil.getFeatureDesc(mUsbDevice);
        this.InterfaceClass = mUsbInterface.getInterfaceClass();
        this.InterfaceSubClass = mUsbInterface.getInterfaceSubclass();
        this.InterfaceProtocol = mUsbInterface.getInterfaceProtocol();
        this.usbEndpointInfoArrayList = UsbDeviceUtil.getEndpointInfo(mUsbInterface);
        this.InterfaceID = mUsbInterface.getId();
    }

    /**
     * Pads to an even digit count and uppercases, e.g. 3 gives "03", 255 gives "FF" and 0x1AB
     * gives "01AB".
     */
    public static String algorismToHEXString(int i) {
        String hexString = Integer.toHexString(i);
        if (hexString.length() % 2 == 1) {
            hexString = "0".concat(hexString);
        }
        return hexString.toUpperCase();
    }

    /**
     * Returns the same string as getInterfaceType.
     */
    public String GetInterfaceInfo() {
        return this.InterfaceType;
    }

    public String getInterfaceClass() {
        return algorismToHEXString(this.InterfaceClass);
    }

    public String getInterfaceID() {
        // Decimal text formatted with the default locale.
        return String.format(Locale.getDefault(), "%d", this.InterfaceID);
    }

    public String getInterfaceProtocol() {
        return algorismToHEXString(this.InterfaceProtocol);
    }

    public String getInterfaceSubClass() {
        return algorismToHEXString(this.InterfaceSubClass);
    }

    public String getInterfaceType() {
        return this.InterfaceType;
    }

    public ArrayList<UsbEndpointInfo> getUsbEndpointInfoArrayList() {
        // Returns the stored list itself, so changes by the caller affect this object.
        return this.usbEndpointInfoArrayList;
    }

    public UsbDevice getmUsbDevice() {
        return this.mUsbDevice;
    }

    public UsbInterface getmUsbInterface() {
        return this.mUsbInterface;
    }
}
