/*
 * Enumerates the nine resource kinds, from Stamp to BG.
 */
package jp.co.velmetia.picutecommon.common;

public enum ResourceType {
  Stamp, Koro, Label, Text, Frame, Effect, Pen, GalleryStamp, BG
}
