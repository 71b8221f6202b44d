/*
 * Handles taps on the camera frame style list by reading the tapped item from the adapter by
 * position. The first entry of menuItems is reported to the picker listener as a null choice, and
 * any other entry switches the menu to that style through setStyle.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.co.velmetia.picutecommon.adapter.ThumbnailAdapter;
import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;

class CameraFrameStyleClickListener implements AdapterView.OnItemClickListener {
	final CameraFrameMenu menu;
	private final ThumbnailAdapter menuItemAdapter;
	private final List menuItems;
	private final ResourcePickerListener listener;

	CameraFrameStyleClickListener(CameraFrameMenu menu, ThumbnailAdapter menuItemAdapter,
			List menuItems, ResourcePickerListener listener) {
		this.menu = menu;
		this.menuItemAdapter = menuItemAdapter;
		this.menuItems = menuItems;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		ResourceFile selected = (ResourceFile) menuItemAdapter.getItem(position);
		// Identity comparison, not equals: this matches only when the adapter returns the same
		// instance stored at index 0 of menuItems. An empty menuItems makes get(0) throw.
		if (selected == menuItems.get(0)) {
			listener.onResourceChosen(null);
		} else {
			menu.setStyle(selected);
		}
	}

}
