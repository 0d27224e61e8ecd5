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
            int i = 10 + owner.lowHumidityWheel.getCurrentItem();
            String s = (new StringBuilder(String.valueOf(MyApp.instance.getResources().getString(R.string.lowest_humidity)))).append(i).append("%").toString();
            owner.lowHumidityText.setText(s);
        } else {
            int j = 30 + owner.highHumidityWheel.getCurrentItem();
            String text = (new StringBuilder(String.valueOf(MyApp.instance.getResources().getString(R.string.highest_humidity)))).append(j).append("%").toString();
            owner.highHumidityText.setText(text);
        }
    }
}
