/*
 * Builds a title-less dialog for typing label text and choosing its colour, and wires the inflated
 * views to separate listener objects. The colour slider, the text watcher and the key listener all
 * receive this dialog, and the OK listener reads the package-visible text and color fields when OK
 * is pressed. setColor keeps the stored colour, the preview's text colour and the colour label in
 * step. Neither button dismisses the dialog, so the caller's LabelListener decides when it closes.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.widget.ColorSlider;
import jp.co.velmetia.picutecommon.widget.LabelSampleView;

public class LabelEditDialog extends Dialog {
    LabelSampleView preview;
    /**
     * LabelOkListener reads this on OK, and it starts as an empty string rather than null.
     */
    String text = "";
    int color;

    private TextView colorLabel;

    public LabelEditDialog(Context pContext, ResourceLabelDto pDto, EditBitmapManager pBitmapManager, LabelListener pListener) {
        super(pContext);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater lInflater = LayoutInflater.from(pContext);
        View lRoot = lInflater.inflate(LayoutRes.dialog_label, null);

        this.preview = (LabelSampleView) lRoot.findViewById(IdRes.textPreview);

        EditText lText = (EditText) lRoot.findViewById(IdRes.inputFontText);
        this.colorLabel = (TextView) lRoot.findViewById(IdRes.textcolor);

        ColorSlider lColorSlider = (ColorSlider) lRoot.findViewById(IdRes.text_color_slider);

        this.preview.setLabel(pDto, pBitmapManager);

        // Takes the colour from the slider's current value so the preview matches the slider
        // before any change event; it must come after setLabel and the colorLabel lookup because
        // setColor uses both views.
        this.setColor(lColorSlider.getColor());

        Button lOkButton = (Button) lRoot.findViewById(IdRes.label_ok_btn);
        Button lCancelButton = (Button) lRoot.findViewById(IdRes.label_cancel_btn);
        lColorSlider.setOnColorChangeListener(new LabelColorListener(this));
        lText.addTextChangedListener(new LabelTextWatcher(this));

        lText.setOnKeyListener(new LabelKeyListener(this));

        lOkButton.setOnClickListener(new LabelOkListener(this, pDto, pListener));
        lCancelButton.setOnClickListener(new LabelCancelListener(this, pListener));

        this.setContentView(lRoot);
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Called at construction and from LabelColorListener; invalidate makes the preview redraw with
     * the new colour.
     */
    final void setColor(int pColor) {
        this.color = pColor;
        this.preview.setTextColor(this.color);
        this.colorLabel.setTextColor(this.color);
        this.preview.invalidate();
    }
}
