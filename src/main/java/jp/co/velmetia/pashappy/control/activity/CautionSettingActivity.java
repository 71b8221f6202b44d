package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseCautionSettingActivity;

/**
 * Adds nothing to BaseCautionSettingActivity; APController registers it as screen 9.
 */
public class CautionSettingActivity extends BaseCautionSettingActivity
{
}
