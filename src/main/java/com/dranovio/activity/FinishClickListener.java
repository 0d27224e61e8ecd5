/*
 * Click listener that finishes the DefenceAreaControlActivity it was built with, which closes that
 * screen.
 */
package com.dranovio.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
  final DefenceAreaControlActivity activity;

  FinishClickListener(DefenceAreaControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
