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
  private int[] sizeArray;
  private float[] floatArray;
  private int[] colorArray;
  private int[] gridArray;
  private int[] layoutArray;
  private int[] iconArray;
  private int width;
  private int height;
  private int maxCount;
  private int minCount;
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
  public void setSizeArray(final int[] sizeArray) {
    this.sizeArray = sizeArray;
  }

  public void setFloatArray(final float[] floatArray) {
    this.floatArray = floatArray;
  }

  public void setColorArray(final int[] colorArray) {
    this.colorArray = colorArray;
  }

  public void setGridArray(final int[] gridArray) {
    this.gridArray = gridArray;
  }

  public void setLayoutArray(final int[] layoutArray) {
    this.layoutArray = layoutArray;
  }

  public void setIconArray(final int[] iconArray) {
    this.iconArray = iconArray;
  }

  public void setWidth(final int width) {
    this.width = width;
  }

  public void setHeight(final int height) {
    this.height = height;
  }

  public void setMaxCount(final int maxCount) {
    this.maxCount = maxCount;
  }

  public void setMinCount(final int minCount) {
    this.minCount = minCount;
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

  public int[] getSizeArray() {
    return sizeArray;
  }

  public float[] getFloatArray() {
    return floatArray;
  }

  public int[] getColorArray() {
    return colorArray;
  }

  public int[] getGridArray() {
    return gridArray;
  }

  public int[] getLayoutArray() {
    return layoutArray;
  }

  public int[] getIconArray() {
    return iconArray;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getMaxCount() {
    return maxCount;
  }

  public int getMinCount() {
    return minCount;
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
