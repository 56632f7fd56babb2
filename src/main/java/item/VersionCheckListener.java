package item;

import android.view.View;
import android.widget.Toast;

import cn.zenmerel.usblib.util.AppUtil;

/**
 * The version-check row. No update server exists, so it reports the installed version that the
 * package manager gives.
 */
public final class VersionCheckListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Toast.makeText(v.getContext(), "当前版本 V " + AppUtil.getVersionName(v.getContext()), Toast.LENGTH_SHORT).show();
    }
}
