/*
 * Draws the current photo bitmap, scaled into a rectangle fitted inside this view, using the color
 * filter supplied by the bitmap manager. Nothing is drawn until updateBounds has been called.
 * updateBounds stores the manager, computes the fitted rectangle from the view size and the photo
 * size, requests a redraw and returns that rectangle to the caller. Because it reads getWidth and
 * getHeight, it gives a useful result only after layout.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.util.BitmapUtils;

/**
 * 背景画像(被写体)描画Viewクラス
 */
public class BackView extends View {

	private Rect bounds;
	private Paint paint = new Paint();
	private EditBitmapManager bitmapManager;

	public BackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Color 0 is fully transparent, so views underneath show through wherever the photo does
		// not cover.
		this.setBackgroundColor(0);
	}

	public Rect updateBounds(EditBitmapManager bitmapManager) {
		this.bitmapManager = bitmapManager;
		int w = bitmapManager.getPhotoWidth();
		int h = bitmapManager.getPhotoHeight();
		// The arguments are the view size first and the photo size second; before layout both view
		// dimensions are 0.
		bounds = BitmapUtils.calculateFitRect(getWidth(), getHeight(), w, h);
		invalidate();
		return bounds;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		boolean editMode = this.isInEditMode();
		// Nothing is drawn until updateBounds has supplied a model and that model reports ready.
		// bounds is set in the same call as bitmapManager, so it is non-null here.
		if (editMode || bitmapManager == null || !bitmapManager.isReady()) {
			return;
		}

		Bitmap bmp = bitmapManager.getCurrentBitmap();
		if (bmp == null) {
			return;
		}

		ColorFilter cf = bitmapManager.getColorFilter();
		// paint is reused across draws, so a null filter from the manager clears any filter set on
		// an earlier frame.
		paint.setColorFilter(cf);
		paint.setFilterBitmap(true);
			
		// A null source rectangle draws the whole bitmap, scaled into bounds.
		canvas.drawBitmap(bmp, null, bounds, paint);
	}
}
