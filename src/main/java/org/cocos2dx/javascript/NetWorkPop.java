/*
 * Checks connectivity and shows a no-network dialog that can't be cancelled. Its exit button
 * closes the dialog, then either hands control to the caller's callback or, with no callback,
 * finishes the task and ends the process. showNoNetworkDialog stores the callback and only builds
 * the dialog when the context is an Activity that is not finishing; otherwise it just logs. The
 * dialog lives in currentDialog, which dismissDialog and isShowing read. It is cleared after a
 * dismiss, so a later show builds a new one.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import b1.a_2;
import b1.b_2;

public class NetWorkPop {
    private static final String TAG = "NetWorkPop";
    private Context context;
    private AlertDialog currentDialog;
    private NetworkCallback callback;

    public NetWorkPop(Context context) {
        this.context = context;
    }

    /**
     * Callers supply both methods; in this class the exit button calls onExit.
     */
    public interface NetworkCallback {
        void onRetry();
        void onExit();
    }

    // 检测网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // isConnectedOrConnecting also counts a network that is still connecting as
                // available, and a null active network gives false. Any exception from the lookup,
                // such as a SecurityException without the network-state permission, is logged and
                // also yields false.
                return networkInfo != null && networkInfo.isConnectedOrConnecting();
            }
        } catch (Exception e) {
            Log.e(TAG, "检查网络失败", e);
        }
        return false;
    }

    /**
     * Must be called on the UI thread, because showDialog creates and shows the dialog directly.
     */
    public void showNoNetworkDialog(final NetworkCallback callback) {
        this.callback = callback;

        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            showDialog();
        } else {
            Log.e(TAG, "Context is not valid Activity");
        }
    }

    private void showDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // 创建自定义布局
            View dialogView = LayoutInflater.from(context).inflate(b_2.d, null);
            builder.setView(dialogView);
            // Back presses and taps outside can't close the dialog; only the exit button or
            // dismissDialog removes it.
            builder.setCancelable(false);
            currentDialog = builder.create();

            // 初始化布局
            initViews(dialogView);

            // Width is adjusted only after show, once the dialog window exists and has its
            // attributes.
            currentDialog.show();

            // 调整对话框宽度
            adjustDialogWidth();

            Log.d(TAG, "网络提示对话框已显示");

        } catch (Exception e) {
            Log.e(TAG, "显示对话框失败", e);
        }
    }

    private void initViews(View dialogView) {
        TextView titleTextView =  dialogView.findViewById(a_2.k);

         Button btnExit =  dialogView.findViewById(a_2.e);
         btnExit.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Log.d(TAG, "用户点击退出按钮");
                 // The dialog is dismissed before onExit runs or the process ends, so it never
                 // stays on screen over the exit path.
                 dismissDialog();
                 if (callback != null) {
                     callback.onExit();
                 } else {
                     exitApp();
                 }
             }
         });
    }

    private void adjustDialogWidth() {
        if (currentDialog != null && currentDialog.getWindow() != null) {
            Window window = currentDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Takes 85% of the display width, truncated to whole pixels: a 1080 px wide display
            // gives 918 px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            layoutParams.width = width;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden. The reference is cleared only
     * when dismiss succeeds; if it throws, the error is logged and currentDialog keeps the old
     * dialog.
     */
    public void dismissDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
                currentDialog = null;
                Log.d(TAG, "对话框已关闭");
            } catch (Exception e) {
                Log.e(TAG, "关闭对话框失败", e);
            }
        }
    }

    public boolean isShowing() {
        return currentDialog != null && currentDialog.isShowing();
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task with the same
     * affinity. System.exit(0) then ends the process whether or not the context was an Activity.
     */
    private void exitApp() {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        System.exit(0);
    }
}
