/*
 * On a pen item tap, hides the pen menu first, then passes the ResourcePenDto stored as the tapped
 * view's tag to PenSelectMenu's static showDialog.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;
import android.widget.AdapterView;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourcePenDto;

class PenSelectItemClickListener implements AdapterView.OnItemClickListener {
    final PenSelectMenu menu;

    PenSelectItemClickListener(PenSelectMenu menu) {
        this.menu = menu;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.menu.hide();

        ResourcePenDto option = (ResourcePenDto) view.getTag();
        PenSelectMenu.showDialog(menu, option);
    }
}
