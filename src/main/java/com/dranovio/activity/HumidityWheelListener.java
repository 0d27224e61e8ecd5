/*
 * Wheel change listener that turns the selected wheel item into a humidity percentage and writes
 * it, after its localized label, into the matching text view.
 */
package com.dranovio.activity;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;
import com.dranovio.wheel.widget.OnWheelChangedListener;
import com.dranovio.wheel.widget.WheelView;

final class HumidityWheelListener implements OnWheelChangedListener {
    final HumitureActivity owner;

    HumidityWheelListener(HumitureActivity humitureactivity) {
        owner = humitureactivity;
    }

    public final void onChangeStarted() {
    }

    public final void onChanged(WheelView wheelview) {
        if (wheelview.getId() == R.id.date_h_lower) {
            // The lower wheel starts at 10%, so item 5 shows 15%.
            int humidity = 10 + owner.lowHumidityWheel.getCurrentItem();
            String text = (new StringBuilder(String.valueOf(MyApp.instance.getResources().getString(R.string.lowest_humidity)))).append(humidity).append("%").toString();
            owner.lowHumidityText.setText(text);
        } else {
            // The upper wheel starts at 30%, so item 5 shows 35%.
            int humidity = 30 + owner.highHumidityWheel.getCurrentItem();
            String text = (new StringBuilder(String.valueOf(MyApp.instance.getResources().getString(R.string.highest_humidity)))).append(humidity).append("%").toString();
            owner.highHumidityText.setText(text);
        }
    }
}
