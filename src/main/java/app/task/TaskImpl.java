/*
 * Holds the state of one task and completes it at most once, by setResult or setException, under a
 * single lock. Listeners are wrapped in forwarder objects that pick an executor. Those added
 * before completion are queued and notified when the task completes, while those added afterwards
 * are called at once. Outcome queries read the same lock-guarded fields.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskDefaults;
import tasks.TaskListener;

public final class TaskImpl extends Task
{
    private final Object lock = new Object();
    /**
     * Pending listeners. Set to null once they have been notified, which works because addListener
     * only touches the list while the task is incomplete.
     */
    private List<TaskListener> listeners;
    private boolean completed;
    private volatile boolean canceled;
    private Exception exception;
    private Object result;

    public TaskImpl()
    {
        listeners = new ArrayList<>();
    }

    private Task addListener(TaskListener listener)
    {
        // Completion is checked and the listener queued in one locked step, so a listener cannot
        // slip in between the check and a concurrent completion. A late listener is called outside
        // the lock.
        boolean complete;
        synchronized (lock)
        {
            complete = isComplete();
            if (!complete)
            {
                listeners.add(listener);
            }
        }
        if (complete)
        {
            listener.onComplete(this);
        }
        return this;
    }

    private void notifyListeners()
    {
        // Runs while the completing setter still holds the lock. Each forwarder hands its work to
        // its executor, so the user callback runs wherever that executor runs it.
        synchronized (lock)
        {
            for (TaskListener listener : listeners)
            {
                try
                {
                    listener.onComplete(this);
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
            listeners = null;
        }
    }

    @Override
    public Task addOnCompleteListener(OnCompleteListener listener)
    {
        // The plain add methods use the executor from TaskDefaults; the overloads below take an
        // explicit one.
        return addCompleteListener(TaskDefaults.getDefaultExecutor(), listener);
    }

    @Override
    public Task addOnFailureListener(OnFailureListener listener)
    {
        return addFailureListener(TaskDefaults.getDefaultExecutor(), listener);
    }

    @Override
    public Task addOnSuccessListener(OnSuccessListener listener)
    {
        return addSuccessListener(TaskDefaults.getDefaultExecutor(), listener);
    }

    @Override
    public Exception getException()
    {
        synchronized (lock)
        {
            return exception;
        }
    }

    @Override
    public Object getResult()
    {
        synchronized (lock)
        {
            if (exception != null)
            {
                // A failed task has no result to return, so the stored exception is rethrown
                // wrapped in a RuntimeException.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isCanceled()
    {
        return canceled;
    }

    @Override
    public boolean isComplete()
    {
        synchronized (lock)
        {
            return completed;
        }
    }

    @Override
    public boolean isSuccessful()
    {
        synchronized (lock)
        {
            // A task that has not completed yet also reports false here.
            return completed && !isCanceled() && exception == null;
        }
    }

    public void setException(Exception exception)
    {
        synchronized (lock)
        {
            // Only the first call of either setter takes effect; later results or exceptions are
            // ignored.
            if (!completed)
            {
                completed = true;
                this.exception = exception;
                // Wakes any thread waiting on the lock before the listeners are notified.
                lock.notifyAll();
                notifyListeners();
            }
        }
    }

    public void setResult(Object result)
    {
        synchronized (lock)
        {
            if (!completed)
            {
                completed = true;
                this.result = result;
                lock.notifyAll();
                notifyListeners();
            }
        }
    }

    public Task addCompleteListener(Executor executor, OnCompleteListener listener)
    {
        return addListener(new CompleteForwarder(executor, listener));
    }

    public Task addFailureListener(Executor executor, OnFailureListener listener)
    {
        return addListener(new FailureForwarder(executor, listener));
    }

    public Task addSuccessListener(Executor executor, OnSuccessListener listener)
    {
        return addListener(new SuccessForwarder(executor, listener));
    }
}
