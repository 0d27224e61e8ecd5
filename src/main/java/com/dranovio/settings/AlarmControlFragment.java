/*
 * Lets the user view and change a device's alarm options (buzzer, motion, sound sensitivity,
 * infrared switch, alarm e-mail, receive-alarm account binding and humiture alarm) through
 * P2PManager. onCreateView wires every row to onClick, registers a DeviceSettingReceiver, puts the
 * buzzer, motion and e-mail rows into a loading state and then sends three requests. Each click
 * shows a spinner, stores the value it sends in a field such as buzzerMode or
 * pendingAlarmAccounts, and makes one P2PManager call. The public hide methods, setBuzzerState and
 * onSoundSettingsLoaded return a row to its idle display. The receiver is unregistered in
 * onDestroyView, and onDestroy broadcasts CONTROL_BACK.
 */
package com.dranovio.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.activity.AlarmPushAccountActivity;
import com.dranovio.activity.DefenceAreaControlActivity;
import com.dranovio.activity.HumitureActivity;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.global.NetworkState;
import com.dranovio.lists.SoundSensitivityAdapter;
import com.dranovio.storage.Contact;
import com.dranovio.util.ToastUtil;
import com.dranovio.widget.DialogManager;

public final class AlarmControlFragment extends BaseControlFragment implements View.OnClickListener {
    /**
     * Device this page controls, read from the "contact" argument; its id and password go with
     * every P2PManager call.
     */
    Contact contact;
    /**
     * Taken from MainControlActivity.context rather than the fragment's own activity; onCreateView
     * casts it to Activity, and the receiver is registered and unregistered on it.
     */
    Context context;
    RelativeLayout buzzerLayout;
    RelativeLayout motionLayout;
    RelativeLayout emailLayout;
    RelativeLayout addAlarmItem;
    GridView soundGrid;
    RelativeLayout pirLayout;
    HorizontalScrollView soundScroll;
    ProgressBar soundProgress;
    ProgressBar buzzerProgress;
    ProgressBar emailProgress;
    ProgressBar motionProgress;
    RelativeLayout soundLayout;
    TextView radioOne;
    TextView radioTwo;
    TextView radioThree;
    ImageView buzzerImage;
    ImageView motionImage;
    ImageView soundImage;
    TextView emailText;
    ImageView pirImage;
    ProgressBar pirProgress;
    ImageView receiveAlarmImage;
    private boolean receiverRegistered;
    private BroadcastReceiver receiver;
    RelativeLayout alarmSwitchLayout;
    /**
     * 0 means off, and 1 to 3 name the selected radio, as stored by setBuzzerState; the buzzer
     * toggle sends 0 for any non-zero value.
     */
    int buzzerState;
    /**
     * Accounts bound for alarm pushes; a lone "0" entry stands for none, the same form the remove
     * path sends when the list empties.
     */
    String[] alarmAccounts;
    /**
     * List most recently sent with setBindAlarmId, one entry longer or shorter than alarmAccounts.
     */
    String[] pendingAlarmAccounts;
    /**
     * Any non-zero value counts as on for the motion toggle.
     */
    int motionState;
    /**
     * Compared against 128 by the sound toggle to pick the value to send.
     */
    int soundLevel;
    int buzzerMode;
    int motionMode;
    /**
     * Value last sent by the sound toggle; onSoundSettingsLoaded uses it for the scroll offset and
     * passes it to the new adapter.
     */
    int soundSensitivity;
    int pirMode;
    /**
     * True takes the add path of the receive-alarm switch and false the remove path.
     */
    boolean receiveAlarmOff;
    boolean pirOff;
    RelativeLayout humitureLayout;
    /**
     * Any non-zero value counts as on for the humiture toggle, which then sends 0 as
     * humitureTarget.
     */
    int humitureState;
    int humitureTarget;
    ProgressBar receiveAlarmProgress;
    ImageView humitureImage;
    ProgressBar humitureProgress;
    RelativeLayout setHumitureLayout;
    RelativeLayout defenceAreaLayout;
    LinearLayout soundSensitivityLayout;
    LinearLayout buzzerTimeLayout;
    /**
     * Sensitivity shown at the grid's leftmost column; it is subtracted before computing the
     * scroll offset.
     */
    int soundSensitivityBase;
    SoundSensitivityAdapter soundAdapter;
    /**
     * Upper bound on alarmAccounts length; at or above it the add path shows a toast instead of
     * sending.
     */
    int alarmAccountLimit;
    DialogManager pendingDialog;

    public AlarmControlFragment() {
        // Tracks registration so onDestroyView() unregisters only once and only after onCreateView() has registered.
        this.receiverRegistered = false;
        // One receiver object lives as long as the fragment, so each new view registers this same
        // instance again.
        this.receiver = new DeviceSettingReceiver(this);
        // Starting true means the first press of the receive-alarm switch takes the add branch in
        // onClick.
        this.receiveAlarmOff = true;
    }

    public static void prepare() {
    }

    /**
     * Disables the buzzer row and all three radios while the spinner shows, so no second buzzer
     * request can start from them.
     */
    private void showBuzzerLoading() {
        this.buzzerProgress.setVisibility(View.VISIBLE);
        this.buzzerImage.setVisibility(View.GONE);
        this.buzzerLayout.setEnabled(false);
        this.radioOne.setEnabled(false);
        this.radioTwo.setEnabled(false);
        this.radioThree.setEnabled(false);
    }

    /**
     * Disables the motion row while its spinner shows.
     */
    private void showMotionLoading() {
        this.motionProgress.setVisibility(View.VISIBLE);
        this.motionImage.setVisibility(View.GONE);
        this.motionLayout.setEnabled(false);
    }

    /**
     * Exact reverse of showBuzzerLoading: spinner hidden, icon shown, row and radios enabled
     * again.
     */
    public final void hideBuzzerLoading() {
        this.buzzerProgress.setVisibility(View.GONE);
        this.buzzerImage.setVisibility(View.VISIBLE);
        this.buzzerLayout.setEnabled(true);
        this.radioOne.setEnabled(true);
        this.radioTwo.setEnabled(true);
        this.radioThree.setEnabled(true);
    }

    public final void hideMotionLoading() {
        this.motionProgress.setVisibility(View.GONE);
        this.motionImage.setVisibility(View.VISIBLE);
        this.motionLayout.setEnabled(true);
    }

    /**
     * Scrolls by 100 dp per step from soundSensitivityBase, matching the grid's 100 dp columns;
     * for example sensitivity 7 with base 5 scrolls by 200 dp.
     */
    public final void onSoundSettingsLoaded() {
        this.soundProgress.setVisibility(View.GONE);
        this.soundImage.setVisibility(View.VISIBLE);
        this.soundLayout.setEnabled(true);
        // scrollBy moves relative to the current position, so each call shifts the strip by the
        // computed amount again instead of going to a fixed column.
        this.soundScroll.scrollBy((int) ((this.soundSensitivity - this.soundSensitivityBase) * 100 * this.context.getResources().getDisplayMetrics().density), 0);
        // A fresh adapter is built on every call so the grid shows the current soundSensitivity.
        this.soundAdapter = new SoundSensitivityAdapter(this.context, this.soundSensitivity);
        this.soundGrid.setAdapter(this.soundAdapter);
    }

    public final void hideEmailLoading() {
        this.emailProgress.setVisibility(View.GONE);
        this.emailText.setVisibility(View.VISIBLE);
        this.emailLayout.setEnabled(true);
    }

    /**
     * Unlike the buzzer, motion and e-mail variants, this and the next two methods only swap
     * spinner and icon and change no enabled state.
     */
    public final void hidePirLoading() {
        this.pirProgress.setVisibility(View.GONE);
        this.pirImage.setVisibility(View.VISIBLE);
    }

    public final void hideReceiveAlarmLoading() {
        this.receiveAlarmProgress.setVisibility(View.GONE);
        this.receiveAlarmImage.setVisibility(View.VISIBLE);
    }

    public final void hideHumitureLoading() {
        this.humitureProgress.setVisibility(View.GONE);
        this.humitureImage.setVisibility(View.VISIBLE);
    }

    /**
     * Used by the humiture toggle before it sends its request.
     */
    public final void showHumitureLoading() {
        this.humitureProgress.setVisibility(View.VISIBLE);
        this.humitureImage.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = MainControlActivity.context;
        // The Bundle must exist and hold a Serializable Contact under "contact", or the next line
        // throws.
        Bundle args = this.getArguments();
        this.contact = (Contact) args.getSerializable("contact");
        View view = inflater.inflate(R.layout.fragment_alarm_control, container, false);
        this.buzzerLayout = (RelativeLayout) view.findViewById(R.id.change_buzzer);
        this.buzzerImage = (ImageView) view.findViewById(R.id.buzzer_img);
        this.buzzerProgress = (ProgressBar) view.findViewById(R.id.progressBar);
        this.buzzerTimeLayout = (LinearLayout) view.findViewById(R.id.buzzer_time);
        this.motionLayout = (RelativeLayout) view.findViewById(R.id.change_motion);
        this.motionImage = (ImageView) view.findViewById(R.id.motion_img);
        this.motionProgress = (ProgressBar) view.findViewById(R.id.progressBar_motion);
        this.soundSensitivityLayout = (LinearLayout) view.findViewById(R.id.sound_sensitivity);
        this.soundGrid = (GridView) view.findViewById(R.id.grid_sound_sensitivity);
        this.soundScroll = (HorizontalScrollView) view.findViewById(R.id.soundScrollview);
        this.soundLayout = (RelativeLayout) view.findViewById(R.id.change_sound);
        this.soundImage = (ImageView) view.findViewById(R.id.sound_img);
        this.soundProgress = (ProgressBar) view.findViewById(R.id.progressBar_sound);
        this.radioOne = (TextView) view.findViewById(R.id.radio_one);
        this.radioTwo = (TextView) view.findViewById(R.id.radio_two);
        this.radioThree = (TextView) view.findViewById(R.id.radio_three);
        this.emailLayout = (RelativeLayout) view.findViewById(R.id.change_email);
        this.emailText = (TextView) view.findViewById(R.id.email_text);
        this.emailProgress = (ProgressBar) view.findViewById(R.id.progressBar_email);
        this.addAlarmItem = (RelativeLayout) view.findViewById(R.id.add_alarm_item);
        this.pirLayout = (RelativeLayout) view.findViewById(R.id.change_pir);
        this.pirImage = (ImageView) view.findViewById(R.id.pir_img);
        this.pirProgress = (ProgressBar) view.findViewById(R.id.progressBar_pir);
        this.receiveAlarmImage = (ImageView) view.findViewById(R.id.img_receive_alarm);
        this.alarmSwitchLayout = (RelativeLayout) view.findViewById(R.id.layout_alarm_switch);
        this.receiveAlarmProgress = (ProgressBar) view.findViewById(R.id.progressBar_receive_alarm);
        this.humitureImage = (ImageView) view.findViewById(R.id.img_alarm_humiture);
        this.humitureLayout = (RelativeLayout) view.findViewById(R.id.change_humiture);
        this.humitureProgress = (ProgressBar) view.findViewById(R.id.progressBar_alarm_humiture);
        this.setHumitureLayout = (RelativeLayout) view.findViewById(R.id.set_humiture_var);
        // Every listed row routes to onClick, which picks its action by view id.
        this.humitureLayout.setOnClickListener(this);
        this.setHumitureLayout.setOnClickListener(this);
        this.addAlarmItem.setOnClickListener(this);
        this.emailLayout.setOnClickListener(this);
        this.motionLayout.setOnClickListener(this);
        this.soundLayout.setOnClickListener(this);
        this.buzzerLayout.setOnClickListener(this);
        this.radioOne.setOnClickListener(this);
        this.radioTwo.setOnClickListener(this);
        this.radioThree.setOnClickListener(this);
        this.pirLayout.setOnClickListener(this);
        this.alarmSwitchLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so these two calls must come after it to
        // leave both rows inert; onClick reads alarmAccounts for both rows.
        this.alarmSwitchLayout.setClickable(false);
        this.addAlarmItem.setClickable(false);
        // Hides the receive-alarm switch when networkName equals this fixed value.
        if (NetworkState.networkName.equals("517400")) {
            this.alarmSwitchLayout.setVisibility(View.GONE);
        }
        this.defenceAreaLayout = (RelativeLayout) view.findViewById(R.id.defenceArea_control);
        this.defenceAreaLayout.setOnClickListener(this);
        // The sound grid is one row of 100 columns, each 100 dp wide, inside a 10400 dp strip in
        // the horizontal scroll view; at density 2.0 a column is 200 px and the strip is 20800 px.
        // The spacing of 3 is in pixels, not dp.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (10400.0f * density), LinearLayout.LayoutParams.MATCH_PARENT);
        this.soundGrid.setLayoutParams(params);
        this.soundGrid.setColumnWidth((int) (density * 100.0f));
        this.soundGrid.setHorizontalSpacing(3);
        this.soundGrid.setNumColumns(100);
        // A transparent selector hides the default press highlight on grid items.
        this.soundGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.soundGrid.setOnItemClickListener(new SoundItemClickListener(this));
        // One filter covers the ACK_ and RET_ actions for every setting this page reads or writes.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dranovio.babycam.ACK_RET_GET_NPC_SETTINGS");
        filter.addAction("com.dranovio.babycam.ACK_RET_SET_BIND_ALARM_ID");
        filter.addAction("com.dranovio.babycam.ACK_RET_GET_BIND_ALARM_ID");
        filter.addAction("com.dranovio.babycam.RET_SET_BIND_ALARM_ID");
        filter.addAction("com.dranovio.babycam.RET_GET_BIND_ALARM_ID");
        filter.addAction("com.dranovio.babycam.ACK_RET_GET_ALARM_EMAIL");
        filter.addAction("com.dranovio.babycam.RET_SET_ALARM_EMAIL");
        filter.addAction("com.dranovio.babycam.RET_GET_ALARM_EMAIL");
        filter.addAction("com.dranovio.babycam.ACK_RET_SET_MOTION");
        filter.addAction("com.dranovio.babycam.RET_SET_MOTION");
        filter.addAction("com.dranovio.babycam.RET_GET_MOTION");
        filter.addAction("com.dranovio.babycam.ACK_RET_SET_SOUND");
        filter.addAction("com.dranovio.babycam.RET_SET_SOUND");
        filter.addAction("com.dranovio.babycam.RET_GET_SOUND");
        filter.addAction("com.dranovio.babycam.RET_SET_BUZZER");
        filter.addAction("com.dranovio.babycam.ACK_RET_SET_BUZZER");
        filter.addAction("com.dranovio.babycam.RET_GET_BUZZER");
        filter.addAction("com.dranovio.babycam.RET_GET_INFRARED_SWITCH");
        filter.addAction("com.dranovio.babycam.ACK_RET_SET_INFRARED_SWITCH");
        filter.addAction("com.dranovio.babycam.ACK_RET_HUMITURE");
        filter.addAction("com.dranovio.babycam.ACK_SET_HUMITURERESULT");
        filter.addAction("com.dranovio.babycam.ACK_SET_HUMITURERESULT");
        // Registered on the shared context, so onDestroyView() must unregister it or it outlives the fragment.
        this.context.registerReceiver(this.receiver, filter);
        this.receiverRegistered = true;
        // The buzzer, motion and e-mail rows start disabled with spinners, and the three requests
        // are sent only after the receiver is registered, so a reply that arrives at once is not
        // missed.
        this.showBuzzerLoading();
        this.showMotionLoading();
        this.emailProgress.setVisibility(View.VISIBLE);
        this.emailText.setVisibility(View.GONE);
        this.emailLayout.setEnabled(false);
        P2PManager.getInstance().requestNpcSettings(this.contact.contactId, this.contact.contactPassword);
        P2PManager.getInstance().requestBindAlarmId(this.contact.contactId, this.contact.contactPassword);
        P2PManager.getInstance().requestAlarmEmail(this.contact.contactId, this.contact.contactPassword);
        return view;
    }

    /**
     * Values 1 to 3 give that radio ctl_alarm_true and the other two ctl_alarm_fase, and show the
     * buzzer time row. Any other value, including 0 or a negative one, stores 0, shows the off
     * checkbox and hides the row without touching the radios. For example, state 2 highlights
     * radioTwo and dims radioOne and radioThree.
     */
    public final void setBuzzerState(int state) {
        if (state == 1) {
            this.buzzerState = 1;
            this.buzzerImage.setBackgroundResource(R.drawable.ic_checkbox_on);
            this.buzzerTimeLayout.setVisibility(View.VISIBLE);
            Drawable dimmedDrawable = this.getResources().getDrawable(R.drawable.ctl_alarm_true);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // first or the icon draws at zero size.
            dimmedDrawable.setBounds(0, 0, dimmedDrawable.getMinimumWidth(), dimmedDrawable.getMinimumHeight());
            this.radioOne.setCompoundDrawables(dimmedDrawable, null, null, null);
            dimmedDrawable = this.getResources().getDrawable(R.drawable.ctl_alarm_fase);
            dimmedDrawable.setBounds(0, 0, dimmedDrawable.getMinimumWidth(), dimmedDrawable.getMinimumHeight());
            this.radioTwo.setCompoundDrawables(dimmedDrawable, null, null, null);
            // One drawable instance is shared by both dimmed radios.
            this.radioThree.setCompoundDrawables(dimmedDrawable, null, null, null);
        } else if (state == 2) {
            this.buzzerState = 2;
            this.buzzerImage.setBackgroundResource(R.drawable.ic_checkbox_on);
            this.buzzerTimeLayout.setVisibility(View.VISIBLE);
            Drawable dimmedDrawable = this.getResources().getDrawable(R.drawable.ctl_alarm_true);
            dimmedDrawable.setBounds(0, 0, dimmedDrawable.getMinimumWidth(), dimmedDrawable.getMinimumHeight());
            this.radioTwo.setCompoundDrawables(dimmedDrawable, null, null, null);
            dimmedDrawable = this.getResources().getDrawable(R.drawable.ctl_alarm_fase);
            dimmedDrawable.setBounds(0, 0, dimmedDrawable.getMinimumWidth(), dimmedDrawable.getMinimumHeight());
            this.radioOne.setCompoundDrawables(dimmedDrawable, null, null, null);
            this.radioThree.setCompoundDrawables(dimmedDrawable, null, null, null);
        } else if (state == 3) {
            this.buzzerState = 3;
            this.buzzerImage.setBackgroundResource(R.drawable.ic_checkbox_on);
            this.buzzerTimeLayout.setVisibility(View.VISIBLE);
            Drawable dimmedDrawable = this.getResources().getDrawable(R.drawable.ctl_alarm_true);
            dimmedDrawable.setBounds(0, 0, dimmedDrawable.getMinimumWidth(), dimmedDrawable.getMinimumHeight());
            this.radioThree.setCompoundDrawables(dimmedDrawable, null, null, null);
            dimmedDrawable = this.getResources().getDrawable(R.drawable.ctl_alarm_fase);
            dimmedDrawable.setBounds(0, 0, dimmedDrawable.getMinimumWidth(), dimmedDrawable.getMinimumHeight());
            this.radioTwo.setCompoundDrawables(dimmedDrawable, null, null, null);
            this.radioOne.setCompoundDrawables(dimmedDrawable, null, null, null);
        } else {
            this.buzzerState = 0;
            this.buzzerImage.setBackgroundResource(R.drawable.ic_checkbox_off);
            this.buzzerTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onClick(View v) {
        // Reused as the write index in the remove path below.
        int idx;

        switch (v.getId()) {
            case R.id.change_pir: {
                // Only the spinner and icon change here; the row stays enabled.
                this.pirProgress.setVisibility(View.VISIBLE);
                this.pirImage.setVisibility(View.GONE);
                // The value sent is 1 when pirOff is true and 0 otherwise.
                if (this.pirOff) {
                    this.pirMode = 1;
                    P2PManager.setInfraredSwitch(this.contact.contactId, this.contact.contactPassword, this.pirMode);
                } else {
                    this.pirMode = 0;
                    P2PManager.setInfraredSwitch(this.contact.contactId, this.contact.contactPassword, this.pirMode);
                }
                return;
            }
            case R.id.layout_alarm_switch: {
                this.receiveAlarmProgress.setVisibility(View.VISIBLE);
                this.receiveAlarmImage.setVisibility(View.GONE);
                if (this.receiveAlarmOff) {
                    // Add path: below alarmAccountLimit, it copies alarmAccounts into an array one
                    // entry longer and appends networkName, so with a limit of 5 and three
                    // accounts it sends four. At or above the limit it shows a toast and ends the
                    // loading state without sending.
                    if (this.alarmAccounts.length >= this.alarmAccountLimit) {
                        ToastUtil.show(this.context, R.string.alarm_push_limit);
                        this.hideReceiveAlarmLoading();
                    } else {
                        this.pendingAlarmAccounts = new String[this.alarmAccounts.length + 1];
                        for (idx = 0; idx < this.alarmAccounts.length; idx++) {
                            this.pendingAlarmAccounts[idx] = this.alarmAccounts[idx];
                        }
                        this.pendingAlarmAccounts[this.pendingAlarmAccounts.length - 1] = NetworkState.networkName;
                        P2PManager.getInstance().setBindAlarmId(this.contact.contactId, this.contact.contactPassword, this.pendingAlarmAccounts.length, this.pendingAlarmAccounts);
                    }
                    return;
                }
                // Remove path: allocates one fewer slot and copies every entry except networkName,
                // so ["a", networkName, "b"] becomes ["a", "b"]. It requires networkName to occur
                // exactly once in alarmAccounts, since the array is sized for one removal.
                this.pendingAlarmAccounts = new String[this.alarmAccounts.length - 1];
                idx = 0;
                for (int i = 0; i < this.alarmAccounts.length; i++) {
                    if (!this.alarmAccounts[i].equals(NetworkState.networkName)) {
                        this.pendingAlarmAccounts[idx++] = this.alarmAccounts[i];
                    }
                }
                // An empty result is sent as the single entry "0", the form add_alarm_item treats
                // as no accounts.
                if (this.pendingAlarmAccounts.length == 0) {
                    this.pendingAlarmAccounts = new String[]{"0"};
                }
                P2PManager.getInstance().setBindAlarmId(this.contact.contactId, this.contact.contactPassword, this.pendingAlarmAccounts.length, this.pendingAlarmAccounts);
                return;
            }
            case R.id.change_motion: {
                this.showMotionLoading();
                // Toggle: any non-zero motionState sends 0 and zero sends 1, with the sent value
                // kept in motionMode.
                if (this.motionState != 0) {
                    this.motionMode = 0;
                    P2PManager.getInstance().setMotion(this.contact.contactId, this.contact.contactPassword, this.motionMode);
                } else {
                    this.motionMode = 1;
                    P2PManager.getInstance().setMotion(this.contact.contactId, this.contact.contactPassword, this.motionMode);
                }
                return;
            }
            case R.id.change_sound: {
                this.soundProgress.setVisibility(View.VISIBLE);
                this.soundImage.setVisibility(View.GONE);
                this.soundLayout.setEnabled(false);
                // Any level other than 128 sends 128, and 128 sends 5. The sent value goes into
                // soundSensitivity, which onSoundSettingsLoaded later uses for its scroll and
                // adapter.
                if (this.soundLevel != 128) {
                    this.soundSensitivity = 128;
                    P2PManager.getInstance().setSoundLevel(this.contact.contactId, this.contact.contactPassword, this.soundSensitivity);
                } else {
                    this.soundSensitivity = 5;
                    P2PManager.getInstance().setSoundLevel(this.contact.contactId, this.contact.contactPassword, this.soundSensitivity);
                }
                return;
            }
            case R.id.change_buzzer: {
                this.showBuzzerLoading();
                // Turning off sends 0, and turning on from off sends mode 1, the same value
                // radio_one sends.
                if (this.buzzerState != 0) {
                    this.buzzerMode = 0;
                } else {
                    this.buzzerMode = 1;
                }
                P2PManager.getInstance().setBuzzer(this.contact.contactId, this.contact.contactPassword, this.buzzerMode);
                return;
            }
            case R.id.radio_one: {
                this.showBuzzerLoading();
                // The three radios send modes 1, 2 and 3, the values setBuzzerState maps back to
                // radioOne, radioTwo and radioThree.
                this.buzzerMode = 1;
                P2PManager.getInstance().setBuzzer(this.contact.contactId, this.contact.contactPassword, this.buzzerMode);
                return;
            }
            case R.id.radio_two: {
                this.showBuzzerLoading();
                this.buzzerMode = 2;
                P2PManager.getInstance().setBuzzer(this.contact.contactId, this.contact.contactPassword, this.buzzerMode);
                return;
            }
            case R.id.radio_three: {
                this.showBuzzerLoading();
                this.buzzerMode = 3;
                P2PManager.getInstance().setBuzzer(this.contact.contactId, this.contact.contactPassword, this.buzzerMode);
                return;
            }
            case R.id.add_alarm_item: {
                // Opens the account list only when some entry is not the lone "0" placeholder.
                // ["0"] or an empty array shows a toast, while ["x"] or ["0", "x"] opens it.
                if (this.alarmAccounts.length > 0 && (!this.alarmAccounts[0].equals("0") || this.alarmAccounts.length != 1)) {
                    Intent intent = new Intent(this.context, AlarmPushAccountActivity.class);
                    intent.putExtra("contactId", this.contact.contactId);
                    intent.putExtra("contactPassword", this.contact.contactPassword);
                    this.startActivity(intent);
                } else {
                    ToastUtil.show(this.context, R.string.no_alarm_account);
                }
                return;
            }
            case R.id.change_humiture: {
                this.showHumitureLoading();
                // Toggle: any non-zero humitureState sends 0 and zero sends 1.
                if (this.humitureState != 0) {
                    this.humitureTarget = 0;
                    P2PManager.getInstance().setHumitureAlarm(this.contact.contactId, this.contact.contactPassword, this.humitureTarget);
                } else {
                    this.humitureTarget = 1;
                    P2PManager.getInstance().setHumitureAlarm(this.contact.contactId, this.contact.contactPassword, this.humitureTarget);
                }
                return;
            }
            case R.id.set_humiture_var: {
                // The contact goes as a Serializable extra; this row starts the activity from the
                // fragment, while the defence-area row below starts it from the shared context.
                Intent intent = new Intent(this.context, HumitureActivity.class);
                intent.putExtra("contact", this.contact);
                this.startActivity(intent);
                return;
            }
            case R.id.defenceArea_control: {
                Intent intent = new Intent(this.context, DefenceAreaControlActivity.class);
                intent.putExtra("contact", this.contact);
                this.context.startActivity(intent);
                return;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag lets a later onCreateView register again and prevents a second
        // unregisterReceiver call, which throws for a receiver that is not registered.
        if (this.receiverRegistered) {
            this.context.unregisterReceiver(this.receiver);
            this.receiverRegistered = false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Sent on the shared context once the fragment is destroyed, to any receiver of
        // CONTROL_BACK.
        Intent intent = new Intent();
        intent.setAction("com.dranovio.babycam.CONTROL_BACK");
        this.context.sendBroadcast(intent);
    }
}
