/*
 * Forwards clicks on the top screen's scrapbook button to the owner's openScrapbook. The listener
 * keeps no state of its own.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * <<<<<<<<<<<<<<<<<<ＲＯＭ画面／スクラップブックボタン>>>>>>>>>>>>>>>>>>>>>>>>>>
 */
class ScrapbookClickListener implements View.OnClickListener {
    final BaseCameraTopActivity owner;
    ScrapbookClickListener(BaseCameraTopActivity owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        owner.openScrapbook();
    }
}
