/*
 * Holds one interface row, toggles its endpoint list from the arrow, and from its button opens
 * MainActivity for the interface at its position. Clicks arrive by two paths: View.OnClickListener
 * for the arrow and ClickActionListener for the ButtonM. The button path reads host and interfaces
 * from the adapter at click time, so changes made after binding are seen.
 */
package usb.ui;

import android.content.Intent;
import android.hardware.usb.UsbInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.TaggedPayload;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenmerel.usbdemo.ButtonM;
import cn.zenmerel.usbdemo.DetailActivity;
import cn.zenmerel.usbdemo.MainActivity;
import cn.zenmerel.usblib.info.UsbInterfaceInfo;

import app.solnemex.ClickActionListener;
import app.solnemex.DrawableIds;
import app.solnemex.ViewIds;

/**
 * 描述: USB设备的接口的ViewHolder.
 *
 */
public final class UsbInterfaceHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ClickActionListener {

    /**
     * 展开/收起端点信息的按钮.
     */
    public final ImageView moreButton;
    /**
     * 包含端点内容的容器.
     */
    public final LinearLayout endpointContainer;
    /**
     * Usb接口的类型信息.
     */
    public final TextView interfaceType;
    /**
     * Usb接口的类信息.
     */
    public final TextView interfaceClass;
    /**
     * Usb接口的子类型信息.
     */
    public final TextView interfaceSubClass;
    /**
     * Usb接口的协议信息.
     */
    public final TextView interfaceProtocol;
    /**
     * Usb接口的id信息.
     */
    public final TextView interfaceId;
    /**
     * Back reference used only by the button path.
     */
    public final UsbInterfaceAdapter adapter;

    /**
     * Instantiates a new Usb interface holder.
     *
     * @param adapter the adapter
     * @param itemView the item view
     */
    public UsbInterfaceHolder(UsbInterfaceAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        interfaceType = itemView.findViewById(ViewIds.interface_type);
        interfaceClass = itemView.findViewById(ViewIds.interface_class);
        interfaceSubClass = itemView.findViewById(ViewIds.interface_subclass);
        interfaceProtocol = itemView.findViewById(ViewIds.interface_protocol);
        interfaceId = itemView.findViewById(ViewIds.interface_id);

        // The layout must contain interface_more and buttonMore, since both are used right below.
        moreButton = itemView.findViewById(ViewIds.interface_more);
        ButtonM button = itemView.findViewById(ViewIds.buttonMore);
        endpointContainer = itemView.findViewById(ViewIds.ll_endpoint);

        moreButton.setOnClickListener(this);
        // The ButtonM is reached only through this listener and is not kept in a field.
        button.setClickListener(this);


    }


    @Override
    public final void onButtonClick() {
        //点击了查看Usb操作界面.
        // A null host makes the click do nothing.
        TaggedPayload host = adapter.host;
        if (host != null) {
            // The position is read at click time, so the interface matches the row's current place
            // in the list.
            UsbInterface usbInterface = ((UsbInterfaceInfo) adapter.interfaces.get(getAdapterPosition())).getmUsbInterface();

            // host.payload must hold a DetailActivity, otherwise this cast throws ClassCastException.
            DetailActivity activity = (DetailActivity) host.payload;
            Intent intent = new Intent(activity, MainActivity.class);
            // The device from the activity and this interface travel as extras under the keys
            // "usbDevice" and "usbInterface".
            intent.putExtra("usbDevice", activity.device);
            intent.putExtra("usbInterface", usbInterface);
            // Starting from an Activity context needs no new-task flag.
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Only the arrow's id is handled; other views are ignored.
        if (vid == ViewIds.interface_more) {
            // Visible collapses to GONE with the expand-more icon; any other state opens with
            // expand-less. Binding never resets this, so a recycled row keeps its last state.
            if (endpointContainer.getVisibility() == View.VISIBLE) {
                moreButton.setImageResource(DrawableIds.ic_round_expand_more_black_alpha_24dp);
                endpointContainer.setVisibility(View.GONE);
            } else {
                moreButton.setImageResource(DrawableIds.ic_round_expand_less_black_alpha_24dp);
                endpointContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
