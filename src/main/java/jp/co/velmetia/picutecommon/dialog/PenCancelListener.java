package jp.co.velmetia.picutecommon.dialog;

import android.view.View;

import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

/**
 * Cancel button; a click while the dialog is not showing does nothing.
 */
class PenCancelListener implements View.OnClickListener {
    private final EditBitmapManager editor;
    private final PenListener listener;
    final PenDialog dialog;

    PenCancelListener(PenDialog pDialog, EditBitmapManager pEditor, PenListener pListener)  {
        this.dialog = pDialog;
        this.editor = pEditor;
        this.listener = pListener;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
            // Releases after dismiss, so the sample view is gone before the editor is released;
            // the listener is told last.
            this.editor.releaseAll();
            this.listener.onCancel();
        }
    }
}
