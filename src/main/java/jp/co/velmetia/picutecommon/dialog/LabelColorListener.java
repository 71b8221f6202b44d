/*
 * Passes each colour change from the slider to the label edit dialog, which stores the colour and
 * repaints its preview.
 */
package jp.co.velmetia.picutecommon.dialog;

import jp.co.velmetia.picutecommon.widget.ColorChangeListener;

class LabelColorListener implements ColorChangeListener {
    final LabelEditDialog dialog;

    LabelColorListener(LabelEditDialog pDialog) {
        this.dialog = pDialog;
    }

    @Override
    public void onColorChanged(int pToColor) {
        this.dialog.setColor(pToColor);
    }
}
