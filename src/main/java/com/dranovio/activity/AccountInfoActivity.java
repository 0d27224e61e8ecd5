/*
 * Shows the signed-in account's id and email and lets the user change the account password or
 * switch user. onCreate loads the Account from AccountManager, fills two text views and masks the
 * three password fields. onClick checks the password inputs in a fixed order, stops at the first
 * failure with a toast, and only when all pass shows a verification dialog and starts
 * ModifyPasswordTask. The exit button sends a switch-user broadcast and leaves this activity open.
 */
package com.dranovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovio.babycam.R;
import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.NetworkState;
import com.dranovio.util.ToastUtil;
import com.dranovio.widget.DialogManager;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView change3cText;
    TextView emailText;
    ImageView backButton;
    TextView saveButton;
    TextView exitButton;
    EditText oldPwdInput, newPwdInput, reNewPwdInput;
    String reNewPassword;
    Context context;
    String oldPassword, newPassword;
    Account accountInfo;
    /**
     * Created on the first save that passes validation and reused on later saves, so repeated
     * saves show the same dialog object again.
     */
    DialogManager verifyDialog;

    @Override
    public final int getActivityType() {
        // Constant type code reported to BaseActivity; the other activities here return their own
        // numbers (7 and 59).
        return 5;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.mSave:
                oldPassword = oldPwdInput.getText().toString();
                newPassword = newPwdInput.getText().toString();
                reNewPassword = reNewPwdInput.getText().toString();
                // Blank checks trim, so "   " counts as empty, but the length and match checks
                // below use the untrimmed text.
                if ("".equals(oldPassword.trim())) {
                    ToastUtil.show(context, R.string.input_old_pwd);
                    return;
                }
                if ("".equals(newPassword.trim())) {
                    ToastUtil.show(context, R.string.input_new_pwd);
                    return;
                }
                // Length is counted on the raw text, spaces included: 27 characters pass, 28 are
                // rejected.
                if (newPassword.length() > 27) {
                    ToastUtil.show(context, R.string.password_length_error);
                    return;
                }
                if ("".equals(reNewPassword.trim())) {
                    ToastUtil.show(context, R.string.input_re_new_device_pwd);
                    return;
                }
                // Exact, case-sensitive match: "abc" against "abc " fails and the request is never
                // sent.
                if (!reNewPassword.equals(newPassword)) {
                    ToastUtil.show(context, R.string.pwd_inconsistence);
                    return;
                }
                if (this.verifyDialog == null) {
                    // The dialog type is set once, at creation, and kept for reuse.
                    this.verifyDialog = new DialogManager(this, getResources().getString(R.string.verification), "", "", "");
                    this.verifyDialog.setDialogType(2);
                }
                this.verifyDialog.show();
                // Cancelability is turned off after show() every time, for new and reused dialogs
                // alike.
                this.verifyDialog.disableCancelable();
                // The session id comes from the Account loaded in onCreate; the confirmation is
                // passed along even though it already equals the new password.
                new ModifyPasswordTask(this, NetworkState.networkName,
                        accountInfo.sessionId, oldPassword,
                        newPassword, reNewPassword).execute();
                break;
            case R.id.mExit:
                Intent intent = new Intent();
                intent.setAction("com.dranovio.babycam.ACTION_SWITCH_USER");
                // Only a broadcast is sent; this activity does not finish here.
                context.sendBroadcast(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account2);
        context = this;
        backButton = (ImageView) findViewById(R.id.back_btn);
        change3cText = (TextView) findViewById(R.id.change_3c);
        emailText = (TextView) findViewById(R.id.change_email);
        backButton.setOnClickListener(this);
        // Read once per creation; onClick later needs its sessionId, and its accountId and email
        // fill the two views below.
        accountInfo = AccountManager.getAccount(context);
        change3cText.setText(accountInfo.accountId);
        emailText.setText(accountInfo.email);
        oldPwdInput = (EditText) findViewById(R.id.old_pwd);
        newPwdInput = (EditText) findViewById(R.id.new_pwd);
        reNewPwdInput = (EditText) findViewById(R.id.re_new_pwd);
        oldPwdInput
                .setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
        newPwdInput
                .setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
        reNewPwdInput
                .setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
        saveButton = (TextView) findViewById(R.id.mSave);
        saveButton.setOnClickListener(this);
        exitButton = (TextView) findViewById(R.id.mExit);
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Nothing is refreshed here, so the shown id and email stay as loaded in onCreate.
        super.onResume();
    }
}
