package app.solnemex;

import android.view.View;
import android.widget.AdapterView;

import cn.zenmerel.usbdemo.MainActivity;

public final class VisibilitySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    public VisibilitySpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The endpoint number starts at the third character of the item. The command layout shows
        // only for endpoint 0.
        int endpoint = Integer.parseInt(((String) parent.getSelectedItem()).substring(2));
        this.activity.cmdLayout.setVisibility((endpoint == 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

}
