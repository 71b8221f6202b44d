/*
 * Handles a tap on a gallery effect: stores it as the menu's selected effect, reports it to the
 * listener as applied, and moves the selection highlight to the tapped view.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;
import android.widget.AdapterView;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.adapter.EffectListAdapter;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;

class EffectItemClickListener implements AdapterView.OnItemClickListener {
    private final EffectListAdapter adapter;

    final EffectSelectMenu menu;

    EffectItemClickListener(EffectSelectMenu menu, EffectListAdapter adapter) {
        this.menu = menu;
        this.adapter = adapter;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // Each item view must carry a ResourceEffectDto as its tag, or this cast throws.
        ResourceEffectDto effect = (ResourceEffectDto) view.getTag();

        this.menu.selectedEffect = effect;
        this.menu.listener.onEffectApplied(effect);

        // Clears the background of every child the gallery currently holds before highlighting the
        // tapped view, so only one attached view shows the selection; the position is also stored
        // in the adapter.
        int childCount = this.menu.gallery.getChildCount();
        for (int k = 0; k < childCount; k++) {
            this.menu.gallery.getChildAt(k).setBackgroundDrawable(null);
        }
        view.setBackgroundResource(DrawableIds.select_point);
        this.adapter.setSelectedPosition(position);
    }
}
