/*
 * Handles the cancel button of the words dialog by calling the listener's onWordsCancel only; it
 * never dismisses the dialog itself.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.view.View;

class WordsCancelListener implements View.OnClickListener {
    private final WordsListener listener;
    final WordsDialog dialog;

    WordsCancelListener(WordsDialog pDialog, WordsListener pListener) {
        this.dialog = pDialog;
        this.listener = pListener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onWordsCancel();
    }
}
