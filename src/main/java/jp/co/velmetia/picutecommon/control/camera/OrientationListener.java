package jp.co.velmetia.picutecommon.control.camera;

/**
 * Receives the device's orientation from OrientationManager, once each time the side facing up
 * changes.
 */
public interface OrientationListener {

    /** The device is held upright. */
    public void setOrientationDefault();

    /** The device is turned to its left side. */
    public void setOrientationLeft();

    /** The device is turned to its right side. */
    public void setOrientationRight();

    /** The device is held upside down. */
    public void setOrientationUpsideDown();
}
