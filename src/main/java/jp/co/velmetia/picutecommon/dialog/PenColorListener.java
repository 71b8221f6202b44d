/*
 * Keeps the pen dialog's shared ParamedPenDto and its sample view in step with the colour slider.
 */
package jp.co.velmetia.picutecommon.dialog;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.widget.ColorChangeListener;
import jp.co.velmetia.picutecommon.widget.PenSampleView;

/**
 * Releases the cached bitmap for the dto before recolouring it, then refreshes the sample.
 */
class PenColorListener implements ColorChangeListener {
    private final EditBitmapManager bitmapManager;
    private final ParamedPenDto dto;
    private final PenSampleView view;
    final PenDialog dialog;

    PenColorListener(PenDialog pDialog, EditBitmapManager pBitmapManager, ParamedPenDto pDto, PenSampleView pView) {
        this.dialog = pDialog;
        this.bitmapManager = pBitmapManager;
        this.dto = pDto;
        this.view = pView;
    }

    @Override
    public void onColorChanged(int pToColor) {
        // Runs while the dto still holds the old colour, so the manager releases its bitmap for
        // that state before the state changes.
        this.bitmapManager.releaseParamedBitmap(this.dto);
        this.dto.setColor(pToColor);
        // Hands the updated dto back to the sample view; PenWidthListener and PenOkListener share
        // the same dto object.
        this.view.setDto(this.dto);
    }
}
