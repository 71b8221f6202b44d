package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.CautionSettingActivity2;

/**
 * Adds nothing to CautionSettingActivity2; APController registers it as screen 9.
 */
public class CautionSettingActivity extends CautionSettingActivity2
{
}
