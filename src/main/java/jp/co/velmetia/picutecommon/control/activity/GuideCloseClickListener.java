/*
 * Finishes the BaseGuideActivity it was built with on each click, which closes that screen;
 * nothing else happens.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * ガイド画面の閉じるボタン
 */
class GuideCloseClickListener implements View.OnClickListener {
    final BaseGuideActivity activity;

    GuideCloseClickListener(BaseGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
