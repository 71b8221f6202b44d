/*
 * Click listener that asks the shared shop activity to show its dialog with id 4 each time the
 * view is clicked.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BaseShopActivity activity;

    CloseClickListener(BaseShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(4);
    }
}
