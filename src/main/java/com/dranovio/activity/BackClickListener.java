/*
 * Click listener that closes the activity held by its DeviceUpdateController owner, which it
 * reaches through the owner's activity field.
 */
package com.dranovio.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  final DeviceUpdateController owner;

  BackClickListener(DeviceUpdateController owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.activity.finish();
  }
}
