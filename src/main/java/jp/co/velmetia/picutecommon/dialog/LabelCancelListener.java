/*
 * Handles the cancel button of the label edit dialog by calling the listener's onCancel only; it
 * never dismisses the dialog itself.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.view.View;

class LabelCancelListener implements View.OnClickListener {
    private final LabelListener listener;
    final LabelEditDialog dialog;

    LabelCancelListener(LabelEditDialog pDialog, LabelListener pListener) {
        this.dialog = pDialog;
        this.listener = pListener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onCancel();
    }
}
