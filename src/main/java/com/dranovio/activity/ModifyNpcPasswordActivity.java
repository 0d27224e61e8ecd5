package com.dranovio.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;
import com.dranovio.util.ToastUtil;
import com.dranovio.widget.DialogManager;

/**
 * Changes a device's password on the device (extra "contact"); ModifyPasswordReceiver takes the
 * answer and keeps the new password.
 */
public class ModifyNpcPasswordActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	Contact contact;
	DialogManager loadingDialog;
	/**
	 * Kept in a field because the device answers later, by broadcast.
	 */
	String newPassword;
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText reNewPwdInput;
	ModifyPasswordReceiver receiver = new ModifyPasswordReceiver(this);

	@Override
	public final int getActivityType() {
		return 71;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_npc_pwd);
		context = this;
		contact = (Contact) getIntent().getSerializableExtra("contact");
		oldPwdInput = (EditText) findViewById(R.id.old_pwd);
		newPwdInput = (EditText) findViewById(R.id.new_pwd);
		reNewPwdInput = (EditText) findViewById(R.id.re_new_pwd);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		IntentFilter filter = new IntentFilter();
		// The device's answer, its acknowledgement, and a reply that it cannot do this.
		filter.addAction("com.dranovio.babycam.RET_SET_DEVICE_PASSWORD");
		filter.addAction("com.dranovio.babycam.ACK_RET_SET_DEVICE_PASSWORD");
		filter.addAction("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.save:
			String oldPassword = oldPwdInput.getText().toString();
			String password = newPwdInput.getText().toString();
			// Not trimmed: a password of only spaces is accepted here.
			if (oldPassword.equals("")) {
				ToastUtil.show(context, R.string.input_old_pwd);
				return;
			}
			if (password.equals("")) {
				ToastUtil.show(context, R.string.input_new_pwd);
				return;
			}
			// The new password must match its repeat exactly.
			if (!password.equals(reNewPwdInput.getText().toString())) {
				ToastUtil.show(context, R.string.pwd_inconsistence);
				return;
			}
			newPassword = password;
			loadingDialog = new DialogManager(context);
			// The dialog is shown while the request waits for the device's broadcast answer.
			loadingDialog.showLoading2();
			// Both the old and the new password go to the device; nothing is stored here.
			P2PManager.getInstance().setDevicePassword(contact.contactId, oldPassword, newPassword);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
