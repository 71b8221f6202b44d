package jp.co.velmetia.picutecommon.data.resource;

import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.ItemDetail;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

/**
 * Every list method returns a raw List, so the implementation decides the element type and callers
 * must cast.
 */
public interface ResourceRepository {
    List listResources();

    List queryResources(String typeId, String styleId);

    List queryResourcesByFlag(String typeId, boolean isEnabled);

    ResourceDto getResource(String resourceId);

    void saveResources(List items);

    void saveConfig(ItemDetail codeDto);

    List listFailed();

    void deleteResource(String resourceId);

    boolean hasResource(String typeId, String styleId);

    List listDownloads();
}
