/*
 * Turns touches into a live tilt-shift blur preview and hands the final settings to a
 * TiltShiftListener. setType picks Point or Line mode, has the EditBitmapManager build its pixel
 * buffers and centres a fresh TouchTracker. onTouchEvent maps each pointer into image coordinates
 * times previewScale and updates the tracker, plus scale and angle in Line mode. It then redraws
 * through adjustPixelAt or adjustPixels. On ACTION_UP it builds a TiltShiftState, releases the
 * pixels, notifies the listener and drops back to None, so setType must be called again before the
 * next edit.
 */
package jp.co.velmetia.picutecommon.edit.control;

import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.edit.model.TiltShiftState;
import jp.co.velmetia.picutecommon.edit.model.TiltType;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.ModelRenderer;

public class TiltShiftController {
	private ModelRenderer modelRenderer;
	private EditBitmapManager bitmapManager;
	private int viewWidth;
	private int viewHeight;

	private TouchTracker tracker;
	private TiltType mode = TiltType.None;
	private float scale = 1.0f;
	private float angle = 0.0f;
	private PointF center = new PointF();

	private TiltShiftListener listener = null;

	/**
	 * Scratch point filled by toImagePoint and reused by pointerSpan and pointerVector; its value
	 * is only valid right after the call that filled it.
	 */
	private PointF tempPoint = new PointF();

	/**
	 * Leaves the result in tempPoint instead of returning it.
	 */
	private void toImagePoint(float x, float y) {
		modelRenderer.mapPoint(x, y, tempPoint);
		tempPoint.x = tempPoint.x * AppPaths.previewScale;
		tempPoint.y = tempPoint.y * AppPaths.previewScale;
	}

	private void midpoint(MotionEvent event, PointF result) {
		// Each pointer is mapped on its own (the mapping has a translation), then averaged.
		toImagePoint(event.getX(0), event.getY(0));
		result.set(tempPoint.x, tempPoint.y);
		toImagePoint(event.getX(1), event.getY(1));
		result.set((result.x + tempPoint.x) / 2.0f, (result.y + tempPoint.y) / 2.0f);
	}

	private float pointerSpan(MotionEvent event) {
		pointerVector(event, tempPoint);
		return FloatMath.sqrt(tempPoint.x * tempPoint.x + tempPoint.y * tempPoint.y);
	}

	private void pointerVector(MotionEvent event, PointF result) {
		toImagePoint(event.getX(0), event.getY(0));
		float x0 = tempPoint.x;
		float y0 = tempPoint.y;
		toImagePoint(event.getX(1), event.getY(1));
		result.set(tempPoint.x - x0, tempPoint.y - y0);
	}

	private TiltShiftState buildState() {
		if (mode == TiltType.None) {
			return null;
		}

		// Dividing by previewScale turns tracker units back into the units the state stores. x and y
		// are truncated to int.
		return new TiltShiftState(mode, (int) (tracker.getX() / AppPaths.previewScale), (int) (tracker.getY() / AppPaths.previewScale), scale, angle,
				tracker.getRadius() / AppPaths.previewScale);
	}

	/**
	 * マルチタッチに合わせて、トラッキングポイントの位置と幅を更新<br>
	 * (Point Mode)
	 * 
	 * @param event
	 */
	private void updatePointMode(MotionEvent event) {
		// With two pointers the tracker centre is their midpoint and its radius is half their
		// distance: pointers at (0,0) and (60,80) give centre (30,40) and radius 50. Any other
		// count uses the primary pointer and keeps the radius.
		if (event.getPointerCount() == 2) {
			midpoint(event, center);
			tracker.updateTouch((int) center.x, (int) center.y, pointerSpan(event) * 0.5f);
		} else {
			toImagePoint(event.getX(), event.getY());
			tracker.setPoint((int) tempPoint.x, (int) tempPoint.y);
		}
	}

	/**
	 * マルチタッチに合わせて、トラッキングポイントの位置とサイズを更新<br>
	 * (Line Mode)
	 * 
	 * @param event
	 */
	private void updateLineMode(MotionEvent event) {
		if (event.getPointerCount() == 2) {
			midpoint(event, center);
			tracker.updateTouch((int) center.x, (int) center.y, pointerSpan(event) * 0.5f);
			// center is reused as scratch only after the tracker has copied the midpoint. scale
			// takes the y component and angle the negated x component of the vector from pointer 0
			// to pointer 1: pointers at (100,100) and (100,300) give scale 200 and angle 0.
			pointerVector(event, center);
			scale = center.y;
			angle = -center.x;
		} else {
			toImagePoint(event.getX(), event.getY());
			tracker.setPoint((int) tempPoint.x, (int) tempPoint.y);
		}
	}

	/**
	 * A null event redraws from the current tracker state; setType uses this for the first
	 * preview.
	 */
	private void applyTilt(MotionEvent event) {
		if (mode == TiltType.Point) {
			if (event != null) {
				updatePointMode(event);
			}
			bitmapManager.adjustPixelAt(tracker.getX(), tracker.getY(), tracker.getRadius());
		} else {
			if (event != null) {
				updateLineMode(event);
			}
			bitmapManager.adjustPixels(tracker.getX(), tracker.getY(), scale, angle, tracker.getRadius());
		}
	}

	public void setType(TiltType type) {
		mode = type;
		if (type != TiltType.None) {
			bitmapManager.buildPixels();
			// Reset tracking info
			tracker = new TouchTracker();
			// Scales the default radius of 100 into tracker units. This first updateTouch also
			// stores position (0,0), which setPoint then replaces.
			tracker.setRadius(tracker.getRadius() * AppPaths.previewScale);
			// viewWidth and viewHeight were already multiplied by previewScale, so the centre is in
			// the same units as toImagePoint output.
			tracker.setPoint(viewWidth / 2, viewHeight / 2);
			applyTilt(null);
		} else {
			bitmapManager.releasePixels();
		}
	}

	/**
	 * Drops an active blur without notifying the listener, and returns true only if a mode was
	 * active.
	 */
	public boolean reset() {
		boolean retVal = false;
		if (mode != TiltType.None) {
			bitmapManager.releasePixels();
			mode = TiltType.None;
			retVal = true;
		}
		return retVal;
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean retVal = true;

		// ぼかし種別が未設定の場合は処理しない
		if (mode == TiltType.None) {
			// Returning false lets the caller route the event elsewhere; every handled event
			// returns true.
			return false;
		}

		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Tracking before the switch lets a change in pointer count enable the speed filter for
		// this same event.
		tracker.trackEvent(event);

		switch (action) {
			// ACTION_DOWN only moves the tracker; nothing is redrawn until a second finger lands
			// or a move arrives.
			case MotionEvent.ACTION_DOWN:
				if (mode == TiltType.Point) {
					updatePointMode(event);
				} else {
					updateLineMode(event);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (mode == TiltType.Point) {
					updatePointMode(event);
					bitmapManager.adjustPixelAt(tracker.getX(), tracker.getY(), tracker.getRadius());
				} else {
					updateLineMode(event);
					bitmapManager.adjustPixels(tracker.getX(), tracker.getY(), scale, angle, tracker.getRadius());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				applyTilt(event);
				break;
			case MotionEvent.ACTION_UP:
				// The state must be built before mode becomes None, since buildState returns null
				// for None. The listener is called directly, so the constructor needs a non-null
				// one.
				TiltShiftState tilt = buildState();
				bitmapManager.releasePixels();
				listener.onTiltShiftChanged(tilt);
				mode = TiltType.None;
				break;
			default:
				break;
		}

		return retVal;
	}

	public TiltShiftController(int viewWidth, int viewHeight, ModelRenderer modelRenderer, EditBitmapManager bitmapManager, TiltShiftListener listener) {

		this.modelRenderer = modelRenderer;
		this.bitmapManager = bitmapManager;
		this.listener = listener;
		// View size is stored pre-scaled by previewScale to match toImagePoint coordinates.
		this.viewWidth = (int) (viewWidth * AppPaths.previewScale);
		this.viewHeight = (int) (viewHeight * AppPaths.previewScale);
		this.tracker = new TouchTracker();
	}
}
