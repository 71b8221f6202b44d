/*
 * Receives the pen dialog's result: the configured pen on OK, or a cancel.
 */
package jp.co.velmetia.picutecommon.dialog;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;

public interface PenListener {
    public void onPenConfirmed(ParamedPenDto pParamedPen);
    public void onCancel();
}
