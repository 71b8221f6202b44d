/*
 * Draws a single line of text centered in a pill-shaped, semi-transparent gray badge with a gray
 * outline, all sized from the view's height. setText stores the text and requests a redraw. Blank
 * text draws nothing beyond the base View, and in the layout editor a placeholder text is used.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import jp.co.velmetia.picutecommon.util.StringUtils;

/**
 * コピーライトViewクラス。
 */
public class CopyrightView extends View {

	private Paint paint = new Paint();
	private RectF textBounds = new RectF();
	private String text;

	public CopyrightView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (isInEditMode()) {
			text = "copyright";
		}

		if (StringUtils.isBlank(text)) {
			super.onDraw(canvas);
			return;
		}
				
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		int width = getWidth();
		int height = getHeight();

		// テキストのスケール調整
		paint.setTextSize(height * 0.7f);
		float textWidth = paint.measureText(text);
		// ascent is negative, so its negation is the distance from the top of the line to the
		// baseline, and textHeight is the full line height.
		float textOffset = -paint.ascent();
		float textHeight = textOffset + paint.descent();
		// Centers the text horizontally; the value goes negative when the text is wider than the
		// view.
		float textLeft = (width - textWidth) * 0.5f;

		// テキストを囲む枠
		textBounds.set(textLeft - 10, 0, textLeft + textWidth + 12, height);
		paint.setColor(Color.argb(200, 105, 105, 105));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(textBounds, height / 2.0f, height / 2.0f, paint);

		// 枠線
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(textBounds, height / 2.0f, height / 2.0f, paint);

		// テキスト
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		// The baseline puts the line box in the vertical middle: its top sits at (height −
		// textHeight) / 2, plus the ascent offset.
		canvas.drawText(text, textLeft, (height - textHeight) * 0.5f
				+ textOffset, paint);

		super.onDraw(canvas);
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}
}
