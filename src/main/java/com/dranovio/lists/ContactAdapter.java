package com.dranovio.lists;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.settings.ContactController;
import com.dranovio.storage.Contact;
import com.dranovio.widget.HeaderView;

/**
 * List adapter for friend contacts from DeviceManager; one row per friend with call, defence,
 * music and edit controls.
 */
public final class ContactAdapter extends BaseAdapter {

    Context context;
    Handler handler;
    String lastCallId;
    ContactController controller;
    /**
     * Shared by every row and every music listener: 0 means stopped, 1 means playing.
     */
    public static int musicPlaying = 0;

    public ContactAdapter(Context context1, ContactController controller1) {
        // Messages posted to this handler only trigger a redraw, letting other code refresh the
        // list on the handler's thread.
        handler = new Handler(new AdapterMessageCallback(this));
        context = context1;
        controller = controller1;
    }

    @Override
    public final int getCount() {
        DeviceManager.getInstance();
        return DeviceManager.getFriendCount();
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final Object getItem(int i) {
        DeviceManager.getInstance();
        return DeviceManager.getFriend(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        DeviceManager.getInstance();
        // Every valid position is below the friend count, so in practice every row reports type 1.
        return i < DeviceManager.getFriendCount() ? 1 : 0;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        DeviceManager.getInstance();
        // Result is discarded; the row count comes from getFriendCount.
        DeviceManager.getFriends().size();
        ContactViewHolder conviewholder;
        // Holder is created only for a freshly inflated row and reused via the tag after that, so
        // all view lookups happen once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_contact_item3, null);
            conviewholder = new ContactViewHolder(this);
            conviewholder.setUserIcon((HeaderView) view.findViewById(R.id.user_icon));
            conviewholder.setUserName((TextView) view.findViewById(R.id.user_name));
            conviewholder.setOnlineState((ImageView) view.findViewById(R.id.online_state));
            conviewholder.setHeaderIconPlay((ImageView) view.findViewById(R.id.header_icon_play));
            conviewholder.setDefenceLayout((RelativeLayout) view.findViewById(R.id.layout_defence_btn));
            conviewholder.setDefenceProgress((ProgressBar) view.findViewById(R.id.progress_defence));
            conviewholder.setDefenceStateImage((ImageView) view.findViewById(R.id.image_defence_state));
            conviewholder.setEditButton((RelativeLayout) view.findViewById(R.id.editRelative));
            conviewholder.setMusicPanel((RelativeLayout) view.findViewById(R.id.musicRelative));
            conviewholder.setSettingsButton((RelativeLayout) view.findViewById(R.id.settingsRelative));
            conviewholder.setMusicOperate((RelativeLayout) view.findViewById(R.id.music_operate_can));
            conviewholder.setMusicPlayButton((ImageView) view.findViewById(R.id.imgMusicPlay));
            conviewholder.setMusicLastButton((ImageView) view.findViewById(R.id.imgMusicLast));
            conviewholder.setMusicNextButton((ImageView) view.findViewById(R.id.imgMusicNext));
            conviewholder.setMusicVolCutButton((ImageView) view.findViewById(R.id.imgMusicVol_cut));
            conviewholder.setMusicVolAddButton((ImageView) view.findViewById(R.id.imgMusicVol_add));
            view.setTag(conviewholder);
        } else {
            conviewholder = (ContactViewHolder) view.getTag();
        }
        DeviceManager.getInstance();
        Contact contact1 = DeviceManager.getFriend(i);
        // Only online contacts show defence controls; offline rows just get the offline badge.
        if (contact1.state == 1) {
            conviewholder.userIcon().loadHeadImage(contact1.contactId);
            conviewholder.onlineState().setImageResource(R.drawable.head_icon_start_online);
            // Contact types 0 and 3 have no defence control, so its layout is hidden.
            if (contact1.contactType == 0 || contact1.contactType == 3) {
                conviewholder.defenceLayout().setVisibility(View.GONE);
            } else {
                conviewholder.defenceLayout().setVisibility(View.VISIBLE);
                // defenceState 2 shows the progress spinner; 0, 1, 3, 4 and 5 each show an icon,
                // with 3 and 4 sharing the warning icon.
                if (contact1.defenceState == 2) {
                    conviewholder.defenceProgress().setVisibility(View.VISIBLE);
                    conviewholder.defenceStateImage().setVisibility(View.GONE);
                } else if (contact1.defenceState == 1) {
                    conviewholder.defenceProgress().setVisibility(View.GONE);
                    conviewholder.defenceStateImage().setVisibility(View.VISIBLE);
                    conviewholder.defenceStateImage().setImageResource(R.drawable.img_deployment_p);
                } else if (contact1.defenceState == 0) {
                    conviewholder.defenceProgress().setVisibility(View.GONE);
                    conviewholder.defenceStateImage().setVisibility(View.VISIBLE);
                    conviewholder.defenceStateImage().setImageResource(R.drawable.img_disarm_p);
                } else if (contact1.defenceState == 4) {
                    conviewholder.defenceProgress().setVisibility(View.GONE);
                    conviewholder.defenceStateImage().setVisibility(View.VISIBLE);
                    conviewholder.defenceStateImage().setImageResource(R.drawable.ic_defence_warning);
                } else if (contact1.defenceState == 3) {
                    conviewholder.defenceProgress().setVisibility(View.GONE);
                    conviewholder.defenceStateImage().setVisibility(View.VISIBLE);
                    conviewholder.defenceStateImage().setImageResource(R.drawable.ic_defence_warning);
                } else if (contact1.defenceState == 5) {
                    conviewholder.defenceProgress().setVisibility(View.GONE);
                    conviewholder.defenceStateImage().setVisibility(View.VISIBLE);
                    conviewholder.defenceStateImage().setImageResource(R.drawable.limit);
                }
            }
        } else {
            conviewholder.userIcon().loadHeadImage(contact1.contactId);
            conviewholder.onlineState().setImageResource(R.drawable.head_icon_start_offline);
            conviewholder.defenceLayout().setVisibility(View.GONE);
        }
        conviewholder.userName().setText(contact1.contactName);
        conviewholder.userIcon().setOnClickListener(new ContactCallClickListener(this, contact1));
        // The play icon follows the global musicPlaying flag, so every row shows the same state.
        if(musicPlaying == 0){
            conviewholder.musicPlayButton().setImageResource(R.drawable.music_play_p);
        }else{
            conviewholder.musicPlayButton().setImageResource(R.drawable.music_pause_p);
        }
        // Listeners are rebuilt on every getView so they hold this row's current contact, not a
        // recycled row's.
        conviewholder.headerIconPlay().setOnClickListener(new MusicPanelToggleListener(this, contact1, conviewholder, i));
        conviewholder.musicPlayButton().setOnClickListener(new MusicPlayClickListener(this, contact1, conviewholder));
        conviewholder.musicLastButton().setOnClickListener(new MusicCommandClickListener(this, contact1));
        conviewholder.musicNextButton().setOnClickListener(new MusicSettingClickListener(this, contact1));
        conviewholder.musicVolCutButton().setOnClickListener(new MusicVolumeCutClickListener(this,contact1));
        conviewholder.musicVolAddButton().setOnClickListener(new MusicVolumeAddClickListener(this,contact1));
        conviewholder.defenceLayout().setOnClickListener(new DefenceClickListener(this, contact1, conviewholder));
        conviewholder.editButton().setOnClickListener(new ModifyContactClickListener(this, contact1));
        conviewholder.settingsButton().setOnClickListener(new ContactControlClickListener(this, contact1));
        view.setOnClickListener(new ContactOpenClickListener(this, contact1));
        view.setOnLongClickListener(new ContactDeleteLongClickListener(this, contact1, i));
        return view;
    }
}
