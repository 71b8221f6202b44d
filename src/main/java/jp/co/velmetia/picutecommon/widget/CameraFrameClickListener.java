/*
 * Turns a tap on a camera frame grid cell into a resource choice: the cell's tag is cast to
 * ResourceDto and passed to the picker listener's onResourceChosen.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;
import android.widget.AdapterView;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

class CameraFrameClickListener implements AdapterView.OnItemClickListener {
	final CameraFrameMenu menu;
	private final ResourcePickerListener listener;

	CameraFrameClickListener(CameraFrameMenu menu, ResourcePickerListener listener) {
		super();
		this.menu = menu;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		// The adapter must tag each cell view with its ResourceDto; any other tag type throws
		// ClassCastException, and a null tag is passed on as null.
		ResourceDto data = (ResourceDto) view.getTag();
		listener.onResourceChosen(data);
	}
}
