/*
 * Adapts an OnFailureListener to TaskListener. On completion it checks the outcome on the calling
 * thread, and for a failure it has the executor deliver the task's exception to the listener under
 * a private lock.
 */
package app.task;

import java.util.concurrent.Executor;

import tasks.OnFailureListener;
import tasks.Task;
import tasks.TaskListener;

public final class FailureForwarder implements TaskListener
{

    FailureForwarder(Executor executor, OnFailureListener listener)
    {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onComplete(final Task task)
    {
        // Canceled tasks are filtered out here, so a cancellation never reaches onFailure even
        // though it is not successful.
        if (!task.isSuccessful() && !task.isCanceled())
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
                            listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }

    private final Object lock = new Object();
    private OnFailureListener listener;
    private Executor executor;

}
