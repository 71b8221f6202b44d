/*
 * Forwards each click to share on the BaseMenuActivity passed in at construction and keeps no
 * state between clicks.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * 選択画像表示画面の共有ボタン
 */
class GalleryShareClickListener implements View.OnClickListener {
    final BaseMenuActivity activity;

    GalleryShareClickListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
