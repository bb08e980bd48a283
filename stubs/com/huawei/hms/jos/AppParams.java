package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

/**
 * Stand-in for Huawei's game service (not rebuilt): what game service init is given.
 */
public class AppParams {
    public AppParams(AccountAuthParams authParams, AntiAddictionCallback callback) {}
}
