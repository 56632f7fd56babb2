/*
 * Maps USB interface class codes to text through the Type enum. getFeatureDesc describes a whole
 * device, one line per interface. translateInterface looks up each class, and a HID interface is
 * refined by its protocol number through getHIDTypeString. isHID compares a class with the HID
 * code (3) directly.
 */
package cn.zenmerel.usblib.util;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

public class UsbTypeUtil {

    //获取USB功能描述的方法
    public static String getFeatureDesc(UsbDevice usbDevice) {
        // Every line, the last included, ends in CRLF; a device with no interfaces gives "".
        StringBuilder stringBuilder = new StringBuilder();
        int interfaceCount = usbDevice.getInterfaceCount();
        for (int i = 0; i < interfaceCount; i++) {
            UsbInterface usbInterface = usbDevice.getInterface(i);
            stringBuilder.append(translateInterface(usbInterface)).append("\r\n");
        }
        return stringBuilder.toString();
    }

    //判断HID是键盘还是鼠标的方法
    public static String getHIDTypeString(int protocol) {
        String str;
        // Keys on the HID interface protocol: 1 gives Keyboard, 2 gives Mouse, 0 (no boot
        // protocol, as on a game controller) gives plain HID, and any other value gives the
        // reserved text. Each result is also logged.
        if (protocol == 1) {
            str = "Keyboard";
        } else if (protocol == 0) {
            str = Type.USB_CLASS_HID.getFeatureDesc();
        } else if (protocol != 2) {
            str = "Reserved HID Device";
        } else {
            str = "Mouse";
        }
        USBLog.d("ProtocolString: " + str);
        return str;
    }

    //判断当前UsbInterface是否是HID的方法
    public static boolean isHID(UsbInterface usbInterface) {
        // Checks the class only, not the protocol, so keyboard, mouse and other HID devices all
        // match.
        return usbInterface.getInterfaceClass() == Type.USB_CLASS_HID.getId();
    }

    //将接口类别转换为功能描述
    private static String translateInterface(UsbInterface usbInterface) {
        int interfaceClass = usbInterface.getInterfaceClass();
        Type type = Type.USB_UNKNOWN;
        // Linear search that takes the first matching id, so a class not listed, e.g. 4, stays
        // USB_UNKNOWN and reads "Unknown".
        for (Type candidate : Type.values()) {
            if (candidate.getId() == interfaceClass) {
                type = candidate;
                break;
            }
        }
        // HID alone is refined, e.g. class 3 with protocol 2 gives "Mouse", while class 8 gives
        // "mass storage devices".
        if (type == Type.USB_CLASS_HID) {
            return getHIDTypeString(usbInterface.getInterfaceProtocol());
        }
        return type.getFeatureDesc();
    }

    /**
     * Each id is a USB interface class code; codes 4 and 12 have no entry and fall to USB_UNKNOWN.
     */
    public enum Type {
        USB_CLASS_PER_INTERFACE(0, "the class is determined on a per-interface basis"),
        USB_CLASS_AUDIO(1, "audio devices"),
        USB_CLASS_COMM(2, "communication devices"),
        USB_CLASS_HID(3, "HID"),
        USB_CLASS_PHYSICAL(5, "physical devices"),
        USB_CLASS_STILL_IMAGE(6, "still image devices"),
        USB_CLASS_PRINTER(7, "printers"),
        USB_CLASS_MASS_STORAGE(8, "mass storage devices"),
        USB_CLASS_HUB(9, "USB hubs"),
        USB_CLASS_CDC_DATA(10, "CDC devices"),
        USB_CLASS_CSCID(11, "content smart card devices"),
        USB_CLASS_CONTENT_SEC(13, "content security devices"),
        USB_CLASS_VIDEO(14, "video devices"),
        USB_CLASS_WIRELESS_CONTROLLER(224, "wireless controller devices"),
        USB_CLASS_MISC(239, "wireless miscellaneous devices"),
        USB_CLASS_APP_SPEC(254, "Application specific USB class"),
        USB_CLASS_VENDOR_SPEC(255, "Vendor specific"),
        /**
         * Fallback entry; translateInterface starts from it before searching.
         */
        USB_UNKNOWN(-1, "Unknown");

        private String FeatureDesc;
        private int id;

        private Type(int id, String featureDesc) {
            this.id = id;
            this.FeatureDesc = featureDesc;
        }

        public String getFeatureDesc() {
            return this.FeatureDesc;
        }

        public int getId() {
            return this.id;
        }
    }
}
