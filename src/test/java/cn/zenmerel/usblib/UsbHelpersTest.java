/*
 * Checks the byte and hex conversions of FormatUtil, the per-interface descriptions of UsbTypeUtil
 * and the text getters of UsbInterfaceInfo and UsbEndpointInfo. It uses framework USB objects
 * built directly or wrapped in a loopback device.
 */
package cn.zenmerel.usblib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zenmerel.usblib.info.UsbEndpointInfo;
import cn.zenmerel.usblib.info.UsbInterfaceInfo;
import cn.zenmerel.usblib.util.FormatUtil;
import cn.zenmerel.usblib.util.UsbTypeUtil;
import usbloopback.LoopbackUsbConnection;

/**
 * The formatting and description helpers the USB screens rest on, run from their public calls.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbHelpersTest {

    @Test
    public void bytesPrintAsSpacedUpperCaseHex() {
        // Each byte becomes two upper-case digits plus a trailing space, so 0x0A, 0xFF gives "0A
        // FF ". Empty and null input both give "".
        assertEquals("0A FF ", FormatUtil.bytesToHexString(new byte[]{0x0A, (byte) 0xFF}));
        assertEquals("", FormatUtil.bytesToHexString(new byte[0]));
        assertEquals("", FormatUtil.bytesToHexString(null));
    }

    @Test
    public void hexTextDecodesAsGbkAndDropsAnOddDigit() {
        // Hex pairs are decoded as GBK, so C4 E3 BA C3 gives two characters. In "41 4" the 41
        // becomes "A" and the lone trailing digit is dropped.
        assertEquals("你好", FormatUtil.hexString2String("C4 E3 BA C3"));
        assertEquals("A", FormatUtil.hexString2String("41 4"));
        assertEquals("", FormatUtil.hexString2String(""));
    }

    @Test
    public void hexStringsBecomeBytesSkippingSpacesAndPaddingAnOddCount() {
        // Digits are case-insensitive and spaces are skipped. An odd count is padded with 0 on the
        // right, so "AB C" gives AB C0. A blank string and null both give an empty array.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, FormatUtil.hexStringToBytes("0a FF"));
        assertArrayEquals(new byte[]{(byte) 0xAB, (byte) 0xC0}, FormatUtil.hexStringToBytes("AB C"));
        assertArrayEquals(new byte[0], FormatUtil.hexStringToBytes(" "));
        assertArrayEquals(new byte[0], FormatUtil.hexStringToBytes(null));
    }

    @Test
    public void textBecomesUnpaddedHex() {
        // Each character becomes its code in lower-case hex with no padding: 'A' is 0x41, giving
        // "41", and '\n' is 0x0A, giving "a", for "41a" in all.
        assertEquals("41a", FormatUtil.string2HexString("A\n"));
    }

    @Test
    public void featureDescriptionNamesEachInterface() {
        // The arguments are id, alternate setting, name, class, subclass, protocol. Class 3 with
        // subclass 1 is a boot HID device, and protocols 1 and 2 are keyboard and mouse. Protocol
        // 7 falls in the reserved text, other class 3 interfaces are plain "HID", and class 8 is
        // mass storage. Each line ends in CRLF, and a device with no interfaces gives "".
        UsbDevice device = device(
                new UsbInterface(0, 0, "keyboard", 3, 1, 1),
                new UsbInterface(1, 0, "mouse", 3, 1, 2),
                new UsbInterface(2, 0, "pen", 3, 0, 7),
                new UsbInterface(3, 0, "gamepad", 3, 0, 0),
                new UsbInterface(4, 0, "storage", 8, 6, 80),
                new UsbInterface(5, 0, "other", 4, 0, 0));
        assertEquals("Keyboard\r\nMouse\r\nReserved HID Device\r\nHID\r\nmass storage devices\r\nUnknown\r\n",
                UsbTypeUtil.getFeatureDesc(device));
        assertEquals("", UsbTypeUtil.getFeatureDesc(device()));
    }

    @Test
    public void interfaceAndEndpointInfoTexts() {
        // Upper-case hex padded to an even length: 255 gives FF, 10 gives 0A, and 0x123 gives
        // 0123.
        assertEquals("FF", UsbInterfaceInfo.algorismToHEXString(255));
        assertEquals("0A", UsbInterfaceInfo.algorismToHEXString(10));
        assertEquals("0123", UsbInterfaceInfo.algorismToHEXString(0x123));

        UsbInterface usbInterface = new UsbInterface(0, 0, "io", 255, 0, 0);
        // The arguments are address, attributes, max packet size, interval. Address 0x83 has bit 7
        // set for IN and 3 in the low bits as the endpoint number.
        UsbEndpointInfo in = new UsbEndpointInfo(usbInterface,
                new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 16, 10));
        assertEquals("IN", in.getDirection());
        assertEquals("INT", in.getType());
        assertEquals(3, in.getEndpointNo());
        UsbEndpointInfo out = new UsbEndpointInfo(usbInterface,
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0));
        assertEquals("OUT", out.getDirection());
        assertEquals("BULK", out.getType());
        // Attribute values 1 and 0 are the USB isochronous and control transfer types.
        assertEquals("ISOC", new UsbEndpointInfo(usbInterface, new UsbEndpoint(0x81, 1, 8, 1)).getType());
        assertEquals("CONTROL", new UsbEndpointInfo(usbInterface, new UsbEndpoint(0x00, 0, 8, 0)).getType());
    }

    private static UsbDevice device(UsbInterface... interfaces) {
        return LoopbackUsbConnection.device("/dev/bus/usb/001/003", interfaces);
    }
}
