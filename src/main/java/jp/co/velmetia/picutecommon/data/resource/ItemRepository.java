/*
 * Declares one no-argument method that returns an untyped List of items.
 */
package jp.co.velmetia.picutecommon.data.resource;

import java.util.List;

public interface ItemRepository {
    List listItems();
}
