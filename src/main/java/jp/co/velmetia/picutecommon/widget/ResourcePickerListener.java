/*
 * Callbacks for a chosen ResourceDto and for closing the picker.
 */
package jp.co.velmetia.picutecommon.widget;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

public interface ResourcePickerListener {
    public void onResourceChosen(ResourceDto resource);

    public void onClose();
}
