/*
 * Shows one row per UsbInterfaceInfo in interfaces, filling its fields and rebuilding one child
 * view per endpoint inside the row's container on every bind. Holders get this adapter so their
 * clicks can read host and interfaces. context supplies the inflater for rows and endpoint views,
 * so it must be set before the first row is created.
 */
package usb.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.TaggedPayload;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenmerel.usbdemo.DetailActivity;
import cn.zenmerel.usblib.info.UsbEndpointInfo;
import cn.zenmerel.usblib.info.UsbInterfaceInfo;

import app.solnemex.LayoutIds;
import app.solnemex.ViewIds;

import java.util.ArrayList;

/**
 * 描述: Usb的详细信息的适配器.
 *
 */
public final class UsbInterfaceAdapter extends RecyclerView.Adapter {

    /**
     * 适配器的数据
     */
    public ArrayList interfaces;
    /**
     * 点击查看接口时的回调持有者
     */
    public TaggedPayload host;


    /**
     * 应用的上下文
     */
    public DetailActivity context;

    @Override
    public final int getItemCount() {
        // interfaces must be set before the list is shown.
        return interfaces.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UsbInterfaceHolder viewHolder = (UsbInterfaceHolder) holder;
        UsbInterfaceInfo info = (UsbInterfaceInfo) interfaces.get(position);
        viewHolder.interfaceType.setText(info.getInterfaceType());
        viewHolder.interfaceClass.setText(info.getInterfaceClass());
        viewHolder.interfaceSubClass.setText(info.getInterfaceSubClass());
        viewHolder.interfaceProtocol.setText(info.getInterfaceProtocol());
        viewHolder.interfaceId.setText(info.getInterfaceID());
        ViewGroup layout = viewHolder.endpointContainer;
        // Recycled holders still carry the previous item's endpoint views; without this they would
        // pile up.
        layout.removeAllViews();
        for (int i = 0; i < info.getUsbEndpointInfoArrayList().size(); i++) {
            UsbEndpointInfo eInfo = (UsbEndpointInfo) info.getUsbEndpointInfoArrayList().get(i);
            // Inflated against the container without attaching, so it gets the container's layout
            // params and is added explicitly below.
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.usb_detail_endpoint, layout, false);

            TextView number = itemView.findViewById(ViewIds.endpoint_No);
            TextView prop = itemView.findViewById(ViewIds.endpoint_properties);
            TextView type = itemView.findViewById(ViewIds.endpoint_type);
            TextView size = itemView.findViewById(ViewIds.endpoint_max_pack);

            // Appending "" makes text of the int; an int passed straight to setText would be read
            // as a resource id.
            number.setText(eInfo.getEndpointNo() + "");
            prop.setText(eInfo.getDirection());
            type.setText(eInfo.getType());
            size.setText(eInfo.getMaxPackSize() + "");
            layout.addView(itemView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.usb_detail_item, parent, false);
        // The holder gets this adapter so its button can read host and interfaces at click time.
        UsbInterfaceHolder viewHolder = new UsbInterfaceHolder(this, view);
        return viewHolder;
    }


}
