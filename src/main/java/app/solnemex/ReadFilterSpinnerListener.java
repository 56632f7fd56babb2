/*
 * Turns the spinner's selected text into a UsbHostManager read filter: the fixed label checked
 * first selects ALL, endpoint 0 selects EP0, and any other number selects OTHER along with that
 * number.
 */
package app.solnemex;

import android.view.View;
import android.widget.AdapterView;

import cn.zenmerel.usblib.UsbHostManager;

public final class ReadFilterSpinnerListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        String selectedItem = ((String) parent.getSelectedItem());
        if(!"全部显示".equalsIgnoreCase(selectedItem)) {
            // Reads the text from index 2 onward as a decimal int; for example, a tail of "3"
            // gives OTHER with 3. A shorter or non-numeric item throws instead.
            int endpoint = Integer.parseInt(selectedItem.substring(2));
            if(endpoint == 0) {
                UsbHostManager.getInstance().setReadFilter(UsbHostManager.ReadFilter.EP0);
                return;
            }

            UsbHostManager.getInstance().setReadFilter(UsbHostManager.ReadFilter.OTHER, endpoint);
            return;
        }

        UsbHostManager.getInstance().setReadFilter(UsbHostManager.ReadFilter.ALL);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

}
