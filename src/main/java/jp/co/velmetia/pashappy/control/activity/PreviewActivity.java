package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.PreviewActivity2;

/**
 * Adds nothing to PreviewActivity2; APController registers it as screen 4.
 */
public class PreviewActivity extends PreviewActivity2
{
}
