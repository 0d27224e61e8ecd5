/*
 * Backs the contact list. The row count and each row's data come live from DeviceManager's friend
 * list, and getView fills a recycled list_contact_item3 row through a ContactViewHolder, showing
 * the avatar, name, online icon, defence state and music controls. Each getView call attaches
 * fresh listeners that capture that position's Contact, so clicks act on the contact now shown
 * even after a row is recycled. The handler built in the constructor turns any message into
 * notifyDataSetChanged; the delete and music-panel listeners use it to refresh the list. The
 * static musicPlaying flag is shared by every row and every adapter instance.
 */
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

public final class ContactAdapter extends BaseAdapter {

    /**
     * Used by this adapter and its listeners for inflation, resources, dialogs and starting
     * activities.
     */
    Context context;
    /**
     * Any message sent to this handler refreshes the list through AdapterMessageCallback, on the
     * Looper of the thread that built the adapter.
     */
    Handler handler;
    /**
     * Written by ContactCallClickListener before each call and passed to P2PManager.call; it holds
     * either the contact id or the last IPv4 segment of the contact's address.
     */
    String lastCallId;
    /**
     * Receives the contact handed over when a row's settings button is tapped.
     */
    ContactController controller;
    /**
     * Shared play state for all rows: 0 shows the play icon and any other value shows the pause
     * icon; the music listeners flip it between 0 and 1.
     */
    public static int musicPlaying = 0;

    public ContactAdapter(Context context1, ContactController controller1) {
        // The callback holds this adapter, and new Handler(Callback) binds to the current thread's
        // Looper, so refreshes run on whichever thread constructs the adapter.
        handler = new Handler(new AdapterMessageCallback(this));
        context = context1;
        controller = controller1;
    }

    @Override
    public final int getCount() {
        // Read on every call, so a change in DeviceManager shows on the next layout or refresh.
        return DeviceManager.getFriendCount();
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final Object getItem(int i) {
        return DeviceManager.getFriend(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so an id moves to another contact after a deletion.
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Only positions at or past the friend count get type 0, so every valid position below
        // getCount() reports type 1 and all rows share one recycled layout.
        return i < DeviceManager.getFriendCount() ? 1 : 0;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ContactViewHolder holder;
        // A null view means there is no row to recycle: inflate one, look up every child once and
        // cache them in a holder stored as the view's tag. Recycled views reuse that holder.
        if (view == null) {
            // Inflated with a null parent, so the XML root's layout params are not resolved
            // against the list.
            view = LayoutInflater.from(context).inflate(R.layout.list_contact_item3, null);
            holder = new ContactViewHolder(this);
            holder.setUserIcon((HeaderView) view.findViewById(R.id.user_icon));
            holder.setUserName((TextView) view.findViewById(R.id.user_name));
            holder.setOnlineState((ImageView) view.findViewById(R.id.online_state));
            holder.setHeaderIconPlay((ImageView) view.findViewById(R.id.header_icon_play));
            holder.setDefenceLayout((RelativeLayout) view.findViewById(R.id.layout_defence_btn));
            holder.setDefenceProgress((ProgressBar) view.findViewById(R.id.progress_defence));
            holder.setDefenceStateImage((ImageView) view.findViewById(R.id.image_defence_state));
            holder.setEditButton((RelativeLayout) view.findViewById(R.id.editRelative));
            holder.setMusicPanel((RelativeLayout) view.findViewById(R.id.musicRelative));
            holder.setSettingsButton((RelativeLayout) view.findViewById(R.id.settingsRelative));
            holder.setMusicOperate((RelativeLayout) view.findViewById(R.id.music_operate_can));
            holder.setMusicPlayButton((ImageView) view.findViewById(R.id.imgMusicPlay));
            holder.setMusicLastButton((ImageView) view.findViewById(R.id.imgMusicLast));
            holder.setMusicNextButton((ImageView) view.findViewById(R.id.imgMusicNext));
            holder.setMusicVolCutButton((ImageView) view.findViewById(R.id.imgMusicVol_cut));
            holder.setMusicVolAddButton((ImageView) view.findViewById(R.id.imgMusicVol_add));
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }
        // The row binds to whatever contact DeviceManager holds at this position now.
        Contact contact = DeviceManager.getFriend(i);
        // State 1 counts as online and shows the online icon plus, for some types, the defence
        // control. Any other state shows the offline icon and hides the defence control.
        if (contact.state == 1) {
            holder.userIcon().loadHeadImage(contact.contactId);
            holder.onlineState().setImageResource(R.drawable.head_icon_start_online);
            // Contact types 0 and 3 have no defence control, so its layout is hidden.
            if (contact.contactType == 0 || contact.contactType == 3) {
                holder.defenceLayout().setVisibility(View.GONE);
            } else {
                holder.defenceLayout().setVisibility(View.VISIBLE);
                // Defence state picks the indicator: 2 shows the progress spinner, 1 and 0 show
                // two distinct images, 3 and 4 the warning image, and 5 the limit image. Any other
                // value changes neither view.
                if (contact.defenceState == 2) {
                    holder.defenceProgress().setVisibility(View.VISIBLE);
                    holder.defenceStateImage().setVisibility(View.GONE);
                } else if (contact.defenceState == 1) {
                    holder.defenceProgress().setVisibility(View.GONE);
                    holder.defenceStateImage().setVisibility(View.VISIBLE);
                    holder.defenceStateImage().setImageResource(R.drawable.img_deployment_p);
                } else if (contact.defenceState == 0) {
                    holder.defenceProgress().setVisibility(View.GONE);
                    holder.defenceStateImage().setVisibility(View.VISIBLE);
                    holder.defenceStateImage().setImageResource(R.drawable.img_disarm_p);
                } else if (contact.defenceState == 4) {
                    holder.defenceProgress().setVisibility(View.GONE);
                    holder.defenceStateImage().setVisibility(View.VISIBLE);
                    holder.defenceStateImage().setImageResource(R.drawable.ic_defence_warning);
                } else if (contact.defenceState == 3) {
                    holder.defenceProgress().setVisibility(View.GONE);
                    holder.defenceStateImage().setVisibility(View.VISIBLE);
                    holder.defenceStateImage().setImageResource(R.drawable.ic_defence_warning);
                } else if (contact.defenceState == 5) {
                    holder.defenceProgress().setVisibility(View.GONE);
                    holder.defenceStateImage().setVisibility(View.VISIBLE);
                    holder.defenceStateImage().setImageResource(R.drawable.limit);
                }
            }
        } else {
            holder.userIcon().loadHeadImage(contact.contactId);
            holder.onlineState().setImageResource(R.drawable.head_icon_start_offline);
            holder.defenceLayout().setVisibility(View.GONE);
        }
        holder.userName().setText(contact.contactName);
        holder.userIcon().setOnClickListener(new ContactCallClickListener(this, contact));
        // Every row's play icon follows the one shared flag, so a toggle in one row changes all
        // rows once they are rebound.
        if(musicPlaying == 0){
            holder.musicPlayButton().setImageResource(R.drawable.music_play_p);
        }else{
            holder.musicPlayButton().setImageResource(R.drawable.music_pause_p);
        }
        // Listeners are rebuilt on every bind so they never keep the contact from a row's previous
        // position. The panel toggle also takes the position so it can detect the last row.
        holder.headerIconPlay().setOnClickListener(new MusicPanelToggleListener(this, contact, holder, i));
        holder.musicPlayButton().setOnClickListener(new MusicPlayClickListener(this, contact, holder));
        holder.musicLastButton().setOnClickListener(new MusicCommandClickListener(this, contact));
        // The next button gets MusicSettingClickListener and the last button gets
        // MusicCommandClickListener; both choose their command from the clicked view's id.
        holder.musicNextButton().setOnClickListener(new MusicSettingClickListener(this, contact));
        holder.musicVolCutButton().setOnClickListener(new MusicVolumeCutClickListener(this,contact));
        holder.musicVolAddButton().setOnClickListener(new MusicVolumeAddClickListener(this,contact));
        holder.defenceLayout().setOnClickListener(new DefenceClickListener(this, contact, holder));
        holder.editButton().setOnClickListener(new ModifyContactClickListener(this, contact));
        holder.settingsButton().setOnClickListener(new ContactControlClickListener(this, contact));
        // A plain tap on the row opens the add-contact flow if the device is found online; a long
        // press offers deletion.
        view.setOnClickListener(new ContactOpenClickListener(this, contact));
        view.setOnLongClickListener(new ContactDeleteLongClickListener(this, contact, i));
        return view;
    }
}
