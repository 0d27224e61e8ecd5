/*
 * Shows the top-level settings menu for one device and turns each row tap into navigation.
 * onCreateView reads the Contact from the "contact" argument, binds nine rows to onClick, and
 * shows or hides rows according to contactType. onClick either broadcasts a REPLACE_ action with
 * isEnforce set to true on the shared MainControlActivity.context, leaving the page swap to
 * whichever receiver handles that action, or, for the update row, starts DeviceUpdateActivity with
 * the contact.
 */
package com.dranovio.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dranovio.activity.DeviceUpdateActivity;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

public final class ControlMainFragment extends BaseControlFragment implements View.OnClickListener {
    /**
     * Device this menu belongs to; it sets which rows are visible, and only the update row passes
     * it on.
     */
    private Contact contact;
    /**
     * Taken from MainControlActivity.context; every broadcast and the update activity start go
     * through it.
     */
    private Context context;
    RelativeLayout timeControl;
    RelativeLayout alarmControl;
    RelativeLayout videoControl;
    RelativeLayout recordControl;
    RelativeLayout securityControl;
    RelativeLayout netControl;
    RelativeLayout defenceAreaControl;
    RelativeLayout checkDeviceUpdate;
    RelativeLayout sdCardControl;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = MainControlActivity.context;
        // getArguments() must return a Bundle holding a Serializable Contact under "contact", or
        // the next line throws.
        Bundle args = this.getArguments();
        this.contact = (Contact) args.getSerializable("contact");
        View view = inflater.inflate(R.layout.fragment_control_main, container, false);
        this.timeControl = (RelativeLayout) view.findViewById(R.id.time_control);
        this.alarmControl = (RelativeLayout) view.findViewById(R.id.alarm_control);
        this.videoControl = (RelativeLayout) view.findViewById(R.id.video_control);
        this.recordControl = (RelativeLayout) view.findViewById(R.id.record_control);
        this.securityControl = (RelativeLayout) view.findViewById(R.id.security_control);
        this.netControl = (RelativeLayout) view.findViewById(R.id.net_control);
        this.defenceAreaControl = (RelativeLayout) view.findViewById(R.id.defenceArea_control);
        this.checkDeviceUpdate = (RelativeLayout) view.findViewById(R.id.check_device_update);
        this.sdCardControl = (RelativeLayout) view.findViewById(R.id.sd_card_control);
        this.defenceAreaControl.setOnClickListener(this);
        this.netControl.setOnClickListener(this);
        this.securityControl.setOnClickListener(this);
        this.recordControl.setOnClickListener(this);
        this.videoControl.setOnClickListener(this);
        this.timeControl.setOnClickListener(this);
        this.alarmControl.setOnClickListener(this);
        this.checkDeviceUpdate.setOnClickListener(this);
        this.sdCardControl.setOnClickListener(this);
        // contactType 3 hides the whole control_main_frame. Type 2 hides the update check and
        // gives the SD card row the item_onclick_bg background. Any other value, for example 1,
        // shows the update check and gives the defence-area row that background instead.
        if (this.contact.contactType == 3) {
            View mainFrame = view.findViewById(R.id.control_main_frame);
            mainFrame.setVisibility(View.GONE);
        } else if (this.contact.contactType == 2) {
            this.checkDeviceUpdate.setVisibility(View.GONE);
            this.sdCardControl.setBackgroundResource(R.drawable.item_onclick_bg);
        } else {
            this.checkDeviceUpdate.setVisibility(View.VISIBLE);
            this.defenceAreaControl.setBackgroundResource(R.drawable.item_onclick_bg);
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onClick(View v) {
        // Each case builds its own Intent and returns, so one tap causes exactly one broadcast or
        // activity start; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.time_control: {
                // Every REPLACE_ broadcast here carries isEnforce set to true; only the action
                // name differs between rows.
                Intent intent = new Intent();
                intent.setAction("com.dranovio.babycam.REPLACE_SETTING_TIME");
                intent.putExtra("isEnforce", true);
                this.context.sendBroadcast(intent);
                return;
            }
            case R.id.alarm_control: {
                Intent intent = new Intent();
                intent.setAction("com.dranovio.babycam.REPLACE_ALARM_CONTROL");
                intent.putExtra("isEnforce", true);
                this.context.sendBroadcast(intent);
                return;
            }
            case R.id.video_control: {
                Intent intent = new Intent();
                intent.setAction("com.dranovio.babycam.REPLACE_VIDEO_CONTROL");
                intent.putExtra("isEnforce", true);
                this.context.sendBroadcast(intent);
                return;
            }
            case R.id.record_control: {
                Intent intent = new Intent();
                intent.setAction("com.dranovio.babycam.REPLACE_RECORD_CONTROL");
                intent.putExtra("isEnforce", true);
                this.context.sendBroadcast(intent);
                return;
            }
            case R.id.security_control: {
                Intent intent = new Intent();
                intent.setAction("com.dranovio.babycam.REPLACE_SECURITY_CONTROL");
                intent.putExtra("isEnforce", true);
                this.context.sendBroadcast(intent);
                return;
            }
            case R.id.net_control: {
                Intent intent = new Intent();
                intent.setAction("com.dranovio.babycam.REPLACE_NET_CONTROL");
                intent.putExtra("isEnforce", true);
                this.context.sendBroadcast(intent);
                return;
            }
            case R.id.defenceArea_control: {
                Intent intent = new Intent();
                intent.setAction("com.dranovio.babycam.REPLACE_DEFENCE_AREA_CONTROL");
                intent.putExtra("isEnforce", true);
                this.context.sendBroadcast(intent);
                return;
            }
            case R.id.check_device_update: {
                // The only row that starts an activity directly instead of broadcasting, passing
                // the contact as a Serializable extra.
                Intent intent = new Intent(this.context, DeviceUpdateActivity.class);
                intent.putExtra("contact", this.contact);
                this.context.startActivity(intent);
                return;
            }
            case R.id.sd_card_control: {
                Intent intent = new Intent();
                intent.setAction("com.dranovio.babycam.REPLACE_SD_CARD_CONTROL");
                intent.putExtra("isEnforce", true);
                this.context.sendBroadcast(intent);
                return;
            }
        }
    }
}
