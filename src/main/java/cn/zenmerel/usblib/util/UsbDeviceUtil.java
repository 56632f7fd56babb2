/*
 * Builds info objects for a device's interfaces and endpoints. getInterfaceInfo wraps each
 * interface in UsbInterfaceInfo, whose constructor calls getEndpointInfo for that interface's
 * endpoints, so one call covers device, interfaces and endpoints. Both lists follow index order,
 * and a zero count gives an empty list.
 */
package cn.zenmerel.usblib.util;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import cn.zenmerel.usblib.info.UsbEndpointInfo;
import cn.zenmerel.usblib.info.UsbInterfaceInfo;

import java.util.ArrayList;
import java.util.Iterator;

//获取端口和接口信息
public class UsbDeviceUtil {
    //获取端点信息的方法
    public static ArrayList<UsbEndpointInfo> getEndpointInfo(UsbInterface usbInterface) {
        ArrayList endpoints = new ArrayList();
        ArrayList<UsbEndpointInfo> endpointInfos = new ArrayList();
        int endpointCount = usbInterface.getEndpointCount();
        // Endpoints are gathered first, then wrapped in the same index order.
        for (int i = 0; i < endpointCount; i++) {
            endpoints.add(usbInterface.getEndpoint(i));
        }
        Iterator it = endpoints.iterator();
        while (it.hasNext()) {
            endpointInfos.add(new UsbEndpointInfo(usbInterface, (UsbEndpoint) it.next()));
        }
        return endpointInfos;
    }

    //获取接口信息的方法
    public static ArrayList<UsbInterfaceInfo> getInterfaceInfo(UsbDevice usbDevice) {
        ArrayList interfaces = new ArrayList();
        ArrayList<UsbInterfaceInfo> interfaceInfos = new ArrayList();
        int interfaceCount = usbDevice.getInterfaceCount();
        // Interfaces are gathered first, then wrapped in the same index order.
        for (int i = 0; i < interfaceCount; i++) {
            interfaces.add(usbDevice.getInterface(i));
        }
        Iterator it = interfaces.iterator();
        while (it.hasNext()) {
            // Each UsbInterfaceInfo rebuilds the device-wide description, so a device with n
            // interfaces scans all n interfaces n times.
            interfaceInfos.add(new UsbInterfaceInfo(usbDevice, (UsbInterface) it.next()));
        }
        return interfaceInfos;
    }
}
