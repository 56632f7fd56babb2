/*
 * Keeps one lazily created instance that posts Runnables to the main thread's queue, building the
 * main-thread Handler on the first post.
 */
package app.threading;

import android.os.Looper;

import hexutil.HexUtil;

/**
 * 描述: 单例，用于将任务投递到主线程执行.
 *
 */
 public final class MainThreadExecutor extends HexUtil {

    public final ExecutorHandler helper = new ExecutorHandler();

    /**
     * Volatile so the unlocked check in getInstance never sees a half-built object.
     */
    public volatile static MainThreadExecutor instance;


    /**
     * 获取主线程异步帮助.
     *
     * @return 线程池异步帮助器 main thread executor
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        // Checked again inside the class lock so two racing first callers create only one
        // instance.
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();

            }
        }
        return instance;
    }


    /**
     * Post to main.
     *
     * @param task the task
     */
    public final void postToMain(Runnable task) {

        // 首次使用时懒加载主线程Handler
        if (helper.mainHandler == null) {
            synchronized (helper.lock) {
                if (helper.mainHandler == null) {
                    helper.mainHandler = ExecutorHandler.createHandler(Looper.getMainLooper());
                }
            }
        }
        // The task always waits in the main queue, even when the caller is already on the main
        // thread.
        helper.mainHandler.post(task);
    }
}
