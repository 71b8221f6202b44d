/*
 * Updates the shared pen dto's stroke width while the weight slider moves, then hands the dto back
 * to the sample view.
 */
package jp.co.velmetia.picutecommon.dialog;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;
import jp.co.velmetia.picutecommon.widget.PenSampleView;
import jp.co.velmetia.picutecommon.widget.PlainSliderListener;

class PenWidthListener implements PlainSliderListener {
    private final ParamedPenDto dto;
    private final PenSampleView view;
    final PenDialog dialog;

    PenWidthListener(PenDialog pDialog, ParamedPenDto pDto, PenSampleView pView) {
        this.dialog = pDialog;
        this.dto = pDto;
        this.view = pView;
    }

    @Override
    public void onValueChanged(float pToRate) {
        // Uses the same clamp as OK, so a rate of 0 previews minPenWidth.
        float lWidth = dialog.toStrokeWidth(pToRate);
        this.dto.setStrokeWidth(lWidth);
        this.view.setDto(this.dto);
    }
}
