package tasks;

/**
 * What a task calls once it completes; the forwarders in app.task implement it.
 */
public interface TaskListener {
    void onComplete(Task task);
}
