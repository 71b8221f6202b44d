/*
 * Sets a color slider's position from where a finger touches or drags, then calls
 * notifyColorChanged and redraws the slider.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.MotionEvent;
import android.view.View;

class ColorSliderTouchListener implements View.OnTouchListener {
    final ColorSlider slider;

    ColorSliderTouchListener(ColorSlider slider) {
        this.slider = slider;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float w = slider.getWidth();
                // Position is the touch x as a fraction of the slider width, so x 150 on a
                // 300-wide slider gives 0.5; the value is not clamped, so a drag past either edge
                // gives less than 0 or more than 1.
                slider.position = x / w;
                slider.notifyColorChanged();
                slider.invalidate();
                break;
        }

        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this listener.
        return true;
    }
}
