/*
 * Holds the position, scale, rotation and id of one placed stamp, along with the paramed dto it
 * draws; the fields are public and are changed in place by the step methods or by set().
 */
package jp.co.velmetia.picutecommon.edit.model;

import java.io.Serializable;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedDto;

public class Stamp implements Serializable {
	private static final long serialVersionUID = 1L;
	private ParamedDto dto;
	// 拡大率と回転角度
	public float scale;
	public float angle;
	// 位置
	public float x;
	public float y;
	public int stampId;
	public Stamp(ParamedDto paramedDto, int newStampId, float newX, float newY, float newScale) {
		stampId = newStampId;
		dto = paramedDto;
		x = newX;
		y = newY;
		scale = newScale;
		angle = 0;
	}
	public ParamedDto getParamedDto() {
		return dto;
	}
	public int getStampId() {
		return stampId;
	}
	public void rotateLeft() {
		// Rotation steps are fixed at 10 in each direction with no wrapping, so angle is not kept
		// within any range.
		angle -= 10;
	}
	public void rotateRight() {
		angle += 10;
	}
	public void scaleDown() {
		// Steps down by 0.1 and then clamps; for example 1.0 becomes 0.9, and any result below the
		// minimum is raised to it.
		scale -= 0.1f;
		// AppPaths.minStampScale is the lower bound. scaleUp has no upper bound.
		if (scale < AppPaths.minStampScale) {
			scale = AppPaths.minStampScale;
		}
	}
	public void scaleUp() {
		scale += 0.1f;
	}
	/**
	 * Values are taken as given, without the minStampScale clamp.
	 */
	public void set(float newX, float newY, float newScale, float newAngle) {
		x = newX;
		y = newY;
		scale = newScale;
		angle = newAngle;
	}
}
