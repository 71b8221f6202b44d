/*
 * Click handler that sets the preview's pendingAction to 1 before calling save. A successful
 * SaveImageTask then shows the completion toast and returns to the camera.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final BasePreviewActivity activity;

    /**
     * コンストラクタ
     * @param activity PreviewActivity
     */
    SaveClickListener(BasePreviewActivity activity) {
        this.activity = activity;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        activity.pendingAction = 1;
        activity.save();
    }
}
