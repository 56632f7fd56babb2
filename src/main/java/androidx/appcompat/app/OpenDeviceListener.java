/*
 * Built once per row with the adapter, the row position and the device. A click reaches the
 * ScanActivity through the adapter's listener and starts DetailActivity with the device under the
 * "usbDevice" extra.
 */
package androidx.appcompat.app;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

import app.solnemex.ClickActionListener;
import cn.zenmerel.usbdemo.DetailActivity;
import cn.zenmerel.usbdemo.ScanActivity;
import usb.ui.UsbDeviceAdapter;

/**
 * The OPEN button of a device row: opens DetailActivity for that device.
 */
public final class OpenDeviceListener implements ClickActionListener {
    public final UsbDeviceAdapter adapter;
    public final int position;
    public final UsbDevice device;

    public OpenDeviceListener(UsbDeviceAdapter adapter, int position, UsbDevice device) {
        this.adapter = adapter;
        this.position = position;
        this.device = device;
    }

    @Override
    public void onButtonClick() {
        // The scan activity is both the intent's context and the one that starts it.
        ScanActivity activity = adapter.listener.activity;
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("usbDevice", device);
        activity.startActivity(intent);
    }
}
