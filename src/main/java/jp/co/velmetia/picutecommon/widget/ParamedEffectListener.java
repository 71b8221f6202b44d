/*
 * Two callbacks taking a ParamedEffectDto: the detail menu's apply button calls onEffectPreview,
 * and its seek bars call onEffectApply.
 */
package jp.co.velmetia.picutecommon.widget;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedEffectDto;

public interface ParamedEffectListener {
    void onEffectPreview(ParamedEffectDto effectDto);

    void onEffectApply(ParamedEffectDto effectDto);
}
