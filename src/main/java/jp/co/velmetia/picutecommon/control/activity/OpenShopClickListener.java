/*
 * Forwards clicks on the top screen's shop button to the owner's openShop. The listener keeps no
 * state of its own.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * <<<<<<<<<<<<<<<<<<<ＯＰＥＮボタン>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
 */
class OpenShopClickListener implements View.OnClickListener {
    final BaseCameraTopActivity owner;
    OpenShopClickListener(BaseCameraTopActivity owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        owner.openShop();
    }
}
