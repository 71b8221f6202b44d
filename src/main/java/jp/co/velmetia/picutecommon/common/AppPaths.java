/*
 * Turns the AppConfig values into process-wide constants and builds the app's directory strings
 * from its class name. Every final field is set once, when the class is first loaded, so AppConfig
 * must be filled before any code touches AppPaths; values set later are not seen. The non-final
 * float fields are shared tunables that any code can change at run time. getClassById maps a
 * numeric id to a class through AppConfig's SparseArray.
 */
package jp.co.velmetia.picutecommon.common;

import android.os.Environment;
import android.util.SparseArray;

import java.io.File;

public final class AppPaths {

  public static final String packageName = AppConfig.getInstance().getPackageName();
  /**
   * With class name "MainActivity" and Android's "/" separator this is "/MainActivity".
   * externalStoragePath then becomes the storage root plus "/MainActivity", and downloadsPath
   * becomes "/MainActivity/downloads".
   */
  public static final String appDirSegment = File.separator + AppConfig.getInstance().getClassName();
  public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath() + appDirSegment;
  public static final String downloadsPath = appDirSegment + File.separator + "downloads";
  public static final String skinsDirName = File.separator + "skins";
  public static final String resDirName = File.separator + "res";
  public static final String iconsDirName = File.separator + "icons";
  public static final String resourcesDirName = File.separator + "resources";
  public static final String lowresPath = resourcesDirName + File.separator + "lowres";
  public static final String highresPath = resourcesDirName + File.separator + "highres";
  public static final String fontsDirName = File.separator + "fonts";
  public static final String styleIconsDirName = File.separator + "styleIcons";
  /**
   * The other path constants start with a separator and carry no storage root, e.g. skinsPath is
   * "/MainActivity/downloads/skins", so they need a base directory in front.
   */
  public static final String skinsPath = downloadsPath + skinsDirName;
  public static final String downloadsResourcesPath = downloadsPath + resourcesDirName;
  public static final String appName = AppConfig.getInstance().getClassName();
  public static final String shareText = AppConfig.getInstance().getShareText();
  public static final boolean shopEnabled = AppConfig.getInstance().getShopEnabled();
  public static final boolean agreementEnabled = AppConfig.getInstance().getAgreementEnabled();
  public static final int[] gradientColors = AppConfig.getInstance().getGradientColors();
  public static final float[] gradientPositions = AppConfig.getInstance().getGradientPositions();
  public static final int[] labelWidths = AppConfig.getInstance().getLabelWidths();
  public static final int[] labelHeights = AppConfig.getInstance().getLabelHeights();
  public static final int[] labelTextWidths = AppConfig.getInstance().getLabelTextWidths();
  public static final int[] labelTextHeights = AppConfig.getInstance().getLabelTextHeights();
  public static final int balloonWidth = AppConfig.getInstance().getBalloonWidth();
  public static final int balloonHeight = AppConfig.getInstance().getBalloonHeight();
  public static final int balloonTextWidth = AppConfig.getInstance().getBalloonTextWidth();
  public static final int balloonTextHeight = AppConfig.getInstance().getBalloonTextHeight();
  private static final SparseArray classMap = AppConfig.getInstance().getSparseClasses();
  public static final int dbVersion = AppConfig.getInstance().getDbVersion();
  public static final float[] takePictureButtonRatios = AppConfig.getInstance().getTakePictureButtonRatios();
  public static final float[] scrapbookButtonRatios = AppConfig.getInstance().getScrapbookButtonRatios();
  public static final float[] shopButtonRatios = AppConfig.getInstance().getShopButtonRatios();
  public static final String versionName = AppConfig.getInstance().getVersionName();
  public static float maxPenWidth = 30.0f;
  public static float minPenWidth = 1.0f;
  public static float previewScale = 0.5f;
  public static float stampScale = 0.5f;
  public static float galleryStampScale = 0.8f;
  public static float labelScale = 0.9f;
  public static float textSizeRatio = 0.9f;
  public static float minStampScale = 0.1f;

  /**
   * Returns null when the id has no entry, since SparseArray.get gives null for a missing key; a
   * non-Class value makes the cast throw.
   */
  public static Class getClassById(final int id) {
    return (Class) classMap.get(id);
  }

  /**
   * Unlike externalStoragePath, this checks the media state on each call and returns the bare root
   * without the app segment. Only MEDIA_REMOVED yields null; other states such as unmounted still
   * return the path.
   */
  public static String getExternalStoragePath() {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
      return null;
    } else {
      return Environment.getExternalStorageDirectory().getPath();
    }
  }

}
