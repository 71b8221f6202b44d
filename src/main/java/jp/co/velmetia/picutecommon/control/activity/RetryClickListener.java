package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * Listener for the Retry button.
 * Simply launches loading once again.
 */
class RetryClickListener implements View.OnClickListener {
    /**
     * Parent activity.
     */
    final BaseCameraActivity owner;
    RetryClickListener(BaseCameraActivity owner) {
        this.owner = owner;
    }

    /**
     * On Click event processing.
     * Starts loading once again via {@link BaseCameraActivity#retryLoading()}
     */
    public void onClick(View v) {
        // Each click calls retryLoading once; the listener keeps no state between clicks.
        owner.retryLoading();
    }
}
