/*
 * Handles the device's state reply after the user asks to add a device. A state of 1 fills the
 * pending contact from the activity's fields and checks it against the stored contacts for the
 * current network. If it is new, it is added and the password-change screen opens for it. A state
 * of 0 passes the name and password to the radar screen instead. Both branches finish the add
 * screen, and a reply that arrives after cancel changes nothing but the flag.
 */
package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.Contact;
import com.dranovio.util.ToastUtil;

import java.util.Iterator;

final class ContactStateReceiver extends BroadcastReceiver
{

    ContactStateReceiver(AddContactActivity addcontactactivity)
    {
        super();
        activity = addcontactactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("com.dranovio.babycam.GET_CONTACT_STATE"))
        {
            // Reset before the cancelled check, so every reply with this action clears it, whether
            // cancelled or not.
            activity.nextClicked = false;
            if(!activity.cancelled)
            {
                if(activity.addDialog != null)
                {
                    activity.addDialog.dismiss();
                    activity.addDialog = null;
                }
                // The value is read and dropped; nothing below uses it.
                intent.getStringExtra("threeNum");
                // A missing extra gives -1, which matches neither branch, so the dialog is gone
                // and nothing else happens.
                int state = intent.getIntExtra("state", -1);
                if(state == 1)
                {
                    activity.newContact.contactId = activity.deviceId;
                    activity.newContact.contactType = activity.contactType;
                    activity.newContact.networkName = NetworkState.networkName;
                    activity.newContact.state = 0;
                    // refuse a device that is already in the contact list
                    for(Iterator iterator = AlarmDataUtil.getContacts(activity.context, NetworkState.networkName).iterator(); iterator.hasNext();)
                    {
                        Contact contact = (Contact)iterator.next();
                        if(contact.contactId.equals(activity.newContact.contactId))
                        {
                            ToastUtil.show(activity.context, R.string.contact_already_exist);
                            // Returns before addFriend and finish, so the add screen stays open
                            // with its dialog already dismissed.
                            return;
                        }
                    }

                    // Name and password are copied only once the duplicate check has passed.
                    activity.newContact.contactName = activity.contactName;
                    activity.newContact.contactPassword = activity.devicePassword;
                    DeviceManager.addFriend(activity.newContact);
                    DeviceManager.removeKnownDevices();
                    activity.notifyContactAdded();
                    Intent intent1 = new Intent(activity.context, AddContactChangPwd.class);
                    intent1.putExtra("contact", activity.newContact);
                    activity.context.startActivity(intent1);
                    activity.finish();
                } else
                if(state == 0)
                {
                    // Static fields carry the values across because RadarAddActivity is started
                    // with no extras.
                    AddContactActivity.pendingContactName = activity.contactName;
                    AddContactActivity.pendingDevicePassword = activity.devicePassword;
                    Intent intent2 = new Intent(activity.context, RadarAddActivity.class);
                    activity.context.startActivity(intent2);
                    activity.finish();
                    return;
                }
            }
        }
    }

    final AddContactActivity activity;
}
