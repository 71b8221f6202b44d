/*
 * Close handler for the scrapbook explanation dialog; a click only dismisses it and there is no
 * listener to notify.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.view.View;

class ScrapbookCloseListener implements View.OnClickListener {
    final ScrapbookExplanationDialog dialog;

    ScrapbookCloseListener(ScrapbookExplanationDialog pDialog) {
        this.dialog = pDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
