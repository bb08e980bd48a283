package com.huawei.hms.jos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.StandInTask;

import tasks.Task;

/**
 * Stand-in for Huawei's game service (not rebuilt): init succeeds while the device has an active
 * network and fails with status 7002 when it has none.
 */
public class JosAppsClient {
    public static final int NETWORK_ERROR = 7002;
    private final Context context;

    JosAppsClient(Context context) {
        this.context = context;
    }

    public Task<Void> init(AppParams appParams) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        return StandInTask.later(null, online ? null : new ApiException(NETWORK_ERROR));
    }
}
