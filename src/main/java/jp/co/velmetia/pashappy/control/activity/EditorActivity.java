/*
 * Empty subclass of BaseEditorActivity; APController registers it as screen 2.
 */
package jp.co.velmetia.pashappy.control.activity;

import jp.co.velmetia.picutecommon.control.activity.BaseEditorActivity;

public class EditorActivity extends BaseEditorActivity
{
}
