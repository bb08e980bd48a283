/*
 * Adapts an OnSuccessListener to TaskListener. Only successful, non-canceled tasks are forwarded,
 * and the executor then passes the task's result to the listener while holding a private lock.
 */
package app.task;

import java.util.concurrent.Executor;

import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskListener;

public final class SuccessForwarder implements TaskListener
{
    SuccessForwarder(Executor executor, OnSuccessListener listener)
    {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onComplete(final Task task)
    {
        if (task.isSuccessful() && !task.isCanceled())
        {
            executor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    synchronized (lock)
                    {
                        if (listener != null)
                        {
                            // getResult runs on the executor's thread, after the outcome check has
                            // already run on the completing thread.
                            listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }

    private final Object lock = new Object();
    private OnSuccessListener listener;
    private Executor executor;

}
