package cn.zenmerel.usblib.info;

import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

/**
 * Every property is read once in the constructor. Later changes to the endpoint are not reflected
 * unless a setter is called again.
 */
public class UsbEndpointInfo {
    public int Attribute = 0;
    private int Address = 0;
    private String Direction = "";
    private int EndpointNo = 0;
    private int Interval = 0;
    private int MaxPackSize = 0;
    private String Type = "";
    private UsbEndpoint mUsbEndpoint;
    private UsbInterface mUsbInterface;

    public UsbEndpointInfo(UsbInterface usbInterface, UsbEndpoint usbEndpoint) {
        this.mUsbInterface = usbInterface;
        this.mUsbEndpoint = usbEndpoint;
        setDirection(usbEndpoint);
        setType(usbEndpoint);
        setEndpointNo(usbEndpoint);
        setAddress(usbEndpoint);
        setMaxPackSize(usbEndpoint);
        setInterval(usbEndpoint);
        setAttribute(usbEndpoint);
    }

    public int getAddress() {
        return this.Address;
    }

    /**
     * Gives the raw attribute value as a decimal string, e.g. 2 becomes "2".
     */
    public String getAttribute() {
        return "" + this.Attribute;
    }

    public String getDirection() {
        return this.Direction;
    }

    public int getEndpointNo() {
        return this.EndpointNo;
    }

    public int getInterval() {
        return this.Interval;
    }

    public int getMaxPackSize() {
        return this.MaxPackSize;
    }

    public String getType() {
        return this.Type;
    }

    public UsbEndpoint getmUsbEndpoint() {
        return this.mUsbEndpoint;
    }

    public UsbInterface getmUsbInterface() {
        return this.mUsbInterface;
    }

    public void setAddress(UsbEndpoint usbEndpoint) {
        this.Address = usbEndpoint.getAddress();
    }

    public void setAttribute(UsbEndpoint usbEndpoint) {
        this.Attribute = usbEndpoint.getAttributes();
    }

    public void setDirection(UsbEndpoint usbEndpoint) {
        // 128 (0x80) is the USB IN direction bit and 0 is OUT. Any other value leaves Direction as
        // "".
        if (usbEndpoint.getDirection() == 128) {
            this.Direction = "IN";
        } else if (usbEndpoint.getDirection() == 0) {
            this.Direction = "OUT";
        }
    }

    public void setEndpointNo(UsbEndpoint usbEndpoint) {
        this.EndpointNo = usbEndpoint.getEndpointNumber();
    }

    public void setInterval(UsbEndpoint usbEndpoint) {
        this.Interval = usbEndpoint.getInterval();
    }

    public void setMaxPackSize(UsbEndpoint usbEndpoint) {
        this.MaxPackSize = usbEndpoint.getMaxPacketSize();
    }

    public void setType(UsbEndpoint usbEndpoint) {
        // Codes follow the USB transfer types: 0 control, 1 isochronous, 2 bulk, 3 interrupt. An
        // unknown code leaves Type empty. The text is appended, so calling setType twice doubles
        // it, e.g. "BULKBULK".
        if (usbEndpoint.getType() == 0) {
            this.Type += "CONTROL";
        }
        if (usbEndpoint.getType() == 3) {
            this.Type += "INT";
        }
        if (usbEndpoint.getType() == 2) {
            this.Type += "BULK";
        }
        if (usbEndpoint.getType() == 1) {
            this.Type += "ISOC";
        }
    }
}
