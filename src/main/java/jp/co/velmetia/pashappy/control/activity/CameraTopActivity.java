package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.CameraTopActivity2;

/**
 * Adds nothing to CameraTopActivity2; APController registers it as screen 0.
 */
public class CameraTopActivity extends CameraTopActivity2
{
}
