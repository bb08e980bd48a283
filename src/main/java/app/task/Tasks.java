/*
 * Helpers around Task: reading a task's outcome with a checked exception, running a Callable on an
 * executor as a task, and guarding against calls from the main thread. A listener that releases a
 * latch on either outcome is also provided.
 */
package app.task;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskCompletionSource;

public final class Tasks
{
    /**
     * The latch starts at one, so a thread waiting on it is released by the first success or
     * failure callback.
     */
    public static final class BlockingListener
            implements OnFailureListener, OnSuccessListener
    {
        @Override
        public void onFailure(Exception exception)
        {
            latch.countDown();
        }

        @Override
        public void onSuccess(Object result)
        {
            latch.countDown();
        }

        public final CountDownLatch latch = new CountDownLatch(1);

        public BlockingListener()
        {
        }
    }


    public static Object getResult(Task task)
            throws ExecutionException
    {
        // Any task whose isSuccessful is false is turned into an ExecutionException carrying its
        // getException value.
        if (!task.isSuccessful())
            throw new ExecutionException(task.getException());
        else
            return task.getResult();
    }

    public Task callAsync(Executor executor, final Callable callable)
    {
        final TaskCompletionSource source = new TaskCompletionSource();
        try {
        executor.execute(new Runnable() {
            @Override
            public  void run() {
                try {
                    // The callable's return value or thrown exception becomes the task's outcome,
                    // on the executor's thread.
                    source.setResult(callable.call());
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        } catch (Exception e) {
            // If the executor refuses the runnable, the task still completes, with that exception.
            source.setException(e);
        }
        return source.getTask();
    }

    public static void assertNotOnMainThread(String errorMessage) {
        // Compares the current thread's looper with the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

}
