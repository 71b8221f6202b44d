/*
 * Passes each text colour change from the slider to the words dialog, which stores the colour and
 * repaints its preview.
 */
package jp.co.velmetia.picutecommon.dialog;

import jp.co.velmetia.picutecommon.widget.ColorChangeListener;

class WordsColorListener implements ColorChangeListener {
    final WordsDialog dialog;

    WordsColorListener(WordsDialog pDialog) {
        this.dialog = pDialog;
    }

    @Override
    public void onColorChanged(int pToColor) {
        dialog.setTextColor(pToColor);
    }
}
