/*
 * Empty subclass of BaseMenuActivity; APController registers it as screen 12.
 */
package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseMenuActivity;

public class MenuActivity extends BaseMenuActivity
{
}
