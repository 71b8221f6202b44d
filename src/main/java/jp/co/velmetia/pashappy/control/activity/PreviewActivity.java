package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BasePreviewActivity;

/**
 * Adds nothing to BasePreviewActivity; APController registers it as screen 4.
 */
public class PreviewActivity extends BasePreviewActivity
{
}
