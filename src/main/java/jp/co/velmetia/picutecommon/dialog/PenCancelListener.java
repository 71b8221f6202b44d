package jp.co.velmetia.picutecommon.dialog;

import android.content.DialogInterface;
import android.view.View;

import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

/**
 * Cancel button and dialog cancel; a click while the dialog is not showing does nothing.
 */
class PenCancelListener implements View.OnClickListener, DialogInterface.OnCancelListener {
    private final EditBitmapManager bitmapManager;
    private final PenListener listener;
    final PenDialog dialog;

    PenCancelListener(PenDialog pDialog, EditBitmapManager pBitmapManager, PenListener pListener)  {
        this.dialog = pDialog;
        this.bitmapManager = pBitmapManager;
        this.listener = pListener;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
            // Releases after dismiss, so the sample view is gone before its bitmaps are released;
            // the listener is told last.
            onCancel(this.dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface pDialog) {
        this.bitmapManager.releaseAll();
        this.listener.onCancel();
    }
}
