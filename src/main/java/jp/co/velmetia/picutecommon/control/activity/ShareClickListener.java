/*
 * Click handler that sets pendingAction to 2 and calls share. If nothing is saved yet, share
 * starts a save, and SaveImageTask calls share again once it has a Uri.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * ShareClickListener
 */
class ShareClickListener implements View.OnClickListener {

    final BasePreviewActivity activity;

    /**
     * コンストラクタ
     * @param activity PreviewActivity
     */
    ShareClickListener(BasePreviewActivity activity) {
        this.activity = activity;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        activity.pendingAction = 2;
        activity.share();
    }
}
