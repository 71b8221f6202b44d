package jp.co.velmetia.picutecommon.dialog;

import android.content.DialogInterface;

import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

/**
 * Runs on dialog cancel (back key, outside touch) and does what the cancel button does: the
 * editor is released and the listener is told.
 */
class PenDismissListener implements DialogInterface.OnCancelListener {
    private final EditBitmapManager editor;
    private final PenListener listener;

    PenDismissListener(EditBitmapManager pEditor, PenListener pListener) {
        this.editor = pEditor;
        this.listener = pListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.editor.releaseAll();
        this.listener.onCancel();
    }
}
