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
            int i = -5 + owner.lowTemperatureWheel.getCurrentItem();
            String s = (new StringBuilder(String.valueOf(MyApp.instance.getResources().getString(R.string.lowest_temperature)))).append(i).append("\u2103").toString();
            owner.lowTemperatureText.setText(s);
        } else {
            int j = 5 + owner.highTemperatureWheel.getCurrentItem();
            String text = (new StringBuilder(String.valueOf(MyApp.instance.getResources().getString(R.string.highest_temperature)))).append(j).append("\u2103").toString();
            owner.highTemperatureText.setText(text);
        }
    }
}
