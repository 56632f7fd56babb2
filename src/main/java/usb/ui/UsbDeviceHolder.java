/*
 * Looks up the text views and test button of one USB device row once, so binding only sets values.
 * Lookups that find nothing leave fields null, which is harmless for the placeholder row because
 * binding skips it.
 */
package usb.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenmerel.usbdemo.ButtonM;
import cn.zenmerel.usblib.util.USBLog;

import app.solnemex.ViewIds;

/**
 * 描述: USB设备的ViewHolder.需要显示的信息外加测试的Button.
 *
 */
public final class UsbDeviceHolder extends RecyclerView.ViewHolder {

    /**
     * Usb测试的Button
     */
    public ButtonM button;
    /**
     * Usb设备名称
     */
    public TextView nameView;
    /**
     *  Usb信息.
     */
    public TextView identityView;
    /**
     * Usb类型
     */
    public TextView typeView;
    /**
     * Usb的版本.
     */
    public TextView versionView;
    /**
     * Usb的名称相关.
     */
    public TextView productNameView;

    /**
     * Instantiates a new Usb device holder.
     *
     * @param itemView the item view
     */
    public UsbDeviceHolder(View itemView) {
        super(itemView);
        // If a lookup throws, its message is logged and the fields after it stay null.
        try {
            nameView = itemView.findViewById(ViewIds.usb_name);
            identityView = itemView.findViewById(ViewIds.usb_identity);
            typeView = itemView.findViewById(ViewIds.usb_type);
            versionView = itemView.findViewById(ViewIds.usb_version);
            productNameView = itemView.findViewById(ViewIds.usb_productName);
            button = itemView.findViewById(ViewIds.buttonM);

        } catch (Exception e) {
            USBLog.d(e.getMessage());
        }
    }
}
