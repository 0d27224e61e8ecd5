/*
 * Shows a camera contact's storage capacity and lets the user format its card. onCreateView reads
 * the contact from the arguments, binds the views, puts the format row into its busy state,
 * registers one receiver for capacity, format, USB and not-supported replies, and then asks the
 * device for its SD card capacity. Tapping the format row opens a confirmation dialog. The
 * dialog's confirm and cancel listeners are separate classes that reach back into this fragment's
 * fields. onDestroy unregisters the receiver and broadcasts a control-back action.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;
import com.dranovio.widget.DialogManager;

public final class SdCardFragment extends Fragment
  implements View.OnClickListener
{
  ProgressBar formatProgress;
  TextView sdCapacityView;
  TextView sdRemainView;
  TextView usbCapacityView;
  TextView usbRemainView;
  RelativeLayout sdFormatLayout;
  RelativeLayout usbCapacityLayout;
  RelativeLayout usbRemainLayout;
  /** Shows a storage message (no card, format result) in place of the content layout. */
  TextView sdStatusText;
  LinearLayout sdContentLayout;
  ImageView formatIcon;
  boolean receiverRegistered = false;
  String capacityValue;
  Context context;
  /**
   * The receiver is built with a reference to this fragment, so it can act on these
   * package-private fields.
   */
  BroadcastReceiver capacityReceiver = new SettingsReceiver(this);
  Contact contact;
  int noStorageCount = 0;
  int sdCardId;
  int usbCardId;
  /**
   * Sent as the third argument of formatSdCard when the user confirms. This class reads it only
   * through that listener and never assigns it.
   */
  int formatTarget;

  /**
   * Swaps the icon for the spinner and makes the format row unclickable, so it cannot be tapped
   * again while the spinner shows.
   */
  private void showFormatProgress() {
    this.formatIcon.setVisibility(View.GONE);
    this.formatProgress.setVisibility(View.VISIBLE);
    this.sdFormatLayout.setClickable(false);
  }

  /**
   * Public inverse of showFormatProgress. SdFormatCancelListener calls it to make the format row
   * usable again.
   */
  public final void hideFormatProgress() {
    this.formatIcon.setVisibility(View.VISIBLE);
    this.formatProgress.setVisibility(View.GONE);
    this.sdFormatLayout.setClickable(true);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Uses the activity's static context rather than getActivity(). Registration and
    // unregistration both go through this field, so they must stay on the same object.
    this.context = MainControlActivity.context;

    // Requires a Serializable Contact under "contact" in the arguments. Without it, the contact
    // dereferences below throw NullPointerException.
    this.contact = ((Contact)getArguments().getSerializable("contact"));

    View localView = inflater.inflate(R.layout.fragment_sd_card, container, false);

    this.sdCapacityView = ((TextView)localView.findViewById(R.id.tv_sd_capacity));
    this.sdRemainView = ((TextView)localView.findViewById(R.id.tv_sd_remainning_capacity));
    this.sdFormatLayout = ((RelativeLayout)localView.findViewById(R.id.sd_format));
    this.formatIcon = ((ImageView)localView.findViewById(R.id.format_icon));
    this.formatProgress = ((ProgressBar)localView.findViewById(R.id.progress_format));
    this.usbCapacityLayout = ((RelativeLayout)localView.findViewById(R.id.usb_capacity));
    this.usbRemainLayout = ((RelativeLayout)localView.findViewById(R.id.usb_remainning_capacity));
    this.usbCapacityView = ((TextView)localView.findViewById(R.id.tv_usb_capacity));
    this.usbRemainView = ((TextView)localView.findViewById(R.id.tv_usb_remainning_capacity));
    this.sdStatusText = ((TextView)localView.findViewById(R.id.tv_sd_status));
    this.sdContentLayout = ((LinearLayout)localView.findViewById(R.id.layout_sd_content));

    this.sdFormatLayout.setOnClickListener(this);
    // Contact type 2 hides the format row and shows both USB rows instead.
    if (this.contact.contactType == 2) {
      this.sdFormatLayout.setVisibility(View.GONE);
      this.usbCapacityLayout.setVisibility(View.VISIBLE);
      this.usbRemainLayout.setVisibility(View.VISIBLE);
    }

    // The fragment starts in the busy state, so the format row is not tappable while the first
    // capacity query is out.
    showFormatProgress();
    // Set before registering so onDestroy() unregisters exactly what was registered here.
    this.receiverRegistered = true;
    // Covers the ack and result actions for capacity and format, plus USB capacity and
    // not-supported replies. All of them go to capacityReceiver.
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.dranovio.babycam.ACK_GET_SD_CARD_CAPACITY");
    localIntentFilter.addAction("com.dranovio.babycam.RET_GET_SD_CARD_CAPACITY");
    localIntentFilter.addAction("com.dranovio.babycam.ACK_GET_SD_CARD_FORMAT");
    localIntentFilter.addAction("com.dranovio.babycam.RET_GET_SD_CARD_FORMAT");
    localIntentFilter.addAction("com.dranovio.babycam.RET_GET_USB_CAPACITY");
    localIntentFilter.addAction("com.dranovio.babycam.RET_DEVICE_NOT_SUPPORT");

    this.context.registerReceiver(this.capacityReceiver, localIntentFilter);
    this.capacityValue = ("80" + "0" + "00");
    Log.e("sdcapacity", this.capacityValue);

    // Sent after registration, so the reply cannot arrive before the receiver is listening.
    P2PManager.getSdCardCapacity(this.contact.contactId, this.contact.contactPassword);
    return localView;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onClick(View view) {
    switch (view.getId())
    {
      case R.id.sd_format:
        DialogManager dialog = new DialogManager(this.context, this.context.getResources().getString(R.string.sd_formatting), this.context.getResources().getString(R.string.delete_sd_remind), this.context.getResources().getString(R.string.ensure), this.context.getResources().getString(R.string.cancel));

        dialog.setConfirmListener(new SdFormatConfirmListener(this));

        dialog.setButtonListener(new SdFormatCancelListener(this, dialog));

        dialog.showNormal();

        // With outside touches disabled, the dialog ends only through its buttons, each of which
        // has a listener.
        dialog.disableCancelOnTouchOutside();

        // The row stays busy while the dialog is open. Cancel restores it, but confirm leaves it
        // busy.
        showFormatProgress();
    }
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // The flag guards against unregistering a receiver that was never registered, which would
    // throw IllegalArgumentException.
    if (this.receiverRegistered) {
      this.context.unregisterReceiver(this.capacityReceiver);
    }
    // Sent on every destroy through the same shared context.
    Intent localIntent = new Intent();
    localIntent.setAction("com.dranovio.babycam.CONTROL_BACK");
    this.context.sendBroadcast(localIntent);
  }
}
