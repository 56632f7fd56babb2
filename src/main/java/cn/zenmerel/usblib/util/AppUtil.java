package cn.zenmerel.usblib.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /** The installed versionName, or "" when the package manager has none. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
