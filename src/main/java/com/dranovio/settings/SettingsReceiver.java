/*
 * Routes device replies, matched by intent action, to whichever settings page built the receiver.
 * The record-page constructor fills settings and the SD card constructor fills sdCard, and each
 * branch reads only one of them, so a receiver must be registered only for its own page's actions.
 * RET_ replies update that page's views, often from values the page stored when it sent the
 * request. ACK_ replies carry transport outcomes: 9999 becomes a CONTROL_SETTING_PWD_ERROR
 * broadcast (for SD format, a password message instead), and 9998 resends the same command with
 * the page's stored values. The SD and USB capacity replies share sdCardId, formatTarget,
 * usbCardId and noStorageCount with the SD card page.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

/**
 * BroadcastReceiver that handles the device replies for the record and storage settings.
 */
final class SettingsReceiver extends BroadcastReceiver {
	/**
	 * Record page whose views and fields the record branches update; it must outlive the
	 * registration. Null on the SD card page.
	 */
	final RecordControlFragment settings;
	/** SD card page, updated by the storage branches; null on the record page. */
	final SdCardFragment sdCard;
    /**
     * Used by the record page; sdCard stays null, so only record-setting actions may be registered
     * for this instance.
     */
    SettingsReceiver(RecordControlFragment settings) {
		this.settings = settings;
		this.sdCard = null;
	}

	/**
	 * Used by the SD card page; settings stays null, so only storage actions may be registered for
	 * this instance.
	 */
	SettingsReceiver(SdCardFragment sdCard) {
		this.settings = null;
		this.sdCard = sdCard;
	}
    
	/**
	 * The action is compared against each string in turn, and the first match handles the intent;
	 * an action that matches none is ignored. getAction() must be non-null, since equals is called
	 * on it.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_GET_NPC_SETTINGS")) {
			// A missing result reads as -1, which, like any code other than 9999 or 9998, leaves
			// this ack without effect.
			int result = intent.getIntExtra("result", -1);
			
			//密码验证错误
			if (result == 9999) {
				//发送广播
				Intent settingPwdError = new Intent();
				// The password failure is sent on as a separate broadcast action, so it is handled
				// by whatever listens for CONTROL_SETTING_PWD_ERROR rather than here.
				settingPwdError.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
				settings.context.sendBroadcast(settingPwdError);
			} 
			//网络错误
			else if (result == 9998) {
				// The retry reuses the stored contact ID and password; each further 9998 ack
				// triggers another request, and nothing here limits the retries.
				Log.e("my", "net error resend:get npc settings");
				//重新发送命令
				P2PManager.getInstance().requestNpcSettings(settings.contact.contactId, settings.contact.contactPassword);
			}
		}else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_RECORD_TYPE")) {
			int type = intent.getIntExtra("type", -1);
			// The raw type, or -1 when the extra is missing, goes straight to setRecordType, and
			// the spinner is hidden after the value is applied.
			settings.setRecordType(type);
			settings.hideRecordTypeLoading();
		}
		else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_RECORD_TYPE")) {
			int resultCode = intent.getIntExtra("result", -1);
			// Only 0 counts as success. Any other code, including a missing one read as -1, hides
			// the spinner and shows operator_error, leaving the shown type as it was.
			if (resultCode == 0) {
				// On success the value shown is the one this screen requested, held in recordType,
				// because the reply carries only the result code.
				settings.setRecordType(settings.recordType);
				settings.hideRecordTypeLoading();
				ToastUtil.show(settings.context, R.string.modify_success);
			}else{
				settings.hideRecordTypeLoading();
				ToastUtil.show(settings.context, R.string.operator_error);
			}
		}
		else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_RECORD_TIME")) {
			// Exactly one of the three rows gets the ctl_alarm_true icon: 0 marks radioOne,
			// 1 radioTwo, 2 radioThree. Any other value, including -1, leaves the icons
			// unchanged.
			int time = intent.getIntExtra("time", -1);
			
			if (time==0) {
				Drawable leftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_true) ;  
		    	// setCompoundDrawables draws with the drawable's current bounds, so the bounds are
		    	// first set to its minimum size; without this the icon would have zero size.
		    	leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());  
		        //设置radioOne  
		        settings.radioOne.setCompoundDrawables(leftDrawable, null, null, null) ;  
		        
		        // One unselected drawable instance serves both of the other rows with the same
		        // bounds.
		        Drawable progressLeftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_fase) ;  
		        progressLeftDrawable.setBounds(0, 0, progressLeftDrawable.getMinimumWidth(), progressLeftDrawable.getMinimumHeight());  
		        //设置radioTwo和radioThree  
		        settings.radioTwo.setCompoundDrawables(progressLeftDrawable, null, null, null) ;  
		        settings.radioThree.setCompoundDrawables(progressLeftDrawable, null, null, null) ; 
			}
			else if (time==1) {
				Drawable leftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_true) ;  
		    	leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());  
		        //设置radioTwo
		        settings.radioTwo.setCompoundDrawables(leftDrawable, null, null, null) ;  
		        
		        Drawable progressLeftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_fase) ;  
		        progressLeftDrawable.setBounds(0, 0, progressLeftDrawable.getMinimumWidth(), progressLeftDrawable.getMinimumHeight());  
		        //设置radioOne和radioThree  
		        settings.radioOne.setCompoundDrawables(progressLeftDrawable, null, null, null) ;  
		        settings.radioThree.setCompoundDrawables(progressLeftDrawable, null, null, null) ; 
			
			}
			else if (time==2) {
				
				Drawable leftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_true) ;  
		    	leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());  
		        //设置radioThree  
		        settings.radioThree.setCompoundDrawables(leftDrawable, null, null, null) ;  
		        
		        Drawable progressLeftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_fase) ;  
		        progressLeftDrawable.setBounds(0, 0, progressLeftDrawable.getMinimumWidth(), progressLeftDrawable.getMinimumHeight());  
		        //设置radioOne和radioTwo  
		        settings.radioOne.setCompoundDrawables(progressLeftDrawable, null, null, null) ;  
		        settings.radioTwo.setCompoundDrawables(progressLeftDrawable, null, null, null) ; 
			}
			
			// The rows are re-enabled after every reply, even when time matched no branch and the
			// icons were left alone.
			settings.radioOne.setEnabled(true);
			settings.radioTwo.setEnabled(true);
			settings.radioThree.setEnabled(true);
		}
		else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_RECORD_TIME")) {
			int resultCode = intent.getIntExtra("result", -1);
			if (resultCode == 0) {
				// The reply carries only a result code, so the row to mark comes from
				// recordTimeType, the option this page asked for. Example: recordTimeType 2 marks
				// radioThree and clears radioOne and radioTwo.
				if (settings.recordTimeType == 0) {
					Drawable leftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_true) ;  
			    	leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());  
			        //设置radioOne  
			        settings.radioOne.setCompoundDrawables(leftDrawable, null, null, null) ;  
			        
			        Drawable progressLeftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_fase) ;  
			        progressLeftDrawable.setBounds(0, 0, progressLeftDrawable.getMinimumWidth(), progressLeftDrawable.getMinimumHeight());  
			        //设置radioTwo和radioThree  
			        settings.radioTwo.setCompoundDrawables(progressLeftDrawable, null, null, null) ;  
			        settings.radioThree.setCompoundDrawables(progressLeftDrawable, null, null, null) ; 
				}
				else if (settings.recordTimeType == 1) {
					Drawable leftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_true) ;  
			    	leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());  
			        //设置radioTwo
			        settings.radioTwo.setCompoundDrawables(leftDrawable, null, null, null) ;  
			        
			        Drawable progressLeftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_fase) ;  
			        progressLeftDrawable.setBounds(0, 0, progressLeftDrawable.getMinimumWidth(), progressLeftDrawable.getMinimumHeight());  
			        //设置radioOne和radioThree  
			        settings.radioOne.setCompoundDrawables(progressLeftDrawable, null, null, null) ;  
			        settings.radioThree.setCompoundDrawables(progressLeftDrawable, null, null, null) ; 
				
				}
				else if (settings.recordTimeType == 2) {
					
					Drawable leftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_true) ;  
			    	leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());  
			        //设置radioThree  
			        settings.radioThree.setCompoundDrawables(leftDrawable, null, null, null) ;  
			        
			        Drawable progressLeftDrawable = settings.getActivityContext().getDrawable(R.drawable.ctl_alarm_fase) ;  
			        progressLeftDrawable.setBounds(0, 0, progressLeftDrawable.getMinimumWidth(), progressLeftDrawable.getMinimumHeight());  
			        //设置radioOne和radioTwo  
			        settings.radioOne.setCompoundDrawables(progressLeftDrawable, null, null, null) ;  
			        settings.radioTwo.setCompoundDrawables(progressLeftDrawable, null, null, null) ; 
				}
				
				settings.radioOne.setEnabled(true);
				settings.radioTwo.setEnabled(true);
				settings.radioThree.setEnabled(true);
				
				
				ToastUtil.show(settings.context, R.string.modify_success);
			}else{
				
				// On failure no icon changes, so the previously marked row stays marked; the rows
				// are only made clickable again.
				settings.radioOne.setEnabled(true);
				settings.radioTwo.setEnabled(true);
				settings.radioThree.setEnabled(true);
				
				ToastUtil.show(settings.context, R.string.operator_error);
			}
		}
		else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_RECORD_PLAN_TIME")) {
			// The device's plan time string is shown as received. The button is re-enabled and the
			// spinner is replaced by the text.
			String planTime = intent.getStringExtra("time");
			
			
			settings.planTimeText.setText(planTime);
			settings.planTimeButton.setEnabled(true);
			settings.planTimeProgress.setVisibility(View.GONE);
			settings.planTimeText.setVisibility(View.VISIBLE);
		}
		else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_RECORD_PLAN_TIME")) {
			int resultCode = intent.getIntExtra("result", -1);
			if (resultCode == 0) {
				// On success the requested plan time, kept in planTime, is shown because the
				// reply does not echo it.
				settings.planTimeText.setText(settings.planTime);
				settings.planTimeButton.setEnabled(true);
				settings.planTimeProgress.setVisibility(View.GONE);
				settings.planTimeText.setVisibility(View.VISIBLE);
				ToastUtil.show(settings.context, R.string.modify_success);
			}else{
				// On failure the text keeps its previous content, and the controls are restored
				// the same way as on success.
				settings.planTimeButton.setEnabled(true);
				settings.planTimeProgress.setVisibility(View.GONE);
				settings.planTimeText.setVisibility(View.VISIBLE);
				ToastUtil.show(settings.context, R.string.operator_error);
			}
		}
		else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_RECORD_TYPE")) {
			// A 9998 ack resends setRecordType with recordType, so the retry repeats the value the
			// page last requested.
			int result = intent.getIntExtra("result", -1);
			if (result == 9999) {
				//发送广播
				Intent settingPwdError = new Intent();
				settingPwdError.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
				settings.context.sendBroadcast(settingPwdError);
			} 
			//网络错误
			else if (result == 9998) {
				Log.e("my", "net error resend:set npc settings record type");
				//重新发送命令
				P2PManager.getInstance().setRecordType(settings.contact.contactId, settings.contact.contactPassword, settings.recordType);
			}
		}else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_RECORD_TIME")) {
			// Same handling as the record-type ack, but the retry sends recordTimeType.
			int result = intent.getIntExtra("result", -1);
			if (result == 9999) {
				//发送广播
				Intent settingPwdError = new Intent();
				settingPwdError.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
				settings.context.sendBroadcast(settingPwdError);
			} 
			//网络错误
			else if (result == 9998) {
				Log.e("my", "net error resend:set npc settings record time");
				//重新发送命令
				P2PManager.getInstance().setRecordTime(settings.contact.contactId, settings.contact.contactPassword, settings.recordTimeType);
			}
		}else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_RECORD_PLAN_TIME")) {
			// Same handling again, but the retry sends the stored planTime string.
			int result = intent.getIntExtra("result", -1);
			if (result == 9999) {
				//发送广播
				Intent settingPwdError = new Intent();
				settingPwdError.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
				settings.context.sendBroadcast(settingPwdError);
			} 
			//网络错误
			else if (result == 9998) {
				Log.e("my", "net error resend:set npc settings record plan time");
				//重新发送命令
				P2PManager.getInstance().setRecordPlanTime(settings.contact.contactId, settings.contact.contactPassword, settings.planTime);
			}
		} 
		else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_REMOTE_RECORD")) {
			int state = intent.getIntExtra("state", -1);
			// The spinner is swapped for the image before setRemoteRecordState gets the state,
			// which is -1 when the extra is missing.
			settings.remoteRecordProgress.setVisibility(View.GONE);
			settings.remoteRecordImage.setVisibility(View.VISIBLE);
			settings.setRemoteRecordState(state);
		} 
		else if (intent.getAction().equals("com.dranovio.babycam.RET_SET_REMOTE_RECORD")) {
			intent.getIntExtra("state", -1);
			// Whatever the reply says, the full NPC settings are requested again, so the page's
			// values are fetched anew from the device.
			P2PManager.getInstance().requestNpcSettings(settings.contact.contactId, settings.contact.contactPassword);
		} 
		else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_SET_REMOTE_RECORD")) {
			int result = intent.getIntExtra("result", -1);
			if (result == 9999) {
				//发送广播
				Intent settingPwdError = new Intent();
				settingPwdError.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
				settings.context.sendBroadcast(settingPwdError);
			} 
			//网络错误
			else if (result == 9998) {
				Log.e("my", "net error resend:set remote record");
				//重新发送命令
				P2PManager.getInstance().setRemoteRecord(settings.contact.contactId, settings.contact.contactPassword, settings.remoteRecordState);
			}
		}
		
		else if (intent.getAction().equals("com.dranovio.babycam.ACK_GET_SD_CARD_CAPACITY")) {
			int result = intent.getIntExtra("result", -1);
			if (result == 9999) {
				//发送广播
				Intent settingPwdError = new Intent();
				settingPwdError.setAction("com.dranovio.babycam.CONTROL_SETTING_PWD_ERROR");
				// Storage acks use sdCard's context, because settings is null on the SD card page.
				sdCard.context.sendBroadcast(settingPwdError);
			} 
			//网络错误
			else if (result == 9998) {
				Log.e("my", "net error resend:get npc time");
				//重新发送命令
				P2PManager.getSdCardCapacity(sdCard.contact.contactId, sdCard.contact.contactPassword);
			}
		} else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_SD_CARD_CAPACITY")) {
			// Capacities are shown as the integer followed by "M", so a missing extra shows "-1M".
			int total_capacity = intent.getIntExtra("total_capacity", -1);
			int remain_capacity = intent.getIntExtra("remain_capacity", -1);
			int state = intent.getIntExtra("state", -1);
			// The SDcardID value is kept in sdCardId, and later stored as formatTarget or
			// usbCardId depending on bit 4.
			sdCard.sdCardId = intent.getIntExtra("SDcardID", -1);
			//将10进制转换成2进制，然后再切分，从左到右是第7位循环到第0位
			String msga=Integer.toBinaryString(sdCard.sdCardId);
			Log.e("id", "msga" + msga);
			
			//如果不足8位前面补0
			int j = msga.length();
			for (int i = 0; i < 8-j; i++) {
				msga="0"+msga;
			}
			// For IDs from 0 to 255, index 3 of the 8-digit string is bit 4 (value 16). Example:
			// ID 16 gives "10000", padded to "00010000", so msgc is '1'; ID 5 gives "00000101", so
			// msgc is '0'. Longer strings are not trimmed, so there index 3 counts from the
			// highest digit.
			char msgc=msga.charAt(3);
			Log.e("id", "msgb" + msga);
			Log.e("id", "msgc" + msgc);
			//SD卡存在
			if (state == 1) {
				// msgc is always '0' or '1', so exactly one branch runs. When bit 4 is clear, the
				// USB rows are filled and usbCardId is recorded instead.
				if (msgc=='1') {
					// When bit 4 is set, the ID is stored in formatTarget, which the format command
					// later sends.
					sdCard.formatTarget = sdCard.sdCardId;
					sdCard.sdCapacityView.setText(String.valueOf(total_capacity)+"M");
					sdCard.sdRemainView.setText(String.valueOf(remain_capacity)+"M");
					// Only the SD path hides the format progress; a USB-side ID leaves it as it
					// was.
					sdCard.hideFormatProgress();
				}else if (msgc=='0') {
					sdCard.usbCardId=sdCard.sdCardId;
					sdCard.usbCapacityView.setText(String.valueOf(total_capacity)+"M");
					sdCard.usbRemainView.setText(String.valueOf(remain_capacity)+"M");
				}
				// Either way, a present card shows the content layout and hides the status text.
				sdCard.sdStatusText.setVisibility(View.GONE);
				sdCard.sdContentLayout.setVisibility(View.VISIBLE);
			}
			//SD卡不存在
			else {
				// Any state other than 1, including a missing -1, is treated as no card present.
				sdCard.sdStatusText.setVisibility(View.VISIBLE);
				sdCard.sdStatusText.setText(R.string.sd_no_exist);
				sdCard.sdContentLayout.setVisibility(View.GONE);
			}
		} else if (intent.getAction().equals("com.dranovio.babycam.ACK_GET_SD_CARD_FORMAT")) {
			int result = intent.getIntExtra("result", -1);
			
			//密码验证错误
			if (result == 9999) {
				// Unlike the other acks, a format password failure is shown in this page's status
				// text instead of being broadcast.
				sdCard.sdStatusText.setVisibility(View.VISIBLE);
				sdCard.sdStatusText.setText(R.string.password_error);
				sdCard.sdContentLayout.setVisibility(View.GONE);
			} 
			//网络错误
			else if (result == 9998) {
				Log.e("my", "net error resend:get npc time");
				//重新发送命令
				P2PManager.formatSdCard(sdCard.contact.contactId, sdCard.contact.contactPassword, sdCard.formatTarget);
			}
		} else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_SD_CARD_FORMAT")) {
			int result = intent.getIntExtra("result", -1);
			
			//格式化成功
			if (result == 80) {
				sdCard.sdStatusText.setVisibility(View.VISIBLE);
				sdCard.sdStatusText.setText(R.string.sd_format_success);
				sdCard.sdContentLayout.setVisibility(View.GONE);
			} 
			//格式化失败
			else if (result == 81) {
				sdCard.sdStatusText.setVisibility(View.VISIBLE);
				sdCard.sdStatusText.setText(R.string.sd_format_fail);
				sdCard.sdContentLayout.setVisibility(View.GONE);
			}else if (result == 82) {
				sdCard.sdStatusText.setVisibility(View.VISIBLE);
				sdCard.sdStatusText.setText(R.string.sd_no_exist);
				sdCard.sdContentLayout.setVisibility(View.GONE);
			}
			
			// The format progress is hidden for every result, whether or not it matched.
			sdCard.hideFormatProgress();
			
		} else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_USB_CAPACITY")) {
			// This branch mirrors the SD capacity branch, but when storage is present it leaves
			// the status text and content layout untouched.
			int total_capacity = intent.getIntExtra("total_capacity", -1);
			int remain_capacity = intent.getIntExtra("remain_capacity", -1);
			int state = intent.getIntExtra("state", -1);
			// This writes the same sdCardId field as the SD reply, so the last reply of either
			// kind decides its value.
			sdCard.sdCardId = intent.getIntExtra("SDcardID", -1);
			//将10进制转换成2进制，然后再切分，从左到右是第7位循环到第0位
			String msga=Integer.toBinaryString(sdCard.sdCardId);
			Log.e("id", "msga" + msga);
			
			//如果不足8位前面补0
			int j = msga.length();
			for (int i = 0; i < 8-j; i++) {
				msga="0"+msga;
			}
			// Same bit-4 test as the SD branch; an ID with bit 4 set still fills the SD rows and
			// sets formatTarget.
			char msgc=msga.charAt(3);
			Log.e("id", "msgb" + msga);
			Log.e("id", "msgc" + msgc);
			//SD卡存在
			if (state == 1) {
				if (msgc=='1') {
					sdCard.formatTarget = sdCard.sdCardId;
					sdCard.sdCapacityView.setText(String.valueOf(total_capacity)+"M");
					sdCard.sdRemainView.setText(String.valueOf(remain_capacity)+"M");
					sdCard.hideFormatProgress();
				}else if (msgc=='0') {
					sdCard.usbCardId=sdCard.sdCardId;
					sdCard.usbCapacityView.setText(String.valueOf(total_capacity)+"M");
					sdCard.usbRemainView.setText(String.valueOf(remain_capacity)+"M");
				}
				
			}
			//SD卡不存在
			else {
				// noStorageCount counts "no storage" replies. The message is shown only on the 1st
				// reply for deviceType 7 and on the 2nd for other types, so earlier replies do not
				// cover data shown by another storage reply.
				sdCard.noStorageCount++;
				
				// Counts past the matching value show nothing new, because this receiver only
				// increments noStorageCount. Example: for type 7, three no-storage replies show
				// the message once, on the first.
				if (sdCard.contact.contactType == 7) {
					if (sdCard.noStorageCount == 1) {
						sdCard.sdStatusText.setVisibility(View.VISIBLE);
						sdCard.sdStatusText.setText(R.string.sd_no_exist);
						sdCard.sdContentLayout.setVisibility(View.GONE);
					}
				} else {
					if (sdCard.noStorageCount == 2) {
						sdCard.sdStatusText.setVisibility(View.VISIBLE);
						sdCard.sdStatusText.setText(R.string.sd_no_exist);
						sdCard.sdContentLayout.setVisibility(View.GONE);
					}
				}
			}
		}else if (intent.getAction().equals("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT")) {
			// A not-supported reply hides the storage content behind the not_support message,
			// whatever was shown before.
			sdCard.sdStatusText.setVisibility(View.VISIBLE);
			sdCard.sdStatusText.setText(R.string.not_support);
			sdCard.sdContentLayout.setVisibility(View.GONE);
		}
	}
}
