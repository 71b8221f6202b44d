/*
 * Holds one tilt-shift setting: its shape, an integer focus point, a direction vector and a
 * radius, all fixed at construction and read through getters. PicuteModel holds null instead of an
 * instance when no tilt-shift is applied.
 */
package jp.co.velmetia.picutecommon.edit.model;

import java.io.Serializable;

/*
 * ぼかしエフェクトのオンオフ
 * オンの場合、どの形で、どういったサイズ、向きか
 */
public class TiltShiftState implements Serializable {
	private static final long serialVersionUID = 1L;
	private TiltType type;
	/** ティルトシフトのピンぼけ地点の座標 */
	private int pointX;
	private int pointY;
	/** ティルトシフトのピンぼけ地点の向きのベクトル */
	private float vecX;
	private float vecY;
	/** ピンボケ中心からの半径的な */
	private float radius;
	public TiltShiftState(TiltType newType, int newPointX, int newPointY, float newVecX, float newVecY, float newRadius) {
		type = newType;
		pointX = newPointX;
		pointY = newPointY;
		vecX = newVecX;
		vecY = newVecY;
		radius = newRadius;
	}
	public int getPointX() {
		return pointX;
	}
	public int getPointY() {
		return pointY;
	}
	public float getRadius() {
		return radius;
	}
	public TiltType getType() {
		return type;
	}
	public float getVecX() {
		return vecX;
	}
	public float getVecY() {
		return vecY;
	}
}
