/*
 * Empty subclass of AboutActivity; APController registers it as screen 11.
 */
package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.AboutActivity;

public class AppAboutActivity extends AboutActivity
{
}
