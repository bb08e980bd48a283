/*
 * Supplies two kinds of executors: a fresh thread pool sized from the processor count for
 * background work, and one shared executor that posts runnables to the Android main looper.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors
{
    private static final TaskExecutors INSTANCE = new TaskExecutors();
    private static final int CPU_COUNT, CORE_POOL_SIZE, MAX_POOL_SIZE;
    static
    {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // For example, 4 processors give a core size of 5 and a maximum of 9.
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    }

    public static ExecutorService newBackgroundExecutor()
    {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Core threads also time out after one idle second, so an unused pool drops to zero
        // threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor getMainExecutor()
    {
        return INSTANCE.mainExecutor;
    }

    private final Executor mainExecutor = new MainThreadExecutor();

    // Runs every task on the main looper
    static final class MainThreadExecutor implements Executor
    {

        private MainThreadExecutor() {}

        @Override
        public void execute(Runnable runnable)
        {
            // A new Handler is built on each call, but all of them post to the same main-looper
            // queue, so runnables run in posting order.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
