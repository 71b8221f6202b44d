/*
 * Animation listener for the camera activity's autofocus indicator: when an animation ends it
 * makes the indicator invisible and removes the animation from it, while start and repeat events
 * do nothing.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final BaseCameraActivity activity;

    FadeOutListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.autoFocusIndicator.setVisibility(View.INVISIBLE);
        activity.autoFocusIndicator.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Does nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Does nothing
    }
}
