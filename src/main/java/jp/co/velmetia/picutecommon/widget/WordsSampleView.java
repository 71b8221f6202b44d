/*
 * Preview view that draws its text, or "Sample" when none is set, through LabelPainter using the
 * paint's typeface and color plus the frame color, frame and bold flags, and scale. applyLabel and
 * applyWords prepare the paint and flags for a label or a words resource. None of the setters
 * invalidate, so the caller must trigger a redraw.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceWordsDto;
import jp.co.velmetia.picutecommon.edit.render.LabelPainter;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

public class WordsSampleView extends View {
	private boolean hasFrame = false;
	private boolean bold = false;

	private Paint paint = new Paint();
	private String text;
	private int textColor = Color.BLACK;
	private int frameColor = Color.WHITE;
	/**
	 * Multiplied by AppPaths.textSizeRatio at draw time: 0.8 for a default label, 0.5 for a custom
	 * one, and 1 until applyLabel runs.
	 */
	private float scale = 1;

	public WordsSampleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void applyLabel(ResourceLabelDto label, boolean useDefault) {
		if (useDefault) {
			Typeface typeFace = PicuteUtil.loadTypeface(getContext(), label.getFont());
			paint.setTypeface(typeFace);
			scale = 0.8f;
		} else {
			scale = 0.5f;
		}
		// Labels always draw without frame or bold, which undoes anything applyWords set earlier.
		hasFrame = false;
		bold = false;
	}

	/**
	 * scale keeps whatever value a previous applyLabel left, or 1 if none ran.
	 */
	public void applyWords(ResourceWordsDto words) {
		Typeface typeFace = PicuteUtil.loadTypeface(getContext(), words.getFont());
		paint.setTypeface(typeFace);
		hasFrame = words.getHavaFrame();
		bold = words.getIsBold();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The local variable shadows the field, so the "Sample" fallback never overwrites it.
		String text = this.text == null ? "Sample" : this.text;
		LabelPainter.drawTextWithShadow(canvas, paint, text, textColor, frameColor, hasFrame, bold,
				width, height, scale * AppPaths.textSizeRatio);
		super.onDraw(canvas);
	}

	public void setFrameColor(int frameColor) {
		this.frameColor = frameColor;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		// The paint color is set as well as the textColor that is passed to LabelPainter.
		this.paint.setColor(textColor);
	}
}
