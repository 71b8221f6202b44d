package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseCameraActivity;

/**
 * Adds nothing to BaseCameraActivity; APController registers it as screen 1.
 */
public class CameraActivity extends BaseCameraActivity
{
}
