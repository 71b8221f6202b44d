/*
 * Static, stateless helpers for the Android app: angle normalisation, matching a size to a label
 * scale index, dp-to-pixel conversion, and building storage paths by appending AppPaths constants
 * to the app files directory or the external storage root. They also translate between
 * ResourceType values, two-digit codes and folder names, release view drawables, load fonts, and
 * check the locale and debug flag. getResourceCode and getResourceTypeByCode are inverses of each
 * other, so their code tables must change together.
 */
package jp.co.velmetia.picutecommon.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.util.Locale;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.common.ResourceType;

/**
 * Application-moduleの汎用Utilityクラス.
 */
public class PicuteUtil {

  /**
   * 角度を0～360に正規化する.
   * 
   * @param angle 角度
   * @return 正規化された角度
   */
  public static float normalizeAngle(final float angle) {
    // Shifts by 360 once per recursive call until the value lies in 0 to 360 inclusive, so both 0
    // and 360 are kept as given. For example, -30 becomes 330, and 725 becomes 365 and then 5.
    // Recursion depth grows with the size of the input.
    float normalizedAngle = angle;
    if (normalizedAngle >= 0 && normalizedAngle <= 360) {
    } else {
      if (normalizedAngle < 0) {
        normalizedAngle = PicuteUtil.normalizeAngle(normalizedAngle + 360);
      } else {
        normalizedAngle = PicuteUtil.normalizeAngle(normalizedAngle - 360);
      }
    }
    return normalizedAngle;
  }

  /**
   * スケールインデックスを見つける.
   * 
   * @param width
   * @param height
   * @return スケールインデックス
   */
  public static int findScaleIndex(final int width, final int height) {
    // Returns the first index whose labelHeights to labelWidths ratio equals height/width exactly
    // as floats; for example, 200x100 and 100x50 both give 0.5. When no ratio matches, 0 is
    // returned, the same as a match at index 0.
    int scaleIndex = 0;
    for (int i = 0; i < AppPaths.labelHeights.length; i++) {
      if ((height * 1.0f / width) == (AppPaths.labelHeights[i] * 1.0f / AppPaths.labelWidths[i])) {
        scaleIndex = i;
        break;
      }
    }
    return scaleIndex;
  }

  /**
   * dp数値を実ピクセルに変換.
   * 
   * @param context
   * @param dps dp数値
   * @return 実ピクセル数
   */
  public static int dpToPx(final Context context, final float dps) {
    // Multiplies by the display density and adds 0.5 before truncating, which rounds positive
    // results to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dps * scale + 0.5f);
  }

  /**
   * フォントのインナーストレージパスを取得する.
   * 
   * @param context
   * @return フォントインナーストレージパス
   */
  public static String getFontsPath(final Context context) {
    final String path = context.getFilesDir().getPath();
    return path + AppPaths.fontsDirName;
  }

  /**
   * インナーストレージのパスを取得する.
   * 
   * @param context
   * @param dirName
   * @return パス
   */
  public static String getLowresPath(final Context context, final String dirName) {
    final String path = context.getFilesDir().getPath();
    return path + AppPaths.lowresPath;
  }

  /**
   * Maps a resource type to its two-digit code, for example Stamp to 02 and Effect to 98. A type
   * without a case, such as BG, gives null, and a null type makes the switch throw
   * NullPointerException.
   */
  public static String getResourceCode(final ResourceType resType) {
    String resCode = null;
    switch (resType) {
      case Stamp:
        resCode = "02";
        break;
      case Koro:
        resCode = "03";
        break;
      case Label:
        resCode = "04";
        break;
      case Text:
        resCode = "05";
        break;
      case Frame:
        resCode = "01";
        break;
      case Effect:
        resCode = "98";
        break;
      case Pen:
        resCode = "07";
        break;

      default:
        break;
    }
    return resCode;
  }

  /**
   * Inverse of getResourceCode for the seven codes it produces; any other string, including null,
   * gives null.
   */
  public static ResourceType getResourceTypeByCode(final String code) {
    if ("01".equals(code)) {
      return ResourceType.Frame;
    } else if ("02".equals(code)) {
      return ResourceType.Stamp;
    } else if ("03".equals(code)) {
      return ResourceType.Koro;
    } else if ("04".equals(code)) {
      return ResourceType.Label;
    } else if ("05".equals(code)) {
      return ResourceType.Text;
    } else if ("07".equals(code)) {
      return ResourceType.Pen;
    } else if ("98".equals(code)) {
      return ResourceType.Effect;
    }

    return null;
  }

  

  
  public static void setRepeatingBackground(final Activity activity, final int id, final int targetId) {
    final Drawable d = activity.getResources().getDrawable(id);
    // Only a BitmapDrawable is changed and applied; any other drawable leaves the target view
    // untouched. The bitmap is tiled in both directions, with anti-aliasing, filtering and
    // dithering turned off so the tiles are drawn without smoothing.
    if (d instanceof BitmapDrawable) {
    	((BitmapDrawable)d).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    	((BitmapDrawable)d).setAntiAlias(false);
    	((BitmapDrawable)d).setFilterBitmap(false);
    	((BitmapDrawable)d).setDither(false);
    	activity.findViewById(targetId).setBackgroundDrawable((BitmapDrawable)d);
    }
  }
 
  public static final void releaseViewDrawables(final View view) {
	  // Clears the image or progress drawable that matches the view's type, then the background,
	  // then repeats this for every child of a ViewGroup, depth first.
	  if (view instanceof ImageButton) {
		  ((ImageButton)view).setImageDrawable(null);
	  } else if (view instanceof ImageView) {
		  ((ImageView)view).setImageDrawable(null);
	  } else if (view instanceof SeekBar) {
		  ((SeekBar)view).setProgressDrawable(null);
	  }
	  view.setBackgroundDrawable(null);
	  if (view instanceof ViewGroup) {
		  ViewGroup g = (ViewGroup)view;
		  for (int i = 0, len = g.getChildCount(); i < len; i++) {
			  View v = g.getChildAt(i);
			  releaseViewDrawables(v);
		  }
	  }
  }
  
  /**
   * 外部ストレージがマウントされているかどうか.
   * 
   * @return true マウントされている false マウントされていない
   */
  public static boolean isExternalStorageMounted() {
    final String extStorageState = Environment.getExternalStorageState();
    // Only the MEDIA_MOUNTED state counts, so a read-only mount gives false.
    return extStorageState.equals(Environment.MEDIA_MOUNTED);
  }

  public static String getExternalStorageAppPath() {
    return Environment.getExternalStorageDirectory().getPath() + AppPaths.downloadsResourcesPath;
  }

  /**
   * インナーストレージ上のパスを取得する.
   */
  public static String getStyleIconsPath(Context context) {
    final String path = context.getFilesDir().getPath();
    return path + AppPaths.styleIconsDirName;
  }
  
  /**
   * インナーストレージ上のパスを取得する.
   */
  public static String getHighresPath(Context context, String iconKind) {
    final String path = context.getFilesDir().getPath();
    return path + AppPaths.highresPath;
  }


  public static String getPathForCode(final String code) {
    String path;
    // Code 06, which has no ResourceType in getResourceTypeByCode, selects the skins path; every
    // other code, including null, gets the downloaded resources path.
    if ("06".equals(code)) {
      path =
          Environment.getExternalStorageDirectory().getPath() +
              AppPaths.skinsPath;
    } else {
      path = getExternalStorageAppPath();
    }
    return path;
  }

  
  public static String getResourceFolderName(final ResourceType resKind) {
    String kindDirName = null;
    // Each name ends with a slash, ready for a file name to be appended; Effect has no case and
    // gives null.
    switch (resKind) {
      case Stamp:
        kindDirName = "stamp/";
        break;
      case Koro:
        kindDirName = "roller/";
        break;
      case Label:
        kindDirName = "label/";
        break;
      case Text:
        kindDirName = "text/";
        break;
      case Frame:
        kindDirName = "frame/";
        break;
      case Pen:
        kindDirName = "pen/";
        break;
      case BG:
        kindDirName = "scrapbook_bg/";
        break;

      default:
        break;
    }
    return kindDirName;
  }

  public static boolean isAboveHalfThreshold(final int y, final int currentScaleIndex) {
    // True when y is strictly greater than half the balloon height plus the label height at the
    // index; with a sum of 200, y = 101 gives true and y = 100 gives false.
    return y > (AppPaths.balloonHeight + AppPaths.labelHeights[currentScaleIndex]) * 0.5f;
  }

  /**
   * コードに応じたデフォルトの幅/高さを取得.
   */
  public static PointF getDefaultSizeForCode(final String code) {
    PointF pf;
    // Stamp 02 gives 64x64, frame 01 gives 128x128 and label 04 gives 128x100 as width and height;
    // any other code, including null, falls back to 64x64.
    if ("02".equals(code)) {
      // stamp
      pf = new PointF(64, 64);
    } else if ("01".equals(code))
      // frame
    {
      pf = new PointF(128, 128);
    } else if ("04".equals(code))
      // label
    {
      pf = new PointF(128, 100);
    } else {
      pf = new PointF(64, 64);
    }
    return pf;
  }

  public static Typeface loadTypeface(final Context context, final String fontName) {
    Typeface typeface = null;
    try {
      final String file = PicuteUtil.getFontsPath(context) + File.separator + fontName;
      // Any exception is swallowed and null is returned, so callers must handle a null Typeface.
      typeface = Typeface.createFromFile(file);
    } catch (final Exception e) {
      // ignore
    }
    return typeface;
  }

  /**
   * インナーストレージ上のリソースパスを取得する.
   * 
   * @param context
   * @return パス
   */
  public static String getResourcesPath(final Context context) {
    final String path = context.getFilesDir().getPath();
    return path + AppPaths.resDirName + AppPaths.resourcesDirName;
  }

  /**
   * 現在の言語ロケールが日本語かどうかを判定する.
   * @return true=日本語 false=それ以外
   */
  public static boolean isJapaneseLocale() {
    final String language = Locale.getDefault().getLanguage();
    // Locale.JAPANESE renders as ja and only the language is compared, so any Japanese regional
    // variant counts.
    return Locale.JAPANESE.toString().equals(language);
  }
  
  /**
   * debuggableビルドかどうかを判定する.
   * @param context コンテキスト
   * @return true=debuggableビルド false=releaseビルド
   * @throws NullPointerException context引数がnull
   */
  public static boolean isDebuggable(Context context) {
    PackageInfo packageInfo = getPackageInfo(context);
    // Masks the application flags so that only the debuggable bit decides the result.
    return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
  }

  /**
   * PackageInfoを取得する.
   * @param context コンテキスト
   * @return PackageInfo
   * @throws NullPointerException context引数がnull
   */
  private static PackageInfo getPackageInfo(Context context) {
    final PackageManager pm = context.getPackageManager();
    try {
      // The checked NameNotFoundException is wrapped in a RuntimeException, so callers see no
      // checked exception.
      return pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (final PackageManager.NameNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

}
