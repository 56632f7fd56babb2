package cn.zenmerel.signatureverify;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.SystemClock;

/**
 * Polls three debugging signals every 500 ms: the app's debuggable flag, a connected Java debugger
 * and a non-empty debugger.proxy system property. It ends the process with System.exit(0) when any
 * two hold in one pass, or when any one holds on two passes in a row. The loop otherwise runs
 * until running is cleared.
 */
public class DebugDetector implements Runnable {
    public Context context;
    // 连续检测次数阈值
    public static final int DETECTION_THRESHOLD = 2;
    public boolean running = true;

    public DebugDetector(Context ctx) {
        this.context = ctx;
    }

    public final boolean isProxyDebuggerSet() {
        String proxyDebugger = System.getProperty("debugger.proxy");
        return proxyDebugger != null && !proxyDebugger.isEmpty();
    }

    public final boolean isDebuggable() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public final boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    @Override
    public void run() {
        // Counts consecutive passes with at least one signal. Example: debuggable alone gives 1 on
        // the first pass with no exit, then 2 on the second pass, which exits. A pass with no
        // signal resets the count to 0.
        int detectionCount = 0;
        while (running) {
            boolean debuggable = isDebuggable();
            boolean attached = isDebuggerAttached();
            boolean proxied = isProxyDebuggerSet();

            // 任意两项同时成立时立即退出
            boolean shouldExit = (debuggable && attached)
                    || (debuggable && proxied)
                    || (attached && proxied);

            // 统计连续检测到的次数
            if (debuggable || attached  || proxied) {
                detectionCount++;
            } else {
                detectionCount = 0;
            }

            if (shouldExit) {
                System.exit(0);
                break;
            } else if (attached && detectionCount >= DETECTION_THRESHOLD) {
                System.exit(0);
                break;
            } else if ((debuggable || proxied) && detectionCount >= DETECTION_THRESHOLD) {
                System.exit(0);
                break;
            }

            SystemClock.sleep(500);
        }
        running = false;
    }

}
