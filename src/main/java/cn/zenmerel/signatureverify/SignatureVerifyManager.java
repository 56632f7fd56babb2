/*
 * SignatureVerify forwards to the native check in JniManager, and debugMonitor starts a new
 * DebugDetector thread on every call.
 */
package cn.zenmerel.signatureverify;

import android.content.Context;

public class SignatureVerifyManager {
    public static boolean SignatureVerify(String error_msg){
        return JniManager.signatureVerify(error_msg);
    }
    /**
     * 初始化调试监控
     */
    public static void debugMonitor(Context context) {

        DebugDetector detector = new DebugDetector(context);
        new Thread(detector).start();
    }
}
