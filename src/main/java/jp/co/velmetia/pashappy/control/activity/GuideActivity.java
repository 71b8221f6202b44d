/*
 * Empty subclass of BaseGuideActivity; APController registers it as screen 5.
 */
package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseGuideActivity;

public class GuideActivity extends BaseGuideActivity
{
}
