/*
 * Shows a settings menu with five rows and an exit item, all served by one click listener.
 * onCreateView inflates the layout, looks up each row and registers this fragment as its listener.
 * onClick dispatches on the view id: each row opens its activity, and exit sends an ACTION_EXIT
 * broadcast instead of finishing anything itself.
 */
package com.dranovio.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovio.activity.AboutActivity;
import com.dranovio.activity.AccountInfoActivity;
import com.dranovio.activity.AlarmRecordActivity;
import com.dranovio.activity.MainActivity;
import com.dranovio.activity.PlaybackSelectActivity;
import com.dranovio.activity.SettingSystemActivity;
import com.dranovio.babycam.R;

public final class SettingFragment extends BaseControlFragment implements OnClickListener {
	/**
	 * Taken from the static MainActivity.context rather than the fragment's host, and used both
	 * for building intents and for sending the exit broadcast.
	 */
	private Context context;
	RelativeLayout accountLayout;
	RelativeLayout messageLayout;
	RelativeLayout playbackLayout;
	RelativeLayout settingLayout;
	RelativeLayout aboutLayout;
	TextView exitView;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		// Read once per view creation, so onClick relies on onCreateView having run first.
		context = MainActivity.context;
		
		accountLayout =(RelativeLayout) view.findViewById(R.id.accountRelative);
		messageLayout = (RelativeLayout) view.findViewById(R.id.messageRelative);
		playbackLayout = (RelativeLayout) view.findViewById(R.id.playbackRelative);
		settingLayout = (RelativeLayout) view.findViewById(R.id.settingRelative);
		aboutLayout = (RelativeLayout) view.findViewById(R.id.aboutRelative);
		accountLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		playbackLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		
		exitView = (TextView) view.findViewById(R.id.exit);
		exitView.setOnClickListener(this);
		
		return view;
	}

	@Override
	public final void onClick(View v) {
		Intent intent;

		// Each case builds an explicit intent for one activity; ids not listed fall through to
		// default and do nothing.
		switch(v.getId()) {
			case R.id.accountRelative:
				//打开账户信息页面
				intent = new Intent();
				intent.setClass(context, AccountInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.messageRelative:
				//打开消息中心页面
				intent = new Intent();
				intent.setClass(context, AlarmRecordActivity.class);
				startActivity(intent);
				break;
			case R.id.playbackRelative:
				//打开回放页面
				intent = new Intent();
				intent.setClass(context, PlaybackSelectActivity.class);
				startActivity(intent);
				break;
			case R.id.settingRelative:
				//打开系统设置页面
				intent = new Intent();
				intent.setClass(context, SettingSystemActivity.class);
				startActivity(intent);
				break;
			case R.id.aboutRelative:
				//打开关于页面
				intent = new Intent();
				intent.setClass(context, AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.exit:
				//发送退出广播
				intent = new Intent();
				// Exit does not close anything directly; whatever registered for ACTION_EXIT is
				// responsible for shutting down.
				intent.setAction("com.dranovio.babycam.ACTION_EXIT");
				context.sendBroadcast(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Adds nothing beyond the superclass lifecycle call.
	 */
	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
}
