/*
 * Callbacks from the font dialog; inputNeeded is true only when the leading free-input entry was
 * picked.
 */
package jp.co.velmetia.picutecommon.dialog;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;

public interface LabelFontListener {
    public void onLabelSelected(ResourceLabelDto selected, boolean inputNeeded);
    public void onLabelFontCancel();
}
