package tasks;

import java.util.concurrent.Executor;

import app.task.TaskExecutors;

public final class TaskDefaults {
    /**
     * Listeners added without an executor run on the main thread.
     */
    public static Executor getDefaultExecutor() {
        return TaskExecutors.getMainExecutor();
    }

    private TaskDefaults() {}
}
