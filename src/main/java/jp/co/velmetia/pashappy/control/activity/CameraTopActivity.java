package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseCameraTopActivity;

/**
 * Adds nothing to BaseCameraTopActivity; APController registers it as screen 0.
 */
public class CameraTopActivity extends BaseCameraTopActivity
{
}
