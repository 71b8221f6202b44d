package jp.co.velmetia.picutecommon.common;

import android.util.SparseArray;

import jp.co.velmetia.picutecommon.util.StringUtils;

/**
 * Process-wide holder of the values AppPaths copies at class load. Setters called after AppPaths
 * is loaded do not reach its final fields.
 */
public final class AppConfig {

  private static AppConfig instance;
  
  private String packageName;
  private String className;
  private String dataDir;
  private int[] gradientColors;
  private float[] gradientPositions;
  private int[] labelWidths;
  private int[] labelHeights;
  private int[] labelTextWidths;
  private int[] labelTextHeights;
  private int balloonWidth;
  private int balloonHeight;
  private int balloonTextWidth;
  private int balloonTextHeight;
  private int outCount;
  private float[] scaleArray;
  private float[] offsetArray;
  private float[] rotationArray;
  private String versionName;
  private boolean debugFlag;
  private boolean testFlag;
  private SparseArray sparseClasses;

  /**
   * Created lazily on the first call. Until the setters run, every field is null, zero or false.
   */
  public static AppConfig getInstance() {
    if (instance == null) instance = new AppConfig();
    return instance;
  }

  public void setPackageName(final String packageName) {
    this.packageName = packageName;
  }

  public void setDataDir(final String dataDir) {
    this.dataDir = dataDir;
  }

  /**
   * Keeps only the text after the last dot, so "a.b.Foo" is stored as "Foo" and "a.b." as an empty
   * string. Null, blank or dotless names are stored unchanged.
   */
  public void setClassName(final String className) {
    if (StringUtils.isNotBlank(className) && className.contains(".")) {
      this.className = className.substring(className.lastIndexOf(".") + 1);
    } else {
      this.className = className;
    }
  }

  /**
   * Arrays are kept by reference, here and in the other array setters. Later changes to the
   * caller's array show through the getters.
   */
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

  public void setOutCount(final int outCount) {
    this.outCount = outCount;
  }

  public void setScaleArray(final float[] scaleArray) {
    this.scaleArray = scaleArray;
  }

  public void setOffsetArray(final float[] offsetArray) {
    this.offsetArray = offsetArray;
  }

  public void setRotationArray(final float[] rotationArray) {
    this.rotationArray = rotationArray;
  }

  public void setVersionName(final String versionName) {
    this.versionName = versionName;
  }

  public void setSparseClasses(final SparseArray sparseClasses) {
    this.sparseClasses = sparseClasses;
  }

  public void setDebugFlag(final boolean debugFlag) {
    this.debugFlag = debugFlag;
  }

  public void setTestFlag(final boolean testFlag) {
    this.testFlag = testFlag;
  }
  
  public String getPackageName() {
    return packageName;
  }

  public String getDataDir() {
    return dataDir;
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

  public int getOutCount() {
    return outCount;
  }

  public float[] getScaleArray() {
    return scaleArray;
  }

  public float[] getOffsetArray() {
    return offsetArray;
  }

  public float[] getRotationArray() {
    return rotationArray;
  }

  public String getVersionName() {
    return versionName;
  }

  public SparseArray getSparseClasses() {
    return sparseClasses;
  }

  public boolean getDebugFlag() {
    return debugFlag;
  }

  public boolean getTestFlag() {
    return testFlag;
  }
  
}
