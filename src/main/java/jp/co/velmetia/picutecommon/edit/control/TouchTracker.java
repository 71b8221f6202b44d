/*
 * Holds a tracked point and radius and can reject sudden jumps. trackEvent turns on a speed filter
 * only for an event whose pointer count differs from a previous non-zero count. While that filter
 * is on, updateTouch ignores moves that are too fast.
 */
package jp.co.velmetia.picutecommon.edit.control;

import android.view.MotionEvent;

public class TouchTracker {
	private int x;
	private int y;
	private float radius;
	private int pointerCount;
	private long lastUpdateNanos;

	private boolean speedFilter;
	boolean active;

	public TouchTracker() {
		active = true;

		radius = 100.0f;
		pointerCount = 0;
		lastUpdateNanos = -1;

		speedFilter = false;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float fRadius) {
		updateTouch(x, y, fRadius);
	}

	public void setPoint(int px, int py) {
		updateTouch(px, py, radius);
	}

	public void updateTouch(int px, int py, float fRadius) {
		// The first call stores position and radius without the speed check.
		if (lastUpdateNanos < 0) {
			lastUpdateNanos = System.nanoTime();
			x = px;
			y = py;
			radius = fRadius;
		} else {
			// dt counts in units of 10 ms. With the filter on and 10 ms elapsed (dt 1), a 20-unit
			// move gives speed 400 and is kept, while a 30-unit move gives 900 and is dropped. A
			// dropped move leaves lastUpdateNanos unchanged.
			float dt = (System.nanoTime() - lastUpdateNanos) * 1e-7f;
			int dx = px - x;
			int dy = py - y;
			float ds2 = dx * dx + dy * dy;
			float speed = speedFilter ? ds2 / (dt * dt) : 0.0f;

			// 速度フィルタ有効時、急激な移動は無視する
			boolean discontinuity = speedFilter && speed > 400.0f;
			if (!discontinuity) {
				x = px;
				y = py;
				radius = fRadius;
				lastUpdateNanos = System.nanoTime();
			}
		}
	}

	public void trackEvent(MotionEvent event) {
		boolean fDiscontinuity;

		// The first event never enables the filter because pointerCount starts at 0. A change from
		// 2 pointers to 1 does enable it.
		fDiscontinuity = 0 != pointerCount && pointerCount != event.getPointerCount();

		setSpeedFilter(fDiscontinuity);
		pointerCount = event.getPointerCount();
	};

	public void setSpeedFilter(boolean enabled) {
		speedFilter = enabled;
	}
}
