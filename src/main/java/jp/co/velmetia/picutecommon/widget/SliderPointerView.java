/*
 * Abstract base view that draws a frame bitmap across its middle band and a full-height pointer
 * bitmap at a horizontal position between 0 and 1. The constructor loads the pointer and then
 * calls initialize, where subclasses supply frameBitmap, which onDraw draws unconditionally. In
 * the layout editor neither bitmap is loaded and the view only shows a red background.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import jp.co.velmetia.picutecommon.DrawableIds;

/**
 * ポインタを持つスライダーレイアウトの基底クラス。
 * 
 */
public abstract class SliderPointerView extends View {
	private Rect frameRect = new Rect();
	private Rect pointerRect = new Rect();
	
	/**
	 * 0.0(左端)から1.0(右端)の値でポインタの位置を示す。
	 */
	protected float position = 0.5f;
	
	protected Bitmap frameBitmap;
	protected Bitmap pointerBitmap;
	

	public SliderPointerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (isInEditMode()) {
			setBackgroundColor(Color.RED);
		} else {
			pointerBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.pointer_color);
			
			initialize(context);
		}
	}
	
	/**
	 * サブクラス固有の初期化を行う。
	 */
	protected abstract void initialize(Context context);
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (!isInEditMode()) {
			int w = this.getWidth();
			int h = this.getHeight();
			
			// The frame is inset by 15% of the height at top and bottom; for h = 100 it spans y 15
			// to 85.
			int frameTop = (int) (h * 0.15f);
			frameRect.set(0, frameTop, w, h - frameTop);
			canvas.drawBitmap(frameBitmap, null, frameRect, null);
			
			// ポインタは縦の大きさはViewに合わせ、元の比率から横幅を算出
			int pw = pointerBitmap.getWidth();
			// Maps bitmap height to view height; a 20x50 pointer in a 100 px tall view gets ratio
			// 2 and a drawn width of 40.
			float ratio = (float) h / (float) pointerBitmap.getHeight();
			float adjusted = pw * ratio;
			
			// ポインタの描画座標は、指定位置から真ん中にずれたところ
			int left = (int) (w * position - (adjusted/2));
			
			// 画像の両端から1/4は消えてもよい
			float limitLeft = -adjusted * 0.25f;
			// Example: w = 200 and adjusted = 40 give limits -10 and 170; position 1.0 gives left
			// 180, which is clamped to 170, so 10 px (a quarter) hangs off the right edge.
			float limitRight = w - adjusted * 0.75f;
			if (left < limitLeft) {
				left = (int) (limitLeft);
			} else if (left > limitRight) {
				left = (int) limitRight;
			}
			pointerRect.set(left, 0, (int) (left + adjusted), h);
			
			canvas.drawBitmap(pointerBitmap, null, pointerRect, null);
		}
	}

}
