package jp.co.velmetia.picutecommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourcePenDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.widget.ColorSlider;
import jp.co.velmetia.picutecommon.widget.PenSampleView;
import jp.co.velmetia.picutecommon.widget.PlainSlider;

/**
 * Pen colour and width picker; one ParamedPenDto instance is shared by the sample view and all
 * listeners.
 */
public class PenDialog extends Dialog {
    public PenDialog(Context pContext, ResourcePenDto pDto, PenListener pListener) {
        super(pContext);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The bitmap manager belongs to this dialog and is released by the cancel path.
        final EditBitmapManager lBitmapManager = new EditBitmapManager(pContext);
        // Marked ready before the sample view gets it.
        lBitmapManager.markReady();

        LayoutInflater lInflater = LayoutInflater.from(pContext);
        View lRoot = lInflater.inflate(LayoutRes.dialog_pen, null);

        PenSampleView lView = (PenSampleView) lRoot.findViewById(IdRes.pen_sample_view);
        lView.setBitmapManager(lBitmapManager);

        Button lOk = (Button) lRoot.findViewById(IdRes.pen_ok_btn);
        Button lCancel = (Button) lRoot.findViewById(IdRes.pen_cancel_btn);

        ColorSlider lColorSlider = (ColorSlider) lRoot.findViewById(IdRes.color_slider);
        PlainSlider lWeightSlider = (PlainSlider) lRoot.findViewById(IdRes.weight_slider);

        // Initial width is the slider rate scaled by maxPenWidth, e.g. rate 0.5 gives half of
        // maxPenWidth.
        float lWeight = lWeightSlider.getRate() * AppPaths.maxPenWidth;
        int lColor = lColorSlider.getColor();

        // This object is mutated by the slider listeners and is the one passed to onPenConfirmed.
        ParamedPenDto lParamedPen = new ParamedPenDto(pDto, lColor, lWeight);
        lView.setDto(lParamedPen);

        lColorSlider.setOnColorChangeListener(new PenColorListener(this, lBitmapManager, lParamedPen, lView));
        lWeightSlider.setOnRateChangeListener(new PenWidthListener(this, lParamedPen, lView));

        // OK gets the sliders too, so it can read their values again at click time.
        lOk.setOnClickListener(new PenOkListener(this, lColorSlider, lParamedPen, lWeightSlider, pListener));
        // The back key and a touch outside cancel the dialog the way the cancel button does.
        PenCancelListener lCancelListener = new PenCancelListener(this, lBitmapManager, pListener);
        lCancel.setOnClickListener(lCancelListener);
        this.setOnCancelListener(lCancelListener);

        this.setContentView(lRoot);
        if (isShowing()) {
            this.dismiss();
            lBitmapManager.releaseAll();
        }
    }

    // scales the slider rate to a stroke width, never below the minimum
    final float toStrokeWidth(float pRate) {
        // E.g. rate 0.5 gives maxPenWidth / 2; anything below minPenWidth becomes
        // minPenWidth.
        float res = AppPaths.maxPenWidth * pRate;
        return res < AppPaths.minPenWidth ? AppPaths.minPenWidth : res;
    }
}
