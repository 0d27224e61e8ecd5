/*
 * Feedback listener that posts each result code to the activity's handler, so
 * FeedbackResultRunnable handles it on that handler's thread.
 */
package com.dranovio.activity;

import com.dranovio.feedback.FeedbackListener;

final class FeedbackResultCallback implements FeedbackListener {
    final FeedbackActivity owner;

    FeedbackResultCallback(FeedbackActivity activity) {
        owner = activity;
    }

    public final void onResult(int result) {
        owner.handler.post(new FeedbackResultRunnable(this, result));
    }
}
