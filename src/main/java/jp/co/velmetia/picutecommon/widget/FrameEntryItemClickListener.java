/*
 * Item tap handler that reads the ResourceFile stored as the tapped view's tag and passes it, with
 * the menu, to FrameMenu's static selectFrame.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;
import android.widget.AdapterView;

import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;

class FrameEntryItemClickListener implements AdapterView.OnItemClickListener {
    final FrameMenu menu;

    FrameEntryItemClickListener(FrameMenu menu) {
        this.menu = menu;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResourceFile resource = (ResourceFile) view.getTag();
        FrameMenu.selectFrame(this.menu, resource);
    }
}
