/*
 * Wheel change listener that turns the selected wheel item into a Celsius temperature and writes
 * it, after its localized label, into the matching text view.
 */
package com.dranovio.activity;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;
import com.dranovio.wheel.widget.OnWheelChangedListener;
import com.dranovio.wheel.widget.WheelView;

final class TemperatureWheelListener implements OnWheelChangedListener {
    final HumitureActivity owner;

    TemperatureWheelListener(HumitureActivity humitureactivity) {
        owner = humitureactivity;
    }

    public final void onChangeStarted() {
    }

    public final void onChanged(WheelView wheelview) {
        if (wheelview.getId() == R.id.date_t_lower) {
            // The lower wheel starts at -5, so item 0 shows -5 and item 8 shows 3.
            int temperature = -5 + owner.lowTemperatureWheel.getCurrentItem();
            String text = (new StringBuilder(String.valueOf(MyApp.instance.getResources().getString(R.string.lowest_temperature)))).append(temperature).append("\u2103").toString();
            owner.lowTemperatureText.setText(text);
        } else {
            // The upper wheel starts at 5, so item 10 shows 15.
            int temperature = 5 + owner.highTemperatureWheel.getCurrentItem();
            String text = (new StringBuilder(String.valueOf(MyApp.instance.getResources().getString(R.string.highest_temperature)))).append(temperature).append("\u2103").toString();
            owner.highTemperatureText.setText(text);
        }
    }
}
