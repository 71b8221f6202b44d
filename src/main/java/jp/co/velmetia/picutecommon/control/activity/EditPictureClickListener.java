/*
 * Forwards each click to editPicture on the BaseMenuActivity it was built with and holds no state
 * of its own.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * 選択画像表示画面の編集ボタン
 */
class EditPictureClickListener implements View.OnClickListener {
    final BaseMenuActivity activity;

    EditPictureClickListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editPicture();
    }
}
