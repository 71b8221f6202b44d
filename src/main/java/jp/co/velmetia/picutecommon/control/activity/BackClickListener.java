/*
 * Click handler for the preview screen's back button. It closes the screen through
 * finishWithResult with RESULT_CANCELED, the same result the back key gives in
 * BasePreviewActivity.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Activity;
import android.view.View;

/**
 * BackClickListener
 */
class BackClickListener implements View.OnClickListener {

    final BasePreviewActivity activity;

    /**
     * コンストラクタ
     * @param activity PreviewActivity
     */
    BackClickListener(BasePreviewActivity activity) {
        this.activity = activity;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        activity.finishWithResult(Activity.RESULT_CANCELED);
    }
}
