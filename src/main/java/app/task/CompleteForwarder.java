/*
 * Adapts an OnCompleteListener to TaskListener. When a task finishes, onComplete posts a runnable
 * to the stored executor, and that runnable calls the listener with the task while holding the
 * forwarder's lock.
 */
package app.task;

import java.util.concurrent.Executor;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskListener;

public final class CompleteForwarder implements TaskListener
{
    Executor executor;

    CompleteForwarder(Executor executor, OnCompleteListener oncompletelistener)
    {
        listener = oncompletelistener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task task)
    {
        // The listener runs later on the executor's thread, not on the thread that completed the
        // task, and the lock keeps two deliveries from overlapping.
        Executor executor1 = executor;
        Runnable runnable;
        runnable = new Runnable()
        {
            @Override
            public final void run()
            {
                synchronized (lock)
                {
                    if (CompleteForwarder.this.listener != null)
                    {
                        listener.onComplete(task);
                    }
                    return;
                }
            }
        };

        executor1.execute(runnable);
    }

    private final Object lock = new Object();
    private OnCompleteListener listener;

}
