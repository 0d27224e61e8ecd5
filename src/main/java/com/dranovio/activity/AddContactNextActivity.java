package com.dranovio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.storage.Contact;
import com.dranovio.util.ToastUtil;
import com.dranovio.widget.DialogManager;

/**
 * Adds a device found on the LAN (extra "contact"): a name and its password; with
 * "isCreatePassword" the device has none yet, so the password is set on the device first and
 * AddContactNextReceiver adds it when that is done.
 */
public class AddContactNextActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	Contact contact;
	DialogManager dialog;
	boolean isCreatePassword;
	EditText nameInput;
	EditText pwdInput;
	EditText rePwdInput;
	/**
	 * Created with the field, so the receiver exists for the unregister in onDestroy.
	 */
	AddContactNextReceiver receiver = new AddContactNextReceiver(this);

	@Override
	public final int getActivityType() {
		return 73;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact_next);
		context = this;
		// Required: without it, onClick throws at contact.contactName.
		contact = (Contact) getIntent().getSerializableExtra("contact");
		isCreatePassword = getIntent().getBooleanExtra("isCreatePassword", false);
		nameInput = (EditText) findViewById(R.id.input_contact_name);
		pwdInput = (EditText) findViewById(R.id.input_contact_pwd);
		rePwdInput = (EditText) findViewById(R.id.re_new_pwd);
		// The repeat field is only needed when a password is created.
		rePwdInput.setVisibility(isCreatePassword ? View.VISIBLE : View.GONE);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
		IntentFilter filter = new IntentFilter();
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
		case R.id.next:
			String name = nameInput.getText().toString();
			String password = pwdInput.getText().toString();
			// Names or passwords made only of spaces are refused, but both are stored as typed,
			// untrimmed.
			if (name.trim().equals("")) {
				ToastUtil.show(context, R.string.input_contact_name);
				return;
			}
			if (password.trim().equals("")) {
				ToastUtil.show(context, R.string.input_password);
				return;
			}
			contact.contactName = name;
			contact.contactPassword = password;
			// The device already has this password, so it is added at once with no round trip to
			// the device.
			if (!isCreatePassword) {
				DeviceManager.addFriend(contact);
				DeviceManager.removeKnownDevices();
				onPasswordSet();
				ToastUtil.show(context, R.string.add_success);
				finish();
				return;
			}
			// Only a new password needs to match its repeat.
			if (!password.equals(rePwdInput.getText().toString())) {
				ToastUtil.show(context, R.string.pwd_inconsistence);
				return;
			}
			dialog = new DialogManager(context);
			dialog.showLoading2();
			// The old password is empty because the device has none yet. The answer comes as one
			// of the three actions registered in onCreate.
			P2PManager.getInstance().setDevicePassword(contact.contactId, "", password);
			break;
		}
	}

	/** The device is a contact now: the lists show it. */
	void onPasswordSet() {
		// Both broadcasts carry the contact, so their receivers need no lookup.
		Intent refresh = new Intent("com.dranovio.babycam.refresh.contants");
		refresh.putExtra("contact", contact);
		sendBroadcast(refresh);
		Intent added = new Intent("com.dranovio.babycam.ADD_CONTACT_SUCCESS");
		added.putExtra("contact", contact);
		sendBroadcast(added);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
