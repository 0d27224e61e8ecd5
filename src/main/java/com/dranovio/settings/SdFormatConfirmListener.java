/*
 * Handles the confirm button of the SD format dialog by sending a format command through
 * P2PManager for the fragment's contact and formatTarget, then logging sdCardId. It leaves the
 * dialog and the busy spinner unchanged.
 */
package com.dranovio.settings;

import android.util.Log;

import com.p2p.core.P2PManager;
import com.dranovio.widget.OnConfirmedListener;

final class SdFormatConfirmListener
  implements OnConfirmedListener
{
  final SdCardFragment fragment;

  SdFormatConfirmListener(SdCardFragment paramSdCardFragment)
  {
    this.fragment = paramSdCardFragment;
  }

  @Override
  public final void onConfirmed()
  {
    P2PManager.formatSdCard(this.fragment.contact.contactId, this.fragment.contact.contactPassword, this.fragment.formatTarget);

    Log.e("SDcardId", "SDcardId" + this.fragment.sdCardId);
  }
}
