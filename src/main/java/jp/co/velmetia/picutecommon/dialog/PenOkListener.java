/*
 * Handles OK in the pen dialog: it reads both sliders again into the shared ParamedPenDto, reports
 * it, then dismisses.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.view.View;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;
import jp.co.velmetia.picutecommon.widget.ColorSlider;
import jp.co.velmetia.picutecommon.widget.PlainSlider;

class PenOkListener implements View.OnClickListener {
    private final ColorSlider colorSlider;
    private final ParamedPenDto dto;
    private final PlainSlider weightSlider;
    private final PenListener listener;
    final PenDialog dialog;

    PenOkListener(PenDialog pDialog, ColorSlider pColorSlider, ParamedPenDto pDto, PlainSlider pWeightSlider, PenListener pListener) {
        this.dialog = pDialog;
        this.colorSlider = pColorSlider;
        this.dto = pDto;
        this.weightSlider = pWeightSlider;
        this.listener = pListener;
    }

    @Override
    public void onClick(View v) {
        int lColor = this.colorSlider.getColor();
        this.dto.setColor(lColor);

        // The raw rate goes through toStrokeWidth, so the confirmed width is never below
        // minPenWidth; e.g. rate 0 gives minPenWidth rather than 0.
        float lWeight = weightSlider.getRate();
        lWeight = dialog.toStrokeWidth(lWeight);
        this.dto.setStrokeWidth(lWeight);

        // The listener runs before the dismiss, and the dismiss is skipped if the listener has
        // already closed the dialog.
        this.listener.onPenConfirmed(this.dto);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
