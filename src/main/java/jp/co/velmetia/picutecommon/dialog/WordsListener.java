/*
 * Receives the words dialog's outcome: the configured words, or a cancel.
 */
package jp.co.velmetia.picutecommon.dialog;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedWordsDto;

public interface WordsListener {
    public void onWordsSelected(ParamedWordsDto selected);
    public void onWordsCancel();
}
