/*
 * Handles taps on the camera frame menu's close button by calling onClose on the
 * ResourcePickerListener given at construction; nothing else happens on the tap.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;

class CameraFrameButtonClickListener implements View.OnClickListener {

	final CameraFrameMenu menu;
	private final ResourcePickerListener listener;

	CameraFrameButtonClickListener(CameraFrameMenu menu, ResourcePickerListener listener) {
		this.menu = menu;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClose();
	}

}
