/*
 * Subclass of BaseApplication whose four lifecycle overrides only forward to the superclass, while
 * initialize() writes the app's fixed settings into the object returned by
 * AppConfig.getInstance(). Those settings cover a database version, three button ratio arrays,
 * package and class names, share text, a 13-stop gradient, label and balloon sizes, two feature
 * switches, and a table that maps screen indexes 0 to 12 to activity classes. Nothing in this
 * class reads any of these values back.
 */
package jp.co.velmetia.pashappy.control;

import android.content.res.Configuration;
import android.util.SparseArray;

import jp.co.velmetia.pashappy.control.activity.AppAboutActivity;
import jp.co.velmetia.pashappy.control.activity.CameraActivity;
import jp.co.velmetia.pashappy.control.activity.CameraTopActivity;
import jp.co.velmetia.pashappy.control.activity.CautionSettingActivity;
import jp.co.velmetia.pashappy.control.activity.ConsultationActivity;
import jp.co.velmetia.pashappy.control.activity.EditorActivity;
import jp.co.velmetia.pashappy.control.activity.GuideActivity;
import jp.co.velmetia.pashappy.control.activity.InfoActivity;
import jp.co.velmetia.pashappy.control.activity.InfoCautionActivity;
import jp.co.velmetia.pashappy.control.activity.MenuActivity;
import jp.co.velmetia.pashappy.control.activity.NoticeActivity;
import jp.co.velmetia.pashappy.control.activity.PreviewActivity;
import jp.co.velmetia.pashappy.control.activity.ShopActivity;
import jp.co.velmetia.picutecommon.common.AppConfig;
import jp.co.velmetia.picutecommon.control.BaseApplication;

public class APController extends BaseApplication
{
  /**
   * This override and the three below call only their super method, so each behaves exactly as in
   * BaseApplication.
   */
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
  }

  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
  }

  @Override
  public void onTerminate()
  {
    super.onTerminate();
  }

  /**
   * Each setter gets a new literal array, so no array built here is shared with other code in this
   * class.
   */
  @Override
  protected void initialize()
  {
    AppConfig appConfig = AppConfig.getInstance();
    appConfig.setDbVersion(3);
    // The three button ratio arrays each hold exactly four entries.
    appConfig.setTakePictureButtonRatios(new float[]{0.039F, 0.398F, 0.798F, 0.808F});
    appConfig.setScrapbookButtonRatios(new float[]{0.218F, 0.031F, 0.96F, 0.37F});
    appConfig.setShopButtonRatios(new float[]{0.023F, 0.796F, 0.976F, 0.941F});
    // Package name and class name both receive getPackageName(), so the two settings hold the same
    // string.
    appConfig.setPackageName(getPackageName());
    appConfig.setClassName(getPackageName());
    appConfig.setShareText("#PASHAPPY");
    // Both gradient arrays hold 13 entries; the positions rise from 0.0 to 1.0 and repeat 0.63 at
    // indexes 5 and 6.
    appConfig.setGradientColors(new int[]{-65536, -130817, -15073025, -16716545, -15532288, -3566, -136011, -20884, -2845697, -1537816,
                                     -6226689, -1, -16053493});
    appConfig.setGradientPositions(new float[]{0.0F, 0.1F, 0.25F, 0.39F, 0.52F, 0.63F, 0.63F, 0.73F, 0.78F, 0.82F, 0.9F, 0.95F, 1.0F});
    // The four label arrays line up by index: entry 0 is 640 by 250 with a 440 by 200 text area,
    // entry 1 is 500 by 288 with 350 by 200.
    appConfig.setLabelWidths(new int[]{640, 500});
    appConfig.setLabelHeights(new int[]{250, 288});
    appConfig.setLabelTextWidths(new int[]{440, 350});
    appConfig.setLabelTextHeights(new int[]{200, 200});
    // The 440 by 300 balloon text area fits inside the 640 by 350 balloon, leaving 200 and 50 to
    // spare.
    appConfig.setBalloonWidth(640);
    appConfig.setBalloonHeight(350);
    appConfig.setBalloonTextWidth(440);
    appConfig.setBalloonTextHeight(300);
    appConfig.setVersionName("pashappy");
    // The shop is switched off even though ShopActivity is still registered below as screen 3.
    appConfig.setShopEnabled(false);
    appConfig.setAgreementEnabled(false);
    // Activity classes registered by screen index
    SparseArray activityArray = new SparseArray();
    activityArray.put(0, CameraTopActivity.class);
    activityArray.put(1, CameraActivity.class);
    activityArray.put(2, EditorActivity.class);
    activityArray.put(3, ShopActivity.class);
    activityArray.put(4, PreviewActivity.class);
    activityArray.put(5, GuideActivity.class);
    activityArray.put(6, InfoActivity.class);
    activityArray.put(7, InfoCautionActivity.class);
    activityArray.put(8, NoticeActivity.class);
    activityArray.put(9, CautionSettingActivity.class);
    activityArray.put(10, ConsultationActivity.class);
    activityArray.put(11, AppAboutActivity.class);
    activityArray.put(12, MenuActivity.class);
    appConfig.setSparseClasses(activityArray);
  }
}
