package com.huawei.hms.common;

import android.os.Handler;
import android.os.Looper;

import tasks.Task;
import tasks.TaskCompletionSource;

/**
 * Part of the stand-ins for Huawei's HMS SDK: the tasks they return, completed on the main thread
 * after the call has returned.
 */
public final class StandInTask {
    public static <T> Task<T> later(T result, Exception failure) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                source.setException(failure);
            } else {
                source.setResult(result);
            }
        });
        return source.getTask();
    }

    private StandInTask() {}
}
