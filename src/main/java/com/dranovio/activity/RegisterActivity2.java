package com.dranovio.activity;

import java.util.Locale;
import java.util.TimeZone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;

/**
 * The register screen: a new account by email and password (RegisterTask); on success the login
 * screen logs in with it.
 */
public class RegisterActivity2 extends Activity implements View.OnClickListener {
	Context context;
	DialogManager dialog;
	boolean cancelled;
	boolean emailRegister = true;
	EditText emailInput;
	EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register2);
		context = this;
		emailInput = (EditText) findViewById(R.id.register_email_input);
		passwordInput = (EditText) findViewById(R.id.register_password_input);
		findViewById(R.id.register_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Cleared for each attempt, so a cancel of an earlier attempt does not carry over.
		cancelled = false;
		dialog = new DialogManager(this, getString(R.string.registering), "", "", "");
		dialog.setOnCancelListener(new RegisterCancelListener(this));
		dialog.showLoading();
		// The email is trimmed and the password is not; the device's language and time zone ID go
		// along with them.
		new RegisterTask(this, "", emailInput.getText().toString().trim(), "", "", passwordInput.getText().toString(),
				Locale.getDefault().getLanguage(), TimeZone.getDefault().getID(), "").execute();
	}
}
