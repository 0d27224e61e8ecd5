/*
 * Asks whether to change the password of the contact passed in the launching intent. Ensure opens
 * ModifyNpcPasswordActivity with that same Contact and closes this prompt; ignore and back simply
 * close it.
 */
package com.dranovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

public class AddContactChangPwd extends BaseActivity implements View.OnClickListener{
	ImageView backButton;
	Button ignoreButton;
	Button ensureButton;
	Context context;
	Contact contact;
	@Override
	public final int getActivityType()
	{
		// Constant type code reported to BaseActivity, distinct from the other activities' codes.
		return 59;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.bt_ensure:
			Intent intent = new Intent(context,ModifyNpcPasswordActivity.class);
			intent.putExtra("contact", contact);
			context.startActivity(intent);
			// Finishing after starting the next screen drops this prompt from the back stack, so
			// returning from the password screen skips it.
			finish();
			break;
		case R.id.btn_igonre:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Only forwarded to the next screen, never read here; it is null when the intent has no
		// "contact" extra.
		contact = (Contact) getIntent().getSerializableExtra("contact");
		setContentView(R.layout.activity_addcontact_editpwd);
		backButton = (ImageView) findViewById(R.id.back_btn);
		ignoreButton = (Button) findViewById(R.id.btn_igonre);
		ensureButton = (Button) findViewById(R.id.bt_ensure);
		backButton.setOnClickListener(this);
		ignoreButton.setOnClickListener(this);
		ensureButton.setOnClickListener(this);
	}
}
