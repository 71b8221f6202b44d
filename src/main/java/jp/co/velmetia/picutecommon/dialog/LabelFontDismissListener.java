/*
 * Turns a dialog cancel event into a call to the listener's onLabelFontCancel and ignores the
 * DialogInterface argument.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.content.DialogInterface;

class LabelFontDismissListener implements DialogInterface.OnCancelListener {
    private final LabelFontListener listener;
    final LabelFontDialog dialog;

    LabelFontDismissListener(LabelFontDialog pDialog, LabelFontListener pListener) {
        this.dialog = pDialog;
        this.listener = pListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.listener.onLabelFontCancel(); // same for cancel
    }
}
