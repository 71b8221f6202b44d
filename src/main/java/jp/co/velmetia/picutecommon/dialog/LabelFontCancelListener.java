package jp.co.velmetia.picutecommon.dialog;

import android.view.View;

/**
 * Cancel button; only reports onLabelFontCancel and leaves dismissing to the listener.
 */
class LabelFontCancelListener implements View.OnClickListener {
    private final LabelFontListener listener;
    final LabelFontDialog dialog;

    LabelFontCancelListener(LabelFontDialog pDialog, LabelFontListener pListener) {
        this.dialog = pDialog;
        this.listener = pListener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onLabelFontCancel();
    }
}
