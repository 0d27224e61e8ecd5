/*
 * Thread that calls CameraUtil tick every 100 ms while the doorbell activity's alive flag is set,
 * and stops vibration once the flag is cleared.
 */
package com.dranovio.activity;

import com.dranovio.utils.CameraUtil;
import com.dranovio.util.ThreadUtils;

final class DoorBellPollThread extends Thread {
    final DoorBellActivity owner;

    DoorBellPollThread(DoorBellActivity activity) {
        owner = activity;
    }

    public final void run() {
        while (owner.alive) {
            CameraUtil.getInstance().tick();
            ThreadUtils.sleep(100L);
        }
        CameraUtil.getInstance().stopVibration();
    }
}
