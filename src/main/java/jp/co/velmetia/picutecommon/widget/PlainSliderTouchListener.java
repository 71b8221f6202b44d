/*
 * Makes a PlainSlider's pointer follow touch down and move events: stores x divided by width,
 * notifies any rate listener, and redraws.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.MotionEvent;
import android.view.View;

class PlainSliderTouchListener implements View.OnTouchListener {
	final PlainSlider slider;
	
	PlainSliderTouchListener(PlainSlider slider) {
		this.slider = slider;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			// Not clamped; for example, x = -20 on a 200 px view gives -0.1.
			slider.position = x / slider.getWidth();
			if (slider.rateListener != null) {
				slider.rateListener.onValueChanged(slider.position);
			}
			slider.invalidate();
			break;
		}
		
		// Consumes the gesture so later MOVE events keep arriving.
		return true;
	}
}
