/*
 * Declares ten void callbacks that deliver readiness, status codes, progress, counts, flags,
 * session updates and results to a listener.
 */
package com.p2p.core.a;

public interface StatusCallback {

    void onReady();

    void onStatus(int code);

    void onProgress(int current, int total);

    void onSessionUpdate(String sessionId, int status, boolean now, int total, int size);

    void onResult(boolean taskId, String time, int result);

    void onStop();

    void onCode(int ck);

    /**
     * The argument order here is total, then current, which is the reverse of onProgress.
     */
    void onRange(int total, int current);

    void onCount(int size);

    void onFlag(int ck);

}
