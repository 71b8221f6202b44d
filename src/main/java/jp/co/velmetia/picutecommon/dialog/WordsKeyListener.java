/*
 * Handles keys in the words text field and hides the soft keyboard when Enter goes down.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WordsKeyListener implements View.OnKeyListener {
    final WordsDialog dialog;

    WordsKeyListener(WordsDialog pDialog) {
        this.dialog = pDialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            // hide the soft keyboard on enter
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // Consumes the Enter key-down so the field does not act on it; the key-up and every
            // other key return false and get default handling.
            return true;
        }

        return false;
    }
}
