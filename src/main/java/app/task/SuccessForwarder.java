/*
 * Handles the success side the same way the failure forwarder handles failures. onComplete lets
 * through only a successful, non-canceled task and posts a runnable to the stored executor, which
 * hands task.getResult() to the OnSuccessListener while holding the forwarder's lock.
 */
package app.task;

import java.util.concurrent.Executor;

import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskListener;

public final class SuccessForwarder implements TaskListener
{
    SuccessForwarder(Executor executor, OnSuccessListener onsuccesslistener)
    {
        listener = onsuccesslistener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task task)
    {
        if (task.isSuccessful() && !task.isCanceled())
        {
            Executor executor1 = executor;
            Runnable runnable;
            runnable = new Runnable()
            {
                @Override
                public final void run()
                {
                    synchronized (lock)
                    {
                        if (SuccessForwarder.this.listener != null)
                        {
                            // The result is read on the executor's thread when the runnable runs,
                            // not at the moment onComplete was called.
                            listener.onSuccess(task.getResult());
                        }
                        return;
                    }
                }
            };

            executor1.execute(runnable);
        }
    }

    private final Object lock = new Object();
    private OnSuccessListener listener;
    private Executor executor;

}
