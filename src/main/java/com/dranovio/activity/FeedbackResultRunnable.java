/*
 * Runs on the feedback activity's handler thread. It closes and clears the loading dialog, then
 * shows a thanks message when the result is 0 and a failure message for any other value.
 */
package com.dranovio.activity;

import com.dranovio.babycam.R;
import com.dranovio.util.ToastUtil;

final class FeedbackResultRunnable implements Runnable {
    final FeedbackResultCallback owner;
    private final int result;

    FeedbackResultRunnable(FeedbackResultCallback feedbackresultcallback, int result) {
        owner = feedbackresultcallback;
        this.result = result;
    }

    public final void run() {
        owner.owner.loadingDialog.dismiss();
        owner.owner.loadingDialog = null;
        if (result == 0)
            ToastUtil.show(owner.owner.context, R.string.thank_for_commit_suggestions);
        else
            ToastUtil.show(owner.owner.context, R.string.commit_suggestions_failed);
    }
}
