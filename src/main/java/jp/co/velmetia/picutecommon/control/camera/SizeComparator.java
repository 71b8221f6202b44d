/*
 * Orders camera sizes by width plus height, ascending: 640x480 (sum 1120) comes before 800x600
 * (1400), and 800x480 and 640x640 (both 1280) compare equal.
 */
package jp.co.velmetia.picutecommon.control.camera;

import android.hardware.Camera;

import java.util.Comparator;

class SizeComparator implements Comparator {
    final CameraManager manager;

    SizeComparator(CameraManager manager) {
        this.manager = manager;
    }

    public int compareSizes(Camera.Size a, Camera.Size b) {
        return a.width + a.height - (b.width + b.height);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareSizes((Camera.Size)a, (Camera.Size)b);
    }
}
