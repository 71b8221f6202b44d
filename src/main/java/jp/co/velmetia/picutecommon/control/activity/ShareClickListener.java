package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * ShareClickListener
 */
class ShareClickListener implements View.OnClickListener {

    final BasePreviewActivity activity;

    /**
     * コンストラクタ
     * @param tabletPreviewActivity PreviewActivity
     */
    ShareClickListener(BasePreviewActivity tabletPreviewActivity) {
        this.activity = tabletPreviewActivity;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Set before share(), so that if no URI is saved yet, SaveImageTask calls share() again
        // after saving.
        activity.pendingAction = 2;
        activity.share();
    }
}
