/*
 * Copies one UsbEndpoint's properties into plain fields, turning direction and transfer type into
 * short text. The constructor runs each setter once against the endpoint it is given, and the
 * getters only read those copied values, so the object is a snapshot taken at construction. The
 * interface and endpoint passed in are kept so callers can reach the platform objects again.
 */
package cn.zenmerel.usblib.info;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

public class UsbEndpointInfo {
    /**
     * The only public field; getAttribute hands back its decimal text, e.g. attributes 2 give "2".
     */
    public int Attribute = 0;
    private int Address = 0;
    private String Direction = "";
    private int EndpointNo = 0;
    private int Interval = 0;
    private int MaxPackSize = 0;
    private String Type = "";
    private UsbEndpoint mUsbEndpoint;
    private UsbInterface mUsbInterface;

    /**
     * setType appends to Type, so it must run only on the empty initial value or the text repeats.
     */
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

    /**
     * Each setter reads the endpoint passed in, not mUsbEndpoint, so passing a different endpoint
     * makes the copied fields disagree with getmUsbEndpoint.
     */
    public void setAddress(UsbEndpoint usbEndpoint) {
        // The address keeps the direction bit, e.g. 0x81 here, while EndpointNo holds 1 and
        // Direction holds "IN".
        this.Address = usbEndpoint.getAddress();
    }

    public void setAttribute(UsbEndpoint usbEndpoint) {
        this.Attribute = usbEndpoint.getAttributes();
    }

    public void setDirection(UsbEndpoint usbEndpoint) {
        // Any other value leaves Direction as "".
        if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {
            this.Direction = "IN";
        } else if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            this.Direction = "OUT";
        }
    }

    public void setEndpointNo(UsbEndpoint usbEndpoint) {
        // Endpoint number only, without the direction bit held in Address.
        this.EndpointNo = usbEndpoint.getEndpointNumber();
    }

    public void setInterval(UsbEndpoint usbEndpoint) {
        // Copied as the platform reports it, with no conversion.
        this.Interval = usbEndpoint.getInterval();
    }

    public void setMaxPackSize(UsbEndpoint usbEndpoint) {
        // Maximum packet size in bytes, copied as reported.
        this.MaxPackSize = usbEndpoint.getMaxPacketSize();
    }

    public void setType(UsbEndpoint usbEndpoint) {
        // An unknown code leaves Type empty. The text is appended, so calling setType twice doubles
        // it, e.g. "BULKBULK".
        if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_CONTROL) {
            this.Type += "CONTROL";
        }
        if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
            this.Type += "INT";
        }
        if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
            this.Type += "BULK";
        }
        if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_ISOC) {
            this.Type += "ISOC";
        }
    }
}
