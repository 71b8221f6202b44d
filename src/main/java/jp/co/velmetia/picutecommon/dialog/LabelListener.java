/*
 * Receives the label edit dialog's outcome: confirmed label parameters, or a cancel.
 */
package jp.co.velmetia.picutecommon.dialog;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedLabelDto;

public interface LabelListener {
    public void onLabelConfirmed(ParamedLabelDto pParamed);
    public void onCancel();
}
