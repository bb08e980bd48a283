/*
 * Drives sign-in and game-service start-up for a Cocos2d-x game through the HMS account and games
 * APIs. GameServiceInit is the entry point. Its success shows the floating window, starts an
 * update check and tries a silent sign-in, whose result either reports success to JavaScript or
 * falls back to the interactive sign-in activity. Init failures are sorted by status code into
 * exiting, a no-network dialog or a retry. JavaScript callbacks are posted to the GL thread
 * through the Cocos2d-x bridge.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class HMSAccountService {
    private static final String TAG = "Account";
    /**
     * Request code passed with the interactive sign-in intent; whatever receives the activity
     * result has to compare against this value.
     */
    static final int REQUEST_CODE_SIGN_IN = 1002;
    private final Activity activity;
    /**
     * One update callback is built per service and reused for every checkUpdate call.
     */
    private final CheckUpdateCallBack callback;

    private final AccountAuthParams authParams;
    private final AccountAuthService authService;

    public HMSAccountService(Activity activity) {
        this.activity = activity;
        // The game default parameters are used both for the account service here and for the
        // game-service init in GameServiceInit.
        authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        authService = AccountAuthManager.getService(activity, authParams);
        callback = new UpdateCallback(activity.getBaseContext());
        // Reads the app id from the manifest metadata only to log it. Any failure, such as missing
        // metadata, is logged and construction continues.
        try {
            ApplicationInfo app = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            String appId = app.metaData.getString("com.huawei.hms.client.appid");
            Log.d(TAG, "Configured appid from manifest: " + appId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to read appid from manifest", e);
        }
    }

    /**
     * Revokes the account authorization. It is only reached after a successful signOut, and both
     * of its outcomes are only logged.
     */
    private void cancelAuthorization() {
        Task<Void> task = authService.cancelAuthorization();
        task.addOnSuccessListener(
                new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        Log.i(TAG, "cancelAuthorization success");
                    }
                });
        task.addOnFailureListener(
                new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        Log.i(TAG, "cancelAuthorization failure:" + exception.getClass().getSimpleName());
                    }
                });
    }

    /**
     * 处理成功登录后的操作
     * 这里可以保存账号信息，更新 UI 等。
     */
    private void dealWithResultOfSignIn(AuthAccount authAccount) {
        Log.i(TAG, "登陆成功");
        Log.i(TAG, "Display name: " + authAccount.getDisplayName());
        // The player fetch is started without waiting for it, and the JavaScript success callback
        // is queued right away.
        getGamePlayer();
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // 在 GL 线程中执行 JS 回调
                Cocos2dxJavascriptJavaBridge.evalString("loginCallback(true)");
            }
        });
    }

    /**
     * Called once per start-up, and called again by itself on one failure code.
     */
    public void GameServiceInit() {
        JosAppsClient josAppsClient = JosApps.getJosAppsClient(activity);
        ResourceLoaderUtil.setmContext(activity.getApplicationContext());

        josAppsClient
                .init(
                        new AppParams(
                                authParams,
                                new AntiAddictionCallback() {
                                    // The anti-addiction exit callback ends the whole process with
                                    // System.exit.
                                    @Override
                                    public void onExit() {
                                        Log.i(TAG, "未成年回调返回");
                                        // 用户退出应用
                                        System.exit(0);
                                    }
                                }))
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                Log.i(TAG, "游戏服务初始化成功");
                                //显示游戏的浮窗功能
                                Games.getBuoyClient(activity).showFloatWindow();
                                // Both follow-up steps start only after init succeeds, so neither
                                // an update check nor a sign-in runs if init fails.
                                checkUpdate();
                                silentSignInByHwId();
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // Exceptions that are not ApiException are ignored, leaving the
                                // game without init or sign-in.
                                if (e instanceof ApiException) {
                                    int statusCode = ((ApiException) e).getStatusCode();
                                    // Status 7401 exits the process, and 7002 shows a dialog whose
                                    // exit choice ends the process. 907135003 restarts init, and
                                    // any other code is only logged.
                                    if (statusCode == 7401) {
                                        Log.i(TAG, "has reject the protocol");
                                        System.exit(0);// 用户选择退出应用
                                    } else if (statusCode == 7002) {
                                        Log.i(TAG, "Network error");
                                        NetWorkPop networkPop = new NetWorkPop(activity);
                                        networkPop.showNoNetworkDialog(new NetWorkPop.NetworkCallback() {
                                            @Override
                                            public void onRetry() {
                                            }

                                            @Override
                                            public void onExit() {
                                                Log.d("AppActivity", "用户选择退出应用");
                                                System.exit(0); // 正常退出应用
                                            }
                                        });
                                    } else if (statusCode == 907135003) {
                                        Log.e(TAG, "init statusCode=" + statusCode);
                                        // Starts the whole init sequence again, with a new client
                                        // and the same listeners.
                                        GameServiceInit();
                                    } else {
                                        Log.e(TAG, "初始化错误" + statusCode);
                                    }
                                }
                            }
                        });
    }

    public void checkUpdate() {
        // 检查应用是否有新的版本
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        // The outcome arrives later in UpdateCallback.onUpdateInfo.
        client.checkAppUpdate(activity.getBaseContext(), callback);
    }

    /**
     * Fetches the current game player; called from the sign-in success path.
     */
    public void getGamePlayer() {
        Log.d(TAG, "获取用户信息");
        Task<Player> task = Games.getPlayersClient(activity).getGamePlayer();
        task.addOnSuccessListener(
                new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        // On success the player's display name and ids are only read into local
                        // variables; nothing is passed on.
                        String playerName = player.getDisplayName();
                        String unionId = player.getUnionId();
                        String openId = player.getOpenId();
                    }
                })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (e instanceof ApiException) {
                                    int errorCode = ((ApiException) e).getStatusCode();
                                }
                            }
                        });
    }

    public void signOut() {
        Task<Void> signOutTask = authService.signOut();
        signOutTask
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.i(TAG, "signOut Success");
                                // cancelAuthorization is chained on success only, so a failed
                                // sign-out leaves the authorization in place.
                                cancelAuthorization();
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.i(TAG, "signOut fail");
                            }
                        });
    }

    public void silentSignInByHwId() {
        //自动登录
        Task<AuthAccount> task = authService.silentSignIn();
        // 检查返回值。
        task.addOnSuccessListener(
                new OnSuccessListener<AuthAccount>() {
                    @Override
                    public void onSuccess(AuthAccount authAccount) {
                        dealWithResultOfSignIn(authAccount);
                    }
                });
        task.addOnFailureListener(
                new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Only ApiException failures fall back to the interactive sign-in
                        // activity. Any other exception produces no sign-in and no callback to
                        // JavaScript.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;

                            // 输出详细的错误信息
                            Log.e(TAG, "登录失败，错误码: " + apiException.getStatusCode());
                            Log.e(TAG, "错误信息: " + apiException.getMessage());

                            Intent intent = authService.getSignInIntent();
                            Log.d(TAG, "台前登录");
                            intent.putExtra("intent.extra.isfullscreen", true);
                            // The sign-in activity is started for a result identified by
                            // REQUEST_CODE_SIGN_IN.
                            activity.startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
                        }
                    }
                });
    }

    /**
     * 处理未登录状态
     */
    public void handleNotLoggedIn() {
        // Reports a failed or absent login to JavaScript, queued on the GL thread like the success
        // path.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("loginCallback(false)");
            }
        });
    }

    private static class UpdateCallback implements CheckUpdateCallBack {
        /**
         * Held weakly so a pending update check does not keep the context alive; a cleared
         * reference just skips the dialog.
         */
        private WeakReference<Context> contextRef;

        public UpdateCallback(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Missing extras read as -99, or as null for the reason string.
                Log.i(TAG, "check update status is:" + intent.getIntExtra("status", -99));
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.i(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // The update dialog is shown only when the extra carries an ApkUpgradeInfo and the
                // context is still alive. The success log runs even if the context was cleared.
                if (info instanceof ApkUpgradeInfo) {
                    Context context = contextRef.get();
                    if (context != null) {
                        AppUpdateClient client = JosApps.getAppUpdateClient(context);
                        // 提示有新版本，弹出更新提示框
                        client.showUpdateDialog(context, (ApkUpgradeInfo) info, true);
                    }
                    Log.i(TAG, "check update success and there is a new update");
                }
                Log.i(TAG, "check update isExit=" + isExit);
                // compulsoryUpdateCancel set to true ends the process, whether or not a dialog was
                // shown.
                if (isExit) {
                    System.exit(0);
                }
            }
        }

        /**
         * The remaining store callbacks ignore their arguments.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int i) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }
    }
}
