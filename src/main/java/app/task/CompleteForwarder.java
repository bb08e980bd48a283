/*
 * Adapts an OnCompleteListener to the TaskListener callback. Each completion is handed to the
 * given executor, which then calls the listener with the task whatever its outcome.
 */
package app.task;

import java.util.concurrent.Executor;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskListener;

public final class CompleteForwarder implements TaskListener
{
    Executor executor;

    CompleteForwarder(Executor executor, OnCompleteListener listener)
    {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onComplete(final Task task)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // The listener is read and called under the forwarder's own lock, so calls from a
                // multi-threaded executor never overlap.
                synchronized (lock)
                {
                    if (listener != null)
                    {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }

    private final Object lock = new Object();
    private OnCompleteListener listener;

}
