/*
 * Contract for reading, saving and deleting resource data: untyped lists of pens, scrapbook
 * backgrounds and effects, resources and styles filtered by type and style ids, single lookup by
 * id, and a check that a type and style pair exists.
 */
package jp.co.velmetia.picutecommon.data.resource;

import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.ItemDetail;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

public interface ResourceRepository {
    List listPens();

    List queryResources(String typeId, String styleId);

    List queryStyles(String typeId, boolean isLine);

    ResourceDto getResource(String resourceId);

    void saveResources(List items);

    void saveStyle(ItemDetail codeDto);

    List listScrapbookBackgrounds();

    void deleteResource(String resourceId);

    boolean hasStyle(String typeId, String styleId);

    List listEffects();
}
