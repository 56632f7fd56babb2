/*
 * Handles tasks the full pool turns away by logging only; the rejected task never runs and whoever
 * submitted it is not told.
 */
package cn.zenmerel.usblib;

import cn.zenmerel.usblib.util.USBLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 拒绝策略。这里是提示线程池拒绝
 */
public final class UsbRejectHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        USBLog.d("线程池拒绝了");
    }
}
