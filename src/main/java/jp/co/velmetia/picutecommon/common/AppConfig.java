/*
 * A process-wide mutable settings holder: the host app fills it through the setters, and values
 * are read back through the getters, which AppPaths calls. AppPaths copies each value into static
 * fields when its class is first loaded, so all setters must run before anything touches AppPaths;
 * a later setter call does not reach those fields. Arrays and the SparseArray are stored and
 * returned by reference, so a caller that edits a returned array changes it for every reader.
 */
package jp.co.velmetia.picutecommon.common;

import android.util.SparseArray;

import jp.co.velmetia.picutecommon.util.StringUtils;

public final class AppConfig {

  /**
   * Created on the first getInstance() call and returned by every later call.
   */
  private static AppConfig instance;
  
  private String packageName;
  private String className;
  private String shareText;
  /**
   * Stored by reference; AppPaths exposes this same array as gradientColors, and likewise
   * gradientPositions.
   */
  private int[] gradientColors;
  private float[] gradientPositions;
  private int[] labelWidths;
  private int[] labelHeights;
  private int[] labelTextWidths;
  private int[] labelTextHeights;
  /**
   * The balloon sizes stay 0 when no setter runs.
   */
  private int balloonWidth;
  private int balloonHeight;
  private int balloonTextWidth;
  private int balloonTextHeight;
  /**
   * Read by BaseStore.openDatabase through AppPaths.dbVersion to pick the DatabaseHelper instance;
   * stays 0 if never set.
   */
  private int dbVersion;
  private float[] takePictureButtonRatios;
  private float[] scrapbookButtonRatios;
  private float[] shopButtonRatios;
  /**
   * Copied into AppPaths.versionName when that class loads.
   */
  private String versionName;
  /**
   * Both flags default to false until their setters run.
   */
  private boolean shopEnabled;
  private boolean agreementEnabled;
  /**
   * Raw SparseArray keyed by int id; AppPaths.getClassById casts each looked-up value to Class, so
   * values put here must be Class objects or that cast throws ClassCastException.
   */
  private SparseArray sparseClasses;

  public static AppConfig getInstance() {
    if (instance == null) instance = new AppConfig();
    return instance;
  }

  public void setPackageName(final String packageName) {
    this.packageName = packageName;
  }

  public void setShareText(final String shareText) {
    this.shareText = shareText;
  }

  /**
   * Keeps only the text after the last dot when the name is not blank and contains one:
   * "pkg.sub.MainActivity" gives "MainActivity". Otherwise the value is stored as given. AppPaths
   * uses the result as the app directory name and as appName.
   */
  public void setClassName(final String className) {
    if (StringUtils.isNotBlank(className) && className.contains(".")) {
      this.className = className.substring(className.lastIndexOf(".") + 1);
    } else {
      this.className = className;
    }
  }

  public void setGradientColors(final int[] gradientColors) {
    this.gradientColors = gradientColors;
  }

  public void setGradientPositions(final float[] gradientPositions) {
    this.gradientPositions = gradientPositions;
  }

  public void setLabelWidths(final int[] labelWidths) {
    this.labelWidths = labelWidths;
  }

  public void setLabelHeights(final int[] labelHeights) {
    this.labelHeights = labelHeights;
  }

  public void setLabelTextWidths(final int[] labelTextWidths) {
    this.labelTextWidths = labelTextWidths;
  }

  public void setLabelTextHeights(final int[] labelTextHeights) {
    this.labelTextHeights = labelTextHeights;
  }

  public void setBalloonWidth(final int balloonWidth) {
    this.balloonWidth = balloonWidth;
  }

  public void setBalloonHeight(final int balloonHeight) {
    this.balloonHeight = balloonHeight;
  }

  public void setBalloonTextWidth(final int balloonTextWidth) {
    this.balloonTextWidth = balloonTextWidth;
  }

  public void setBalloonTextHeight(final int balloonTextHeight) {
    this.balloonTextHeight = balloonTextHeight;
  }

  public void setDbVersion(final int dbVersion) {
    this.dbVersion = dbVersion;
  }

  public void setTakePictureButtonRatios(final float[] takePictureButtonRatios) {
    this.takePictureButtonRatios = takePictureButtonRatios;
  }

  public void setScrapbookButtonRatios(final float[] scrapbookButtonRatios) {
    this.scrapbookButtonRatios = scrapbookButtonRatios;
  }

  public void setShopButtonRatios(final float[] shopButtonRatios) {
    this.shopButtonRatios = shopButtonRatios;
  }

  public void setVersionName(final String versionName) {
    this.versionName = versionName;
  }

  public void setSparseClasses(final SparseArray sparseClasses) {
    this.sparseClasses = sparseClasses;
  }

  public void setShopEnabled(final boolean shopEnabled) {
    this.shopEnabled = shopEnabled;
  }

  public void setAgreementEnabled(final boolean agreementEnabled) {
    this.agreementEnabled = agreementEnabled;
  }
  
  public String getPackageName() {
    return packageName;
  }

  public String getShareText() {
    return shareText;
  }

  public String getClassName() {
    return className;
  }

  public int[] getGradientColors() {
    return gradientColors;
  }

  public float[] getGradientPositions() {
    return gradientPositions;
  }

  public int[] getLabelWidths() {
    return labelWidths;
  }

  public int[] getLabelHeights() {
    return labelHeights;
  }

  public int[] getLabelTextWidths() {
    return labelTextWidths;
  }

  public int[] getLabelTextHeights() {
    return labelTextHeights;
  }

  public int getBalloonWidth() {
    return balloonWidth;
  }

  public int getBalloonHeight() {
    return balloonHeight;
  }

  public int getBalloonTextWidth() {
    return balloonTextWidth;
  }

  public int getBalloonTextHeight() {
    return balloonTextHeight;
  }

  public int getDbVersion() {
    return dbVersion;
  }

  public float[] getTakePictureButtonRatios() {
    return takePictureButtonRatios;
  }

  public float[] getScrapbookButtonRatios() {
    return scrapbookButtonRatios;
  }

  public float[] getShopButtonRatios() {
    return shopButtonRatios;
  }

  public String getVersionName() {
    return versionName;
  }

  public SparseArray getSparseClasses() {
    return sparseClasses;
  }

  public boolean getShopEnabled() {
    return shopEnabled;
  }

  public boolean getAgreementEnabled() {
    return agreementEnabled;
  }
  
}
