/*
 * Empty subclass of BaseInfoActivity; APController registers it as screen 6.
 */
package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseInfoActivity;

public class InfoActivity extends BaseInfoActivity
{
}
