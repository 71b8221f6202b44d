package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * <<<<<<<<<<<<<<<<<<<<<<<<<<<"i"ボタン>>>>>>>>>>>>>>>>>>>>>>>
 */
class InfoButtonClickListener implements View.OnClickListener {
    final BaseCameraTopActivity owner;
    InfoButtonClickListener(BaseCameraTopActivity owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        // Delegates to openInfo on the top activity; this listener keeps no state.
        owner.openInfo();
    }
}
