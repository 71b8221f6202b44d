/*
 * Touch handler that on each touch event, down, move and up alike, shows the autofocus indicator
 * with its fade-out animation and asks the camera controller for autofocus.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.MotionEvent;
import android.view.View;

/** タッチ時のアニメーションリスナー */
class TouchAnimListener implements View.OnTouchListener {

    final BaseCameraActivity activity;

    TouchAnimListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.autoFocusIndicator.startAnimation(activity.fadeOutAnimation);
        activity.autoFocusIndicator.setVisibility(View.VISIBLE);

        activity.cameraController.requestAutoFocus();
        // Returning false leaves the event unconsumed.
        return false;
    }
}
