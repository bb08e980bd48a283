/*
 * Makes app start wait for consent to a privacy policy and user agreement, storing the decision in
 * private SharedPreferences. showPrivacyDialog calls onAgreed at once when consent for the current
 * policy version is already stored. Otherwise it shows a dialog that can't be cancelled, whose
 * agree button stays disabled until the checkbox is ticked. Agreeing saves the flag with the
 * version and calls onAgreed. Declining opens an exit confirmation that either ends the process
 * after onDisagreed or reopens the policy dialog. The listener field holds the latest listener for
 * all of these callbacks.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import b1.a_2;
import b1.b_2;

public class PrivacyPolicyManager {
    private static final String TAG = "PrivacyPolicyManager";
    private static final String PREF_NAME = "privacy_prefs";
    private static final String KEY_USER_AGREED = "user_agreed_privacy";
    private static final String KEY_AGREED_VERSION = "agreed_version";
    /**
     * Stored next to the agreed flag. Changing this value makes isUserAgreed false for every
     * earlier consent, so the dialog appears again.
     */
    private static final String POLICY_VERSION = "1.0.0";

    private Context context;
    private OnPolicyAgreedListener listener;
    private SharedPreferences preferences;
    private String privacyPolicyURL;
    private String userAgreementURL;
    public interface OnPolicyAgreedListener {
        void onAgreed();
        void onDisagreed();
    }

    public PrivacyPolicyManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Both checks must pass. A stored true with a stored version of "0.9" gives false, and a
     * missing version reads as empty and also fails.
     */
    public boolean isUserAgreed() {
        boolean agreed = preferences.getBoolean(KEY_USER_AGREED, false);
        String agreedVersion = preferences.getString(KEY_AGREED_VERSION, "");
        return agreed && POLICY_VERSION.equals(agreedVersion);
    }

    /**
     * appID is used only in the privacy policy link's query string and is passed along to the
     * re-read path.
     */
    public void showPrivacyDialog(OnPolicyAgreedListener listener, String appID) {
        this.listener = listener;
        if (isUserAgreed()) {
            if (listener != null) {
                listener.onAgreed();
            }
            return;
        }
        showPolicyDialog(appID);
    }

    /**
     * Each call inflates and builds a fresh dialog. The re-read button calls this again after the
     * earlier dialogs were dismissed, so one policy dialog is on screen at a time.
     */
    private void showPolicyDialog(String appID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context)
                .inflate(b_2.a, null);

        builder.setView(dialogView);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();

        TextView titleTextView =  dialogView.findViewById(a_2.k);
        TextView privacyTextView =  dialogView.findViewById(a_2.l);
        CheckBox agreeCheckBox =  dialogView.findViewById(a_2.g);
        Button agreeButton =  dialogView.findViewById(a_2.e);
         Button disagreeButton =  dialogView.findViewById(a_2.f);

        String policyText = getPrivacyPolicyText(appID);
        privacyTextView.setText(Html.fromHtml(policyText));
        // Without LinkMovementMethod the anchor spans produced by Html.fromHtml would display but
        // not respond to taps.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The button starts disabled and half transparent, and the checkbox listener mirrors its
        // state. It can only be used while the box is ticked, and unticking disables it again.
        agreeButton.setEnabled(false);
        agreeButton.setAlpha(0.5f);

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeButton.setEnabled(isChecked);
                agreeButton.setAlpha(isChecked ? 1.0f : 0.5f);
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the in-memory preferences right away, so isUserAgreed already
                // returns true when onAgreed runs, even before the disk write finishes.
                setUserAgreed(true);
                dialog.dismiss();
                if (listener != null) {
                    listener.onAgreed();
                }
            }
        });

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is stored on disagree, so the next launch shows the policy dialog again
                // unless consent was saved earlier.
                dialog.dismiss();
                showExitConfirmDialog(appID);
            }
        });

        dialog.show();
    }

    /**
     * Besides building the HTML, it sets both URL fields. appID is appended to the privacy link's
     * query string as given, without encoding.
     */
    private String getPrivacyPolicyText(String appID) {
        userAgreementURL = "https://h5.example/privacy/service-protocol.html";
        privacyPolicyURL = "https://h5.example/privacy/index-cn.html?appId=" + appID;
        return "<p style='margin:10px 0;'>" +
                "为了更好的保护您的个人信息安全，希望您仔细阅读" +
                "<a href='" + privacyPolicyURL + "' style='color:#2196F3;'>《隐私政策》</a>和" +
                "<a href='" + userAgreementURL + "' style='color:#2196F3;'>《用户服务协议》</a>。" +
                "</p>" +
                "<p style='margin:10px 0; color:#666;'>如您同意，请点击“<b style='color:#4CAF50;'>同意</b>”并开始使用；" +
                "若点击“<b style='color:#F44336;'>拒绝</b>”，则服务不可用。</p>";
    }


    /**
     * With false, only the flag is written and any old version string stays. isUserAgreed still
     * returns false because both values are checked.
     */
    private void setUserAgreed(boolean agreed) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_USER_AGREED, agreed);
        if (agreed) {
            editor.putString(KEY_AGREED_VERSION, POLICY_VERSION);
        }
        editor.apply();
    }

    private void showExitConfirmDialog(String appID) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您必须同意用户协议和隐私政策才能继续使用本应用，是否退出？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onDisagreed runs before the process is killed, so this is the listener's
                        // only chance to react to a refusal.
                        if (listener != null) {
                            listener.onDisagreed();
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                })
                .setNegativeButton("重新阅读", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPolicyDialog(appID);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
