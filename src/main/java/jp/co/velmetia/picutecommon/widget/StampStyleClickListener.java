/*
 * Forwards a tap on the style list to StampMenu.selectStyle, which uses the cell's ResourceFile
 * tag to reload the grid for that style.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;
import android.widget.AdapterView;

import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;

class StampStyleClickListener implements AdapterView.OnItemClickListener {
	final StampMenu stampMenu;

	StampStyleClickListener(StampMenu menu) {
		this.stampMenu = menu;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		ResourceFile data = (ResourceFile) view.getTag();
		StampMenu.requestSelectStyle(stampMenu, data);
	}
}
