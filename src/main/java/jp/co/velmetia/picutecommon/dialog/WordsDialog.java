/*
 * Builds a title-less dialog for typing words text with a text colour and, when the words resource
 * has a frame, a frame colour. Two colour sliders, a text watcher and a key listener receive this
 * dialog, and WordsOkListener reads the package-visible text, textColor and frameColor fields on
 * OK. setTextColor and setFrameColor each keep a stored colour, the preview and a colour label in
 * step. The buttons report to the caller's WordsListener and leave dismissing to it.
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
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceWordsDto;
import jp.co.velmetia.picutecommon.widget.ColorSlider;
import jp.co.velmetia.picutecommon.widget.WordsSampleView;

public class WordsDialog extends Dialog {
    WordsSampleView preview;
    String text = "";
    int textColor;
    int frameColor;

    private TextView textColorLabel;
    private TextView frameColorLabel;

    public WordsDialog(Context pContext, ResourceWordsDto pDto, WordsListener pListener) {
        super(pContext);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater lInflater = LayoutInflater.from(pContext);
        View lRoot = lInflater.inflate(LayoutRes.dialog_words, null);

        this.preview = (WordsSampleView) lRoot.findViewById(IdRes.textPreview);

        EditText lText = (EditText) lRoot.findViewById(IdRes.inputFontText);
        this.textColorLabel = (TextView) lRoot.findViewById(IdRes.textcolor);
        this.frameColorLabel = (TextView) lRoot.findViewById(IdRes.fontcolor);

        ColorSlider lTextColorSlider = (ColorSlider) lRoot.findViewById(IdRes.text_color_slider);
        ColorSlider lFrameColorSlider = (ColorSlider) lRoot.findViewById(IdRes.edge_color_slider);

        this.preview.applyWords(pDto);

        // Both colours start from the text slider's value and the frame slider's own start value
        // is not read, so the frame colour equals the text colour until the frame slider reports a
        // change.
        int lColor = lTextColorSlider.getColor();
        this.setTextColor(lColor);
        this.setFrameColor(lColor);

        Button lOkButton = (Button) lRoot.findViewById(IdRes.word_ok_btn);
        Button lCancelButton = (Button) lRoot.findViewById(IdRes.word_cancel_btn);

        // Without a frame the frame controls are hidden, but frameColor keeps the text slider's
        // start value and is still passed on OK.
        if(!pDto.getHavaFrame()) {
            View lInputView = lRoot.findViewById(IdRes.frameImgViewLayout);
            lInputView.setVisibility(View.GONE);
            lFrameColorSlider.setVisibility(View.GONE);
        }

        lTextColorSlider.setOnColorChangeListener(new WordsColorListener(this));
        lFrameColorSlider.setOnColorChangeListener(new WordsFrameColorListener(this));
        lText.addTextChangedListener(new WordsTextWatcher(this));

        lText.setOnKeyListener(new WordsKeyListener(this));

        lOkButton.setOnClickListener(new WordsOkListener(this, pDto, pListener));
        lCancelButton.setOnClickListener(new WordsCancelListener(this, pListener));

        this.setContentView(lRoot);
        if (isShowing()) {
            dismiss();
        }
    }

    final void setTextColor(int pColor) {
        this.textColor = pColor;
        this.preview.setTextColor(this.textColor);
        this.textColorLabel.setTextColor(this.textColor);
        this.preview.invalidate();
    }

    /**
     * Called at construction and by WordsFrameColorListener.
     */
    final void setFrameColor(int pColor) {
        this.frameColor = pColor;
        this.preview.setFrameColor(this.frameColor);
        this.frameColorLabel.setTextColor(this.frameColor);
        this.preview.invalidate();
    }
}
