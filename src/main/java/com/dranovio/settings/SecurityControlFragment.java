/*
 * Offers a camera contact's security settings: two password rows and an automatic-upgrade toggle.
 * onCreateView reads the contact from the arguments, binds the rows and decides whether the
 * super-password row shows. It then registers a receiver for contact-refresh and automatic-upgrade
 * replies and queries the device's automatic-upgrade setting. Password clicks open an activity
 * with the contact as an extra, and the upgrade click sends a new setting. The receiver is
 * unregistered in onDestroyView, and onDestroy broadcasts a control-back action.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.p2p.core.P2PManager;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.activity.ModifyNpcPasswordActivity;
import com.dranovio.activity.ModifyNpcVisitorPasswordActivity;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

public final class SecurityControlFragment extends BaseControlFragment
  implements View.OnClickListener
{
  /**
   * This is the activity's static context. Register, unregister, startActivity and sendBroadcast
   * all use it.
   */
  private Context context;
  RelativeLayout changePasswordLayout;
  RelativeLayout changeSuperPasswordLayout;
  RelativeLayout automaticUpgradeLayout;
  ProgressBar upgradeProgress;
  ImageView upgradeIcon;
  Contact contact;
  private boolean receiverRegistered = false;
  /**
   * Built with this fragment so it can call back into it.
   */
  private BroadcastReceiver upgradeReceiver = new AutoUpgradeReceiver(this);

  /**
   * Read only by onClick to choose the value to send. Nothing in this class assigns it.
   */
  boolean automaticUpgradeOff;

  /**
   * Public so code outside this class can end the upgrade spinner. Nothing here calls it.
   */
  public final void showUpgradeIcon() {
    this.upgradeProgress.setVisibility(View.GONE);
    this.upgradeIcon.setVisibility(View.VISIBLE);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.context = MainControlActivity.context;

    // Requires a Serializable Contact under "contact" in the arguments, or the dereferences below
    // fail.
    this.contact = ((Contact)getArguments().getSerializable("contact"));

    View localView = inflater.inflate(R.layout.fragment_security_control, container, false);

    this.changePasswordLayout = ((RelativeLayout)localView.findViewById(R.id.change_password));

    this.changeSuperPasswordLayout = ((RelativeLayout)localView.findViewById(R.id.change_super_password));

    this.automaticUpgradeLayout = ((RelativeLayout)localView.findViewById(R.id.automatic_upgrade));

    this.upgradeIcon = ((ImageView)localView.findViewById(R.id.img_automatic_upgrade));

    this.upgradeProgress = ((ProgressBar)localView.findViewById(R.id.progressBar_automatic_upgrade));

    this.changePasswordLayout.setOnClickListener(this);
    this.changeSuperPasswordLayout.setOnClickListener(this);
    this.automaticUpgradeLayout.setOnClickListener(this);
    // Either condition reveals the row. For example, contact id "100" shows it whatever the type,
    // while "1000" shows it only for type 7.
    if (this.contact.contactType == 7) {
      this.changeSuperPasswordLayout.setVisibility(View.VISIBLE);
    }
    // parseInt throws NumberFormatException unless contactId is a decimal string within int range.
    if (Integer.parseInt(this.contact.contactId) < 256) {
      this.changeSuperPasswordLayout.setVisibility(View.VISIBLE);
    }
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.dranovio.babycam.refresh.contants");
    localIntentFilter.addAction("com.dranovio.babycam.ACK_RET_GET_AUTOMATIC_UPGRADE");
    localIntentFilter.addAction("com.dranovio.babycam.RET_GET_AUTOMATIC_UPGRADE");

    // Registered here and unregistered in onDestroyView(), so the receiver lives only while the view does.
    this.context.registerReceiver(this.upgradeReceiver, localIntentFilter);
    this.receiverRegistered = true;

    // Queried after registration so the reply can be received.
    P2PManager.getInstance().getAutomaticUpgrade(this.contact.contactId, this.contact.contactPassword);
    return localView;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.change_password:
        Intent localIntent = new Intent(this.context, ModifyNpcPasswordActivity.class);
        // The same Contact is passed on as a Serializable extra under the same key the fragment
        // reads.
        localIntent.putExtra("contact", this.contact);

        this.context.startActivity(localIntent);
        break;
      case R.id.change_super_password:
        Intent intent = new Intent(this.context, ModifyNpcVisitorPasswordActivity.class);
        intent.putExtra("contact", this.contact);

        this.context.startActivity(intent);
        break;
      case R.id.automatic_upgrade:
        // Sends 1 when automaticUpgradeOff is true, else 0; the flag itself is not changed
        // here, so the displayed state follows later replies.
        if (this.automaticUpgradeOff) {
          P2PManager.setAutomaticUpgrade(this.contact.contactId, this.contact.contactPassword, 1);
        } else {
          P2PManager.setAutomaticUpgrade(this.contact.contactId, this.contact.contactPassword, 0);
        }
      default:
    }
  }

  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    if (this.receiverRegistered) {
      this.context.unregisterReceiver(this.upgradeReceiver);
      // Cleared so a second onDestroyView() call does not unregister twice, which would throw
      // IllegalArgumentException.
      this.receiverRegistered = false;
    }
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // The control-back broadcast goes out after super.onDestroy(), through the shared context.
    Intent localIntent = new Intent();
    localIntent.setAction("com.dranovio.babycam.CONTROL_BACK");
    this.context.sendBroadcast(localIntent);
  }
}
