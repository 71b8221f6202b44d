/*
 * Manages registration with SensorManager for the orientation sensor. The
 * OrientationSensorListener is built with this manager, and the given OrientationListener is kept
 * in a package-visible field; isSensorAvailable only checks that such a sensor exists and
 * registers nothing.
 */
package jp.co.velmetia.picutecommon.control.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

/**
 * Listens to the first TYPE_ORIENTATION sensor and keeps the OrientationListener given to
 * startListening.
 */
public class OrientationManager {

    private SensorManager sensorManager;

    private Sensor sensor;

    OrientationListener listener;

    private Boolean sensorAvailable;

    private boolean listening = false;

    private SensorEventListener sensorListener = new OrientationSensorListener(this);

    public void startListening(OrientationListener listener, Context context) {
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);

        // With no orientation sensor, nothing is registered, the listener is not stored, and
        // listening keeps its old value.
        if (sensors.size() > 0) {
            sensor = sensors.get(0);
            // listening mirrors the result of registerListener, which is false when the
            // registration is refused.
            listening = sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            this.listener = listener;
        }
    }

    public boolean isListening() {
        return listening;
    }

    public boolean isSensorAvailable(Context context) {
        // The answer is cached after the first call, including false from a null context, so later
        // calls ignore their context.
        if (sensorAvailable == null) {
            if (context != null) {
                sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
                sensorAvailable = sensors.size() > 0;
            } else {
                sensorAvailable = false;
            }
        }
        return sensorAvailable;
    }

    public void stopListening() {
        // listening is cleared even if unregistering fails; sensorListener is removed from every
        // sensor, and any exception is swallowed.
        listening = false;
        try {
            if (sensorManager != null && sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {

        }
    }

    enum Side {
        TOP, BOTTOM, LEFT, RIGHT
    }

}
