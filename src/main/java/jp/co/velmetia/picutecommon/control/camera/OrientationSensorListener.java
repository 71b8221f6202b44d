/*
 * Sorts each sensor reading into a screen side and calls the matching method on the manager's
 * listener, but only when that side differs from the last one reported; side and lastSide carry
 * state between events.
 */
package jp.co.velmetia.picutecommon.control.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import jp.co.velmetia.picutecommon.control.camera.OrientationManager.Side;

class OrientationSensorListener implements SensorEventListener {
	final OrientationManager manager;

	private float axisX;
	private float axisY;
	private float axisZ;

	private Side side;
	private Side lastSide;

	OrientationSensorListener(OrientationManager manager) {
		this.manager = manager;
		// Both start null, so no callback fires until a reading first falls inside one of the
		// ranges.
		this.side = null;
		this.lastSide = null;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		this.axisX = event.values[0];
		this.axisY = event.values[1];
		this.axisZ = event.values[2];

		// Y is tested before Z, so Y wins: Y=-90 with Z=60 gives TOP. A reading outside every
		// range keeps the previous side.
		if (this.axisY < -45 && this.axisY > -135) {
			this.side = Side.TOP;
		} else if (this.axisY > 45 && this.axisY < 135) {
			this.side = Side.BOTTOM;
		} else if (this.axisZ > 45) {
			this.side = Side.RIGHT;
		} else if (this.axisZ < -45) {
			this.side = Side.LEFT;
		}
		// notify only when the detected side changes
		if (this.side != null && !this.side.equals(this.lastSide)) {
			switch (this.side) {
			case TOP:
				this.manager.listener.setOrientationDefault(); break;
			case BOTTOM:
				this.manager.listener.setOrientationUpsideDown(); break;
			case RIGHT:
				this.manager.listener.setOrientationRight(); break;
			case LEFT:
				this.manager.listener.setOrientationLeft(); break;
			}
			// Updated only after a callback, so repeated readings of the same side stay silent.
			this.lastSide = this.side;
		}
	}
}
