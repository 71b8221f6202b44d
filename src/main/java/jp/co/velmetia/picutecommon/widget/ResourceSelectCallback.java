/*
 * Single callback receiving the ResourceDto that was selected.
 */
package jp.co.velmetia.picutecommon.widget;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

public interface ResourceSelectCallback {
    void onResourceSelected(ResourceDto resource);
}
