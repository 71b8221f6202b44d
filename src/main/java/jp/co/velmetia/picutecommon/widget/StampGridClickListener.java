/*
 * Routes taps on the stamp grid. On the label tab ("04") the cell's tag is a List that opens the
 * font dialog. On any other tab the tag is a ResourceDto that StampMenu applies.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

class StampGridClickListener implements AdapterView.OnItemClickListener {
	final StampMenu stampMenu;

	StampGridClickListener(StampMenu menu) {
		this.stampMenu = menu;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		if ("04".equals(stampMenu.menuType)) {
			List data = (List) view.getTag();
			StampMenu.requestListDialog(stampMenu, data);
		} else {
			ResourceDto data = (ResourceDto) view.getTag();
			StampMenu.requestApplyResource(stampMenu, data);
		}
	}
}
