package jp.co.velmetia.picutecommon.widget;

import android.view.View;
import android.widget.AdapterView;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

class BGSelectMenuClickListener implements AdapterView.OnItemClickListener {
	final BGSelectMenu menu;
	
	BGSelectMenuClickListener(BGSelectMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		// The tapped cell's tag must be a ResourceDto; it goes to the menu's selectListener.
		ResourceDto data = (ResourceDto) view.getTag();
		menu.selectListener.onBackgroundSelected(data);
	}
}
