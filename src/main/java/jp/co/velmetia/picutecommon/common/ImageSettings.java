/*
 * Holds the bitmap pixel format shared as the default configuration.
 */
package jp.co.velmetia.picutecommon.common;

import android.graphics.Bitmap;

public final class ImageSettings {

  /** デフォルトのCONFIG値. */
  public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;

}
