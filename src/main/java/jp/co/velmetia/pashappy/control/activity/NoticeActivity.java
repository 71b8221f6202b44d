/*
 * Empty subclass of BaseNoticeActivity; APController registers it as screen 8.
 */
package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseNoticeActivity;

public class NoticeActivity extends BaseNoticeActivity
{
}
