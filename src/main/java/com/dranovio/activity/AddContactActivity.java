/*
 * Collects a device id, name and password, checks them locally, then asks P2PManager for that
 * device's state and waits behind a loading dialog. The answer is expected as a GET_CONTACT_STATE
 * broadcast, caught by ContactStateReceiver, which is built with this activity. The receiver is
 * registered in onCreate and unregistered once in onDestroy, guarded by receiverRegistered. The
 * cancelled flag, set by onDialogCancel and cleared at each new request, marks a wait the user
 * abandoned. notifyContactAdded announces newContact with four broadcasts and a success toast.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.Contact;
import com.dranovio.util.ThreadUtils;
import com.dranovio.util.ToastUtil;
import com.dranovio.widget.DialogManager;

import java.util.Iterator;
import java.util.List;

public class AddContactActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so it outlives this activity; it is set on every Next tap and never cleared in this
	 * class.
	 */
	public static boolean nextClicked = false;
	private ImageView backButton;
	private TextView nextButton;
	String deviceId;
	String contactName;
	String devicePassword;
	EditText deviceIdInput;
	EditText contactNameInput;
	EditText contactPwdInput;
	Context context;
	int contactType;
	Contact contact;
	public static String pendingContactName;
	public static String pendingDevicePassword;
	/**
	 * The contact that notifyContactAdded broadcasts; its contactId keys the flag-update
	 * broadcast.
	 */
	Contact newContact = new Contact();
	boolean receiverRegistered = false;
	DialogManager addDialog;
	boolean cancelled = false;
	BroadcastReceiver contactStateReceiver = new ContactStateReceiver(this);

	/**
	 * Sends, in order, a contact-list refresh and an add-success broadcast (both carrying
	 * newContact), a flag update keyed by "threeNum", and a refresh with no extras, then toasts.
	 */
	public final void notifyContactAdded() {
		Intent intent = new Intent();
		intent.setAction("com.dranovio.babycam.refresh.contants");
		intent.putExtra("contact", this.newContact);
		this.context.sendBroadcast(intent);

		Intent intent2 = new Intent();
		intent2.setAction("com.dranovio.babycam.UPDATE_DEVICE_FALG");
		intent2.putExtra("threeNum", this.newContact.contactId);
		this.context.sendBroadcast(intent2);

		Intent intent3 = new Intent();
		intent3.setAction("com.dranovio.babycam.ADD_CONTACT_SUCCESS");
		intent3.putExtra("contact", this.newContact);
		this.context.sendBroadcast(intent3);
		Intent intent4 = new Intent();
		intent4.setAction("com.dranovio.babycam.ACTION_REFRESH_NEARLY_TELL");
		this.context.sendBroadcast(intent4);
		ToastUtil.show(this.context, R.string.add_success);
	}

	@Override
	public final int getActivityType() {
		return 7;
	}

	/** The wait was cancelled: a late contact state is ignored. */
	final void onDialogCancel() {
		// Only set here; onClick clears it when it starts a new wait.
		cancelled = true;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.next:
			nextClicked = true;
			deviceId = deviceIdInput.getText().toString();
			contactName = contactNameInput.getText().toString();
			devicePassword = contactPwdInput.getText().toString();
			// Spaces-only ids are rejected here, and since empty text also returns, charAt(0)
			// below is reached only on non-empty text.
			if (deviceId != null && deviceId.trim().equals("")) {
				ToastUtil.show(context, R.string.input_contact_id);
				return;
			}
			// device ids are numeric, at most 9 digits and must not start with 0
			if (deviceId.charAt(0) == '0' || deviceId.length() > 9 || !ThreadUtils.isNumeric(deviceId)) {
				ToastUtil.show(context, R.string.contact_id_invalid);
				return;
			}

			// An id already held in DeviceManager's friend list is rejected before the name is
			// checked.
			if (DeviceManager.getFriendById(deviceId) != null) {
				ToastUtil.show(context, R.string.contact_already_exist);
				return;
			}

			if (deviceId.charAt(0) == '0') {
				contactType = 3;
			}
			else {
				contactType = 0;
			}
			if (contactName != null && contactName.trim().equals("")) {
				ToastUtil.show(context, R.string.input_contact_name);
				return;
			}
			// Linear scan of the contacts saved for the current network; equals is case-sensitive,
			// so "Cam" does not clash with "cam".
			List<Contact> allContacts = AlarmDataUtil.getContacts(context, NetworkState.networkName);
			Iterator<Contact> iterator = allContacts.iterator();
			Contact temp;
			while (iterator.hasNext()) {
				temp = iterator.next();
				if (temp.contactName.equals(contactName)) {
					ToastUtil.show(context, R.string.device_name_exist);
					return;
				}
			}

			if (devicePassword == null || devicePassword.trim().equals("")) {
				ToastUtil.show(this, R.string.input_password);
				return;
			}
			// For a newContact whose type is not 3, the password must be numeric, at most 10
			// characters and not start with 0: "0123" and the 11-digit "12345678901" both fail.
			if (newContact.contactType != 3 && devicePassword != null && !devicePassword.trim().equals("")
					&& (devicePassword.length() > 10 || !ThreadUtils.isNumeric(devicePassword) || devicePassword.charAt(0) == '0')) {
				ToastUtil.show(context, R.string.device_password_invalid);
				return;
			}

			String[] threeNums = new String[1];
			threeNums[0] = deviceId;
			// No value is taken from this call; the activity instead listens for GET_CONTACT_STATE
			// through contactStateReceiver.
			P2PManager.getInstance().getContactState(threeNums);

			// A new dialog is made on each valid tap; its cancel listener is built with this
			// activity.
			addDialog = new DialogManager(context);
			addDialog.setOnCancelListener(new AddContactCancelListener(
					this));
			addDialog.showLoading2();
			addDialog.disableCancelOnTouchOutside();
			// Cleared only after the new dialog is set up, so the flag describes the current
			// request alone.
			cancelled = false;

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		contact = (Contact) getIntent().getSerializableExtra("contact");
		context = this;
		backButton = (ImageView) findViewById(R.id.back_btn);
		nextButton = (TextView) findViewById(R.id.next);
		deviceIdInput = (EditText) findViewById(R.id.input_device_id);
		contactNameInput = (EditText) findViewById(R.id.input_contact_name);
		contactPwdInput = (EditText) findViewById(R.id.input_contact_pwd);
		contactPwdInput.setTransformationMethod(
				PasswordTransformationMethod.getInstance());
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		IntentFilter intentFilter3 = new IntentFilter();
		intentFilter3.addAction("com.dranovio.babycam.GET_CONTACT_STATE");
		// Registered for the activity's whole life, not only while a request is waiting.
		context.registerReceiver(this.contactStateReceiver, intentFilter3);
		receiverRegistered = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag makes a second unregister impossible, because it is cleared right after the
		// first.
		if (this.receiverRegistered) {
			context.unregisterReceiver(this.contactStateReceiver);
			receiverRegistered = false;
		}
	}
}
