/*
 * A slider whose track is a gradient bitmap; the color under the pointer is sampled directly from
 * that bitmap. initialize, the base class hook, creates the gradient, caches the starting color
 * and installs the touch listener. notifyColorChanged samples the color again and passes it to the
 * registered listener, if there is one.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import jp.co.velmetia.picutecommon.util.BitmapUtils;

public class ColorSlider extends SliderPointerView {

	private ColorChangeListener colorChangeListener;
	private int color = 0;

	public ColorSlider(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	final void notifyColorChanged() {
		color = getColor();
		if (colorChangeListener != null) {
			colorChangeListener.onColorChanged(color);
		}
	}

	@Override
	protected void initialize(Context context) {
		this.frameBitmap = BitmapUtils.createGradientBitmap(context);
		color = getColor();
		this.setOnTouchListener(new ColorSliderTouchListener(this));
	}

	public int getColor() {
		int width = this.frameBitmap.getWidth();
		int height = this.frameBitmap.getHeight();
		// position is taken as a fraction of the width. For a width of 200, position 0.5 gives x =
		// 100, and position 1.0 gives 200, which is clamped to 199. Negative positions clamp to 0,
		// and the row sampled is always the vertical middle.
		int x = (int) (this.position * width);
		if (x >= width) {
			x = width - 1;
		}
		x = x < 0 ? 0 : x;
		return this.frameBitmap.getPixel(x, height / 2);
	}

	public void setOnColorChangeListener(ColorChangeListener colorChangeListener) {
		this.colorChangeListener = colorChangeListener;
	}
}
