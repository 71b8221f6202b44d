/*
 * Bottom-bar actions, stored as button tags so one click handler can dispatch.
 */
package jp.co.velmetia.picutecommon.control.activity;

enum ActionType {
	ALL_CLEAR, UNDO, REDO, COMPLETE;
}
