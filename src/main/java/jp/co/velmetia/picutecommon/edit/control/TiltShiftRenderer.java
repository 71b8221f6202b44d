/*
 * Applies tilt-shift blur to Android Bitmaps through EffectUtil native routines. Each method reads
 * the pixels into an int array, blurs it in place and writes it back. applyTiltShift blurs the
 * whole image once from a saved TiltShiftState, and the two region methods serve repeated preview
 * redraws.
 */
package jp.co.velmetia.picutecommon.edit.control;

import android.graphics.Bitmap;

import jp.co.velmetia.picutecommon.edit.model.TiltShiftState;
import jp.co.velmetia.picutecommon.edit.model.TiltType;
import jp.co.velmetia.picutecommon.util.EffectUtil;

public class TiltShiftRenderer {
	public static void applyTiltShift(Bitmap targetBitmap, TiltShiftState tiltShift) {

		final int w = targetBitmap.getWidth();
		final int h = targetBitmap.getHeight();

		final int[] source = new int[w * h];
		// 現在の状態を保存（画像ピクセルコピー）
		targetBitmap.getPixels(source, 0, w, 0, 0, w, h);

		// Any type other than Point takes the line branch, which also passes the state's vector
		// components.
		if (tiltShift.getType() == TiltType.Point) {
			// ポイントぼかし
			EffectUtil.applyPointBlurNative(source, w, h, tiltShift.getPointX(), tiltShift.getPointY(), tiltShift.getRadius());
		} else {
			// ラインぼかし
			EffectUtil.applyLineBlurNative(source, w, h, tiltShift.getPointX(), tiltShift.getPointY(), tiltShift.getVecX(), tiltShift.getVecY(),
					tiltShift.getRadius());
		}

		// 結果を設定
		targetBitmap.setPixels(source, 0, w, 0, 0, w, h);

	}

	public static void applyLineBlurRegion(Bitmap targetBitmap, int[] backup, int[] buf, float xc, float yc, float angle, float scale, float r) {
		int w = targetBitmap.getWidth();
		int h = targetBitmap.getHeight();
		// buf is refilled from backup before each blur, so repeated preview calls never stack
		// blurs. buf must hold at least backup.length values, and w*h values for setPixels.
		System.arraycopy(backup, 0, buf, 0, backup.length);
		EffectUtil.applyLineBlurRegionNative(buf, targetBitmap.getWidth(), targetBitmap.getHeight(), xc, yc, angle, scale, r);
		targetBitmap.setPixels(buf, 0, w, 0, 0, w, h);
	}

	public static void applyPointBlurRegion(Bitmap targetBitmap, int[] backup, int[] buf, int xc, int yc, float r) {
		int w = targetBitmap.getWidth();
		int h = targetBitmap.getHeight();

		// Same restore-then-blur order as the line variant, so each call blurs the saved pixels,
		// not the last preview.
		System.arraycopy(backup, 0, buf, 0, backup.length);
		EffectUtil.applyPointBlurRegionNative(buf, targetBitmap.getWidth(), targetBitmap.getHeight(), xc, yc, r);
		targetBitmap.setPixels(buf, 0, w, 0, 0, w, h);
	}
}
