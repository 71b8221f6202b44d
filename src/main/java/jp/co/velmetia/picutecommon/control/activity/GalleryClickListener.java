package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * Listener for the gallery button.
 * Simply opens the image picker.
 */
class GalleryClickListener implements View.OnClickListener {
    /**
     * Parent activity.
     */
    final BaseCameraActivity owner;
    GalleryClickListener(BaseCameraActivity owner) {
        this.owner = owner;
    }

    /**
     * On Click event processing.
     * Opens the image picker via {@link BaseCameraActivity#pickImage()}
     */
    public void onClick(View v) {
        // Each click calls pickImage once; the listener keeps no state between clicks.
        owner.pickImage();
    }
}
