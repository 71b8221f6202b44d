package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.CameraActivity2;

/**
 * Adds nothing to CameraActivity2; APController registers it as screen 1.
 */
public class CameraActivity extends CameraActivity2
{
}
