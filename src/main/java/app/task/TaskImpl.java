/*
 * Holds one asynchronous result and fans it out to listeners. Each added listener is wrapped in a
 * forwarder that carries its executor. The first call to setResult or setException completes the
 * task and notifies the queued forwarders, and a listener added after completion is notified at
 * once. All state goes through a single lock object.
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
    /**
     * Guards completed, result, exception and listeners, and is also the monitor that completion
     * signals with notifyAll.
     */
    private final Object lock = new Object();
    private List listeners;
    private boolean completed;
    private volatile boolean canceled;
    private Exception exception;
    private Object result;

    public TaskImpl()
    {
        listeners = new ArrayList();
    }

    /**
     * The completion check and the add happen under one lock, so no listener can slip in between
     * completion and notification and be missed. A late listener is invoked outside the lock on
     * the calling thread, and its forwarder then hands the call to its executor.
     */
    private Task addListener(TaskListener tasklistener)
    {
        boolean flag;
        synchronized (lock)
        {
            flag = isComplete();
            if (!flag)
            {
                listeners.add(tasklistener);
            }
        }
        if (flag)
        {
            tasklistener.onComplete(this);
        }
        return this;
    }

    /**
     * Runs only from setResult or setException with their lock held, so listeners are called
     * inside the lock. A listener that throws stops the loop and the later listeners are never
     * called; checked exceptions are wrapped in RuntimeException.
     */
    private void notifyListeners()
    {
        synchronized (lock)
        {
            for (Object item : listeners)
            {
                TaskListener tasklistener = (TaskListener) item;
                try
                {
                    tasklistener.onComplete(this);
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
            // Dropping the list is harmless because completed is already true, so addListener
            // never reaches it again.
            listeners = null;
        }
    }

    @Override
    public final Task addOnCompleteListener(OnCompleteListener oncompletelistener)
    {
        return addCompleteListener(TaskDefaults.getDefaultExecutor(), oncompletelistener);
    }

    @Override
    public final Task addOnFailureListener(OnFailureListener onfailurelistener)
    {
        return addFailureListener(TaskDefaults.getDefaultExecutor(), onfailurelistener);
    }

    @Override
    public final Task addOnSuccessListener(OnSuccessListener onsuccesslistener)
    {
        return addSuccessListener(TaskDefaults.getDefaultExecutor(), onsuccesslistener);
    }

    @Override
    public final Exception getException()
    {
        synchronized (lock)
        {
            return exception;
        }
    }

    @Override
    public final Object getResult()
    {
        // On a failed task, getResult throws a RuntimeException wrapping the stored exception
        // instead of returning null.
        synchronized (lock)
        {
            if (exception != null)
            {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean isCanceled()
    {
        return canceled;
    }

    @Override
    public final boolean isComplete()
    {
        synchronized (lock)
        {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful()
    {
        synchronized (lock)
        {
            // setResult(null) still counts as success, since only completion, cancellation and the
            // exception field are checked.
            return completed && !isCanceled() && exception == null;
        }
    }

    public final void setException(Exception exception1)
    {
        synchronized (lock)
        {
            // Only the first completing call takes effect; later calls find completed already set
            // and do nothing.
            if (!completed)
            {
                completed = true;
                exception = exception1;
                lock.notifyAll();
                notifyListeners();
            }
        }
    }

    public final void setResult(Object obj)
    {
        synchronized (lock)
        {
            if (!completed)
            {
                completed = true;
                result = obj;
                lock.notifyAll();
                notifyListeners();
            }
        }
    }

    public final Task addCompleteListener(Executor executor, OnCompleteListener oncompletelistener)
    {
        return addListener(new CompleteForwarder(executor, oncompletelistener));
    }

    public final Task addFailureListener(Executor executor, OnFailureListener onfailurelistener)
    {
        return addListener(new FailureForwarder(executor, onfailurelistener));
    }

    public final Task addSuccessListener(Executor executor, OnSuccessListener onsuccesslistener)
    {
        return addListener(new SuccessForwarder(executor, onsuccesslistener));
    }
}
