/*
 * Callbacks for previewing a ParamedPenDto and for confirming the pen choice.
 */
package jp.co.velmetia.picutecommon.widget;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;

public interface PenSelectListener {
    void onPenPreview(ParamedPenDto penDto);

    void onPenConfirmed();

}
