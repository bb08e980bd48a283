package org.cocos2dx.lib;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt): one thread of its own
 * stands for the GL thread.
 */
public class Cocos2dxHelper {
    private static final Executor GL_THREAD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public static void runOnGLThread(Runnable runnable) {
        GL_THREAD.execute(runnable);
    }
}
