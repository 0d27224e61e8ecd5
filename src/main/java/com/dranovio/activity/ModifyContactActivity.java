package com.dranovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.storage.Contact;
import com.dranovio.util.ToastUtil;
import com.dranovio.widget.HeaderView;

/**
 * Edits the name and the password the app keeps for a device (extra "contact").
 */
public class ModifyContactActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	Contact contact;
	EditText nameInput;
	EditText pwdInput;

	@Override
	public final int getActivityType() {
		return 70;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_contact);
		context = this;
		// The "contact" extra is required; its fields fill the inputs and key the head image.
		contact = (Contact) getIntent().getSerializableExtra("contact");
		nameInput = (EditText) findViewById(R.id.input_contact_name);
		pwdInput = (EditText) findViewById(R.id.input_contact_pwd);
		pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		nameInput.setText(contact.contactName);
		pwdInput.setText(contact.contactPassword);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		// head image: a tap picks a picture, which CutImageActivity crops into the device's head
		headImage = (HeaderView) findViewById(R.id.header_img);
		headImage.loadHeadImage(contact.contactId);
		headImagePicker = new HeadImagePickListener(this);
		headImage.setOnClickListener(headImagePicker);
	}

	HeaderView headImage;
	HeadImagePickListener headImagePicker;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the picker, which keeps its own request codes.
		headImagePicker.onResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.save:
			String name = nameInput.getText().toString();
			String password = pwdInput.getText().toString();
			// A name or password of only spaces is refused, but what is stored is the text as
			// typed, untrimmed.
			if (name.trim().equals("")) {
				ToastUtil.show(context, R.string.input_contact_name);
				return;
			}
			if (password.trim().equals("")) {
				ToastUtil.show(context, R.string.input_password);
				return;
			}
			// The contact is changed in place and then stored.
			contact.contactName = name;
			contact.contactPassword = password;
			DeviceManager.updateFriend(contact);
			Intent intent = new Intent();
			// MainControlActivity, if open for this device, takes the new values for the pages it
			// shows next.
			intent.setAction("com.dranovio.babycam.refresh.contants");
			intent.putExtra("contact", contact);
			sendBroadcast(intent);
			ToastUtil.show(context, R.string.modify_success);
			finish();
			break;
		}
	}
}
