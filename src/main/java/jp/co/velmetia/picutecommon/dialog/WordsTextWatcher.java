/*
 * Listens to a WordsDialog's text field. After each change it stores the text on the dialog and
 * repaints the dialog's preview, and the before-change and on-change callbacks do nothing.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's text and its preview in step with the text field.
 */
class WordsTextWatcher implements TextWatcher {
    final WordsDialog dialog;

    WordsTextWatcher(WordsDialog pDialog) {
        this.dialog = pDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The String copy keeps dialog.text fixed even as the Editable goes on changing.
        this.dialog.text = s.toString();
        this.dialog.preview.setText(this.dialog.text);
        this.dialog.preview.invalidate();
    }
}
