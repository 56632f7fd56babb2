/*
 * Tests bit 7 (USB_DIR_IN) of a request type: 0x40 counts as write, 0xC0 does not.
 */
package cn.zenmerel.usblib.util;

import android.hardware.usb.UsbConstants;

//USB控制传输
public class UsbControlPrase {

    public static boolean isControlMessageWrite(int i) {
        return (i & UsbConstants.USB_DIR_IN) == 0;
    }
}
