/*
 * Turns OK in the words dialog into a ParamedWordsDto built from the resource dto and the dialog's
 * current text, text colour and frame colour.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.view.View;

import jp.co.velmetia.picutecommon.util.StringUtils;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedWordsDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceWordsDto;

class WordsOkListener implements View.OnClickListener {
    private final ResourceWordsDto dto;
    private final WordsListener listener;
    final WordsDialog dialog;

    WordsOkListener(WordsDialog pDialog, ResourceWordsDto pDto, WordsListener pListener) {
        this.dialog = pDialog;
        this.dto = pDto;
        this.listener = pListener;
    }

    @Override
    public void onClick(View v) {
        // Blank text is ignored and the dialog stays open; otherwise the listener gets the result
        // and decides whether to dismiss.
        if (!StringUtils.isBlank(this.dialog.text)) {
            ParamedWordsDto paramed = new ParamedWordsDto(this.dto, this.dialog.text, this.dialog.textColor, this.dialog.frameColor);
            this.listener.onWordsSelected(paramed);
        }
    }
}
