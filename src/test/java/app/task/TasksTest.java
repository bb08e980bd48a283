/*
 * Exercises the task library under Robolectric, where the main looper runs only when a test idles
 * it. The tests pin down several rules. A task completes once. Listeners added without an executor
 * wait for the main looper. Listeners given Runnable::run run on the spot, even when added after
 * completion. getResult and Tasks.getResult surface a failure as the cause. callAsync and
 * assertNotOnMainThread are checked on and off the main thread.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import tasks.Task;
import tasks.TaskCompletionSource;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void successReachesSuccessAndCompleteListenersOnTheMainThread() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<String> calls = new ArrayList<>();
        Task<String> task = source.getTask()
                .addOnSuccessListener(result -> calls.add("success " + result + " " + (Looper.myLooper() == Looper.getMainLooper())))
                .addOnFailureListener(e -> calls.add("failure"))
                .addOnCompleteListener(t -> calls.add("complete"));
        source.setResult("a");
        // The second completion is ignored: the task keeps result a, and the failure listener
        // never runs.
        source.setException(new Exception("late"));
        // The fluent adds use the main executor, so nothing has run before the looper is idled.
        assertTrue(calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // Success and complete listeners ran in the order they were added, and the success
        // listener ran on the main looper.
        assertEquals(List.of("success a true", "complete"), calls);
        assertTrue(task.isSuccessful());
        assertEquals("a", task.getResult());
    }

    @Test
    public void failureReachesFailureListenersAndLateListenersRunAtOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Exception error = new Exception("boom");
        source.setException(error);
        List<Object> calls = new ArrayList<>();
        TaskImpl task = (TaskImpl) source.getTask();
        // Runnable::run runs each listener on the calling thread. Because the task has already
        // failed, each one runs inside its add call, and the success listener is skipped.
        task.addSuccessListener(Runnable::run, result -> calls.add(result));
        task.addFailureListener(Runnable::run, calls::add);
        task.addCompleteListener(Runnable::run, calls::add);

        // The complete listener receives the task itself, which gives the second entry.
        assertEquals(List.of(error, task), calls);
        assertFalse(task.isSuccessful());
        try {
            // getResult on a failed task throws a RuntimeException wrapping the stored exception.
            task.getResult();
            fail();
        } catch (RuntimeException e) {
            assertSame(error, e.getCause());
        }
    }

    @Test
    public void callAsyncRunsTheCallableOrFailsWhenRejected() throws Exception {
        ExecutorService background = TaskExecutors.newBackgroundExecutor();
        // callAsync submits the callable to the given executor and completes the task with its
        // return value.
        Task task = new Tasks().callAsync(background, () -> "done");
        Tasks.BlockingListener waiter = new Tasks.BlockingListener();
        ((TaskImpl) task).addSuccessListener(Runnable::run, waiter);
        // The listener releases the latch, so the wait lasts until the background work has
        // finished; five seconds bounds a hang.
        assertTrue(waiter.latch.await(5, TimeUnit.SECONDS));
        assertEquals("done", Tasks.getResult(task));

        background.shutdown();
        // A shut-down executor rejects the submission, and callAsync returns a task that has
        // already failed instead of throwing.
        Task rejected = new Tasks().callAsync(background, () -> "never");
        assertTrue(rejected.getException() instanceof RejectedExecutionException);
        try {
            // Tasks.getResult wraps the failure in ExecutionException, unlike Task.getResult's
            // RuntimeException.
            Tasks.getResult(rejected);
            fail();
        } catch (ExecutionException e) {
            assertSame(rejected.getException(), e.getCause());
        }
    }

    @Test
    public void blockingListenerIsReleasedByAFailureFromAnotherThread() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Tasks.BlockingListener waiter = new Tasks.BlockingListener();
        ((TaskImpl) source.getTask()).addFailureListener(Runnable::run, waiter);
        // Completion happens on the new thread, and with Runnable::run the listener counts the
        // latch down there.
        new Thread(() -> source.setException(new Exception("boom"))).start();
        assertTrue(waiter.latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void assertNotOnMainThreadRefusesOnlyTheMainThread() throws Exception {
        try {
            // The test thread is the main looper's thread here, so the check throws with the given
            // message.
            Tasks.assertNotOnMainThread("main");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("main", e.getMessage());
        }
        // A one-element array lets the lambda hand back what it caught; join makes the read come
        // after the worker's write.
        Throwable[] thrown = {null};
        Thread worker = new Thread(() -> {
            try {
                Tasks.assertNotOnMainThread("main");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join();
        assertEquals(null, thrown[0]);
    }
}
