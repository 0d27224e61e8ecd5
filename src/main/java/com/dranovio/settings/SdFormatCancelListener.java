/*
 * Handles the cancel button of the SD format confirmation dialog. It returns the fragment's format
 * row to its idle, clickable state, then dismisses the dialog it was given.
 */
package com.dranovio.settings;

import com.dranovio.widget.DialogManager;
import com.dranovio.widget.OnButtonClickListener;

final class SdFormatCancelListener
  implements OnButtonClickListener
{
  private final DialogManager dialog;
  final SdCardFragment fragment;

  SdFormatCancelListener(SdCardFragment paramSdCardFragment, DialogManager paramDialogManager)
  {
    this.fragment = paramSdCardFragment;
    this.dialog = paramDialogManager;
  }

  @Override
  public final void onButtonClick()
  {
    this.fragment.hideFormatProgress();
    this.dialog.dismiss();
  }
}
