package cn.zenmerel.usblib.util;

import android.util.Log;

public class USBLog {

    private static final String TAG = "USBLOG";

    /**
     * All output goes out at debug level under the fixed tag USBLOG.
     */
    public static void d(String message) {
        Log.d(TAG, message);
    }
}
