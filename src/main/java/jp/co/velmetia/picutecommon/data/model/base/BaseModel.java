/*
 * Declares an empty abstract base class with no fields or methods.
 */
package jp.co.velmetia.picutecommon.data.model.base;

public abstract class BaseModel {
}
