package com.dranovio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dranovio.babycam.R;
import com.dranovio.storage.PreferenceHelper;
import com.dranovio.widget.DialogManager;

/**
 * The login screen: logs in with email and password (EmailLoginTask), registers them as a new
 * account (LoginTask), and opens the register and forgot password screens. A REPLACE_EMAIL_LOGIN
 * broadcast (after a register) fills the fields and logs in. The email field starts with the last
 * login; the password is not kept.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	static Context context;
	DialogManager dialog;
	DialogManager loadingDialog;
	boolean canceled;
	String loginAccount;
	String loginPassword;
	EditText accountInput;
	EditText passwordInput;
	private LoginReplaceReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		accountInput = (EditText) findViewById(R.id.account_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		// Both fields are prefilled from the "gwell" preferences.
		accountInput.setText(PreferenceHelper.getPreferenceString(this, "gwell", "recentName_email"));
		passwordInput.setText(PreferenceHelper.getPreferenceString(this, "gwell", "recentPass_email"));
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);
		findViewById(R.id.register_email).setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
		receiver = new LoginReplaceReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.dranovio.babycam.REPLACE_EMAIL_LOGIN"));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn:
			login();
			break;
		case R.id.register_btn:
			register();
			break;
		case R.id.register_email:
			startActivity(new Intent(this, RegisterActivity2.class));
			break;
		case R.id.forget_password:
			startActivity(new Intent(this, ForgetPassword.class));
			break;
		default:
			break;
		}
	}

	/** Logs in with the typed email and password. */
	void login() {
		// The email is trimmed; the password is not, so its spaces count.
		loginAccount = accountInput.getText().toString().trim();
		loginPassword = passwordInput.getText().toString();
		// Reset on every attempt, so cancelling an earlier one does not affect this one.
		canceled = false;
		dialog = new DialogManager(this, getString(R.string.logging_in), "", "", "");
		dialog.setOnCancelListener(new LoginCancelListener(this));
		dialog.showLoading();
		new EmailLoginTask(this, loginAccount, loginPassword).execute();
	}

	/** Registers the typed email and password as a new account; LoginTask then logs in with them. */
	void register() {
		canceled = false;
		loadingDialog = new DialogManager(this, getString(R.string.registering), "", "", "");
		loadingDialog.setOnCancelListener(new LoginDialogCancelListener(this));
		loadingDialog.showLoading();
		// Same trimming as login(); the first and last arguments are passed empty.
		new LoginTask(this, "", accountInput.getText().toString().trim(), passwordInput.getText().toString(), "")
				.execute();
	}

	void cancelLogin() {
		canceled = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Always registered in onCreate, so the unregister never misses.
		unregisterReceiver(receiver);
	}
}
