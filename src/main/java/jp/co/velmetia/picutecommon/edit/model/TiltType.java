/*
 * Tilt-shift shapes; PicuteModel reports None when no tilt-shift state is set.
 */
package jp.co.velmetia.picutecommon.edit.model;

public enum TiltType {
	Point,
	Line,
	None
}
