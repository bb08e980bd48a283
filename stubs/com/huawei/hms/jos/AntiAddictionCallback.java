package com.huawei.hms.jos;

/**
 * Stand-in for Huawei's game service (not rebuilt): told when anti-addiction ends the game.
 */
public interface AntiAddictionCallback {
    void onExit();
}
