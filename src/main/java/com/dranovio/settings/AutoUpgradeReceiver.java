/*
 * Applies the device's automatic-upgrade replies to a SecurityControlFragment, writing straight
 * into that fragment's fields and views. A contact-refresh broadcast replaces the fragment's
 * in-memory contact, and a get reply sets the automaticUpgradeOff flag and checkbox icon. An
 * acknowledgement either sends the set command again or flips the flag and icon locally. Each
 * upgrade branch ends with showUpgradeIcon.
 */
package com.dranovio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.p2p.core.P2PManager;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

final class AutoUpgradeReceiver extends BroadcastReceiver {
    /**
     * Fragment whose contact, automaticUpgradeOff flag, layout and icon this receiver reads and
     * overwrites.
     */
    final SecurityControlFragment page;

    AutoUpgradeReceiver(SecurityControlFragment fragment) {
        this.page = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 刷新contact在内存中数据
        if (intent.getAction().equals("com.dranovio.babycam.refresh.contants"))
            page.contact = (Contact) intent.getSerializableExtra("contact");
        else if (intent.getAction().equals("com.dranovio.babycam.RET_GET_AUTOMATIC_UPGRADE")) {
            // Only 1 and 0 change anything; a missing extra gives -1, which leaves the flag and
            // icon as they were, but showUpgradeIcon still runs.
            int state = intent.getIntExtra("state", -1);

            if (state == 1) {
                page.automaticUpgradeLayout.setVisibility(View.VISIBLE);
                page.automaticUpgradeOff = false;
                page.upgradeIcon.setBackgroundResource(R.drawable.ic_checkbox_on);
            } else if (state == 0) {
                page.automaticUpgradeLayout.setVisibility(View.VISIBLE);
                page.automaticUpgradeOff = true;
                page.upgradeIcon.setBackgroundResource(R.drawable.ic_checkbox_off);
            }

            page.showUpgradeIcon();
        } else if (intent.getAction().equals("com.dranovio.babycam.ACK_RET_GET_AUTOMATIC_UPGRADE")) {
            int state = intent.getIntExtra("state", -1);

            // On 9998 the set command is sent again with the value opposite the current flag: if
            // the flag says off, 1 is sent; otherwise 0.
            if (state == 9998) {
                if (page.automaticUpgradeOff) {
                    P2PManager.getInstance().setAutomaticUpgrade(page.contact.contactId, page.contact.contactPassword, 1);
                } else {
                    P2PManager.getInstance().setAutomaticUpgrade(page.contact.contactId, page.contact.contactPassword, 0);
                }
                page.showUpgradeIcon();
            } else if (state == 9997) {
                if (page.automaticUpgradeOff) {
                    page.automaticUpgradeOff = false;
                    page.upgradeIcon.setBackgroundResource(R.drawable.ic_checkbox_on);
                } else {
                    page.automaticUpgradeOff = true;
                    page.upgradeIcon.setBackgroundResource(R.drawable.ic_checkbox_off);
                }
                page.showUpgradeIcon();
            }
        }
    }
}
