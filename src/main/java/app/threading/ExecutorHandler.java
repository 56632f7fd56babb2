/*
 * Builds Handlers for a Looper that post asynchronous messages when the platform allows, and keeps
 * a lock plus a main-thread Handler slot that MainThreadExecutor fills once under that lock.
 */
package app.threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import hexutil.HexUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

/**
 * 描述: 一个线程池的辅助类.
 *
 */
public final class ExecutorHandler extends HexUtil {

    /**
     * The Lock.
     */
    public final Object lock = new Object();

    /**
     * Written once under lock but read without it, so volatile makes a reader see either null or a
     * fully built Handler.
     */
    public volatile Handler mainHandler;

    /**
     * Instantiates a new Executor handler.
     */
    public ExecutorHandler() {
        Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }


    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper);
        }
        // API 28以下通过反射调用隐藏的构造方法创建异步Handler
        try {
            // Below API 28, the Handler constructor that takes an async flag is looked up and
            // invoked with true; any of the four reflection failures falls through to a plain
            // Handler.
            Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
            return constructor.newInstance(looper, null, true);
        } catch (IllegalAccessException ignored) {
        } catch (InstantiationException ignored) {
        } catch (NoSuchMethodException ignored) {
        } catch (InvocationTargetException ignored) {
        }
        return new Handler(looper);
    }
}
