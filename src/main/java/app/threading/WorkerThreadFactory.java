/*
 * Makes threads named worker-1, worker-2 and so on, numbering them atomically so concurrent calls
 * get distinct numbers.
 */
package app.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "worker-" + count.incrementAndGet());
    }
}
