/*
 * Empty subclass of BaseInfoCautionActivity; APController registers it as screen 7.
 */
package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseInfoCautionActivity;

public class InfoCautionActivity extends BaseInfoCautionActivity
{
}
