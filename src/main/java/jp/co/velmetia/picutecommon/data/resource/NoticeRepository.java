/*
 * Declares one no-argument method that returns a single ItemInfo.
 */
package jp.co.velmetia.picutecommon.data.resource;

import jp.co.velmetia.picutecommon.control.dto.ItemInfo;

public interface NoticeRepository {
    ItemInfo loadNotice();
}
