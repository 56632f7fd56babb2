/*
 * Feeds a RecyclerView with one row per UsbDevice in devices, or with a single placeholder row
 * showing emptyView when that view is set and the list is empty. View type 1 is the placeholder
 * and 2 a device row; item count, view type and binding all use the same emptyView and size test,
 * so they must change together. Each device row shows the device's fields and wires its button to
 * an OpenDeviceListener holding the adapter, position and device.
 */
package usb.ui;

import android.hardware.usb.UsbDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.OpenDeviceListener;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenmerel.usblib.util.UsbTypeUtil;

import app.solnemex.LayoutIds;
import app.solnemex.ScanActivityCallback;

import java.util.List;
import java.util.Locale;

/**
 * 描述: 扫描到的USB设备列表的适配器.
 *
 */
public final class UsbDeviceAdapter extends RecyclerView.Adapter {

    /**
     * 适配器的数据.
     */
    public List devices;
    /**
     * 布局加载器.
     */
    public LayoutInflater inflater;
    /**
     * 数据为空时的展示View.
     */
    public View emptyView = null;
    /**
     * 适配器的回调.
     */
    public ScanActivityCallback listener;

    @Override
    public final int getItemCount() {
        // Example: empty list with emptyView gives 1 row, without it 0; three devices give 3
        // either way.
        int count = devices.size();
        if (emptyView != null) {
            if (count == 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        if (emptyView != null) {
            if (devices.size() == 0) {
                return 1;
            }
        }
        return 2;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UsbDeviceHolder devHolder = (UsbDeviceHolder) holder;
        // The placeholder has no data, and returning here avoids devices.get on an empty list.
        if (getItemViewType(position) == 1) {
            return;
        }
        // The position captured at bind time goes into the click listener.
        int holderPos = devHolder.getAdapterPosition();
        UsbDevice item = (UsbDevice) devices.get(position);
        devHolder.nameView.setText(item.getDeviceName());
        // Vendor and product ids print as four uppercase hex digits each, e.g. 0xAB and 0xC give
        // "00AB:000C".
        devHolder.identityView.setText(String.format(Locale.US, "%04X:%04X", item.getVendorId(), item.getProductId()));
        devHolder.productNameView.setText(item.getProductName());
        devHolder.versionView.setText(item.getVersion());
        devHolder.typeView.setText(UsbTypeUtil.getFeatureDesc(item));

        devHolder.button.setClickListener(
                new OpenDeviceListener(this, holderPos, item)
        );
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                // The placeholder holder wraps the same emptyView instance each time.
                return new UsbDeviceHolder(emptyView);
            case 2:
                View itemView = inflater.inflate(LayoutIds.usb_scan_item, parent, false);
                UsbDeviceHolder viewHolder = new UsbDeviceHolder(itemView);
                holder = viewHolder;
                break;
        }
        // A view type other than 1 or 2 yields null.
        return holder;
    }
}
