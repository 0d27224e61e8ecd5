/*
 * Long-press handler for one defence area. It opens a confirm dialog for clearing codes and passes
 * the area index to a ClearCodeConfirmListener, which sends the request only if the user confirms.
 */
package com.dranovio.activity;

import android.content.res.Resources;
import android.view.View;

import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;

final class ClearCodeLongClickListener implements View.OnLongClickListener {

  private final int areaIndex;
  final DefenceAreaControlActivity activity;

  ClearCodeLongClickListener(DefenceAreaControlActivity activity, int areaIndex) {
    this.activity = activity;
    this.areaIndex = areaIndex;
  }

  @Override
  public final boolean onLongClick(View view) {
    Resources resources = activity.context.getResources();
    DialogManager dialog = new DialogManager(activity.context,
        resources.getString(R.string.clear_code), resources
            .getString(R.string.clear_code_prompt), resources.getString(R.string.ensure),
        resources.getString(R.string.cancel));
    dialog.setConfirmListener(new ClearCodeConfirmListener(this, areaIndex));
    dialog.showNormal();
    dialog.disableCancelOnTouchOutside();
    // Returning false leaves the long press unconsumed, so Android can still run the view's normal
    // click when the finger lifts.
    return false;
  }
}
