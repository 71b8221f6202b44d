package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ShopActivity2 activity;

    CloseClickListener(ShopActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(4);
    }
}
