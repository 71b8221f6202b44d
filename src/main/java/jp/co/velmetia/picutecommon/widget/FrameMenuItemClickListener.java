/*
 * Item tap handler that reads the ResourceDto stored as the tapped view's tag and passes it, with
 * the menu, to FrameMenu's static applyResource.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;
import android.widget.AdapterView;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

class FrameMenuItemClickListener implements AdapterView.OnItemClickListener {
    final FrameMenu menu;

    FrameMenuItemClickListener(FrameMenu menu) {
        this.menu = menu;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResourceDto res = (ResourceDto) view.getTag();
        FrameMenu.applyResource(this.menu, res);
    }
}
