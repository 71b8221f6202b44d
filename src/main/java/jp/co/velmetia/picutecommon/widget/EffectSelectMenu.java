/*
 * A bottom menu that, once bind has supplied the resource store, bitmap manager and listener,
 * fills a gallery with unused effect resources on every show and highlights the effect carried by
 * the given parameters. show must follow bind, since it reads resourceStore and bitmapManager
 * straight away. Clicks on the OK button and on gallery items go to separate listener classes,
 * built with this menu and, for items, the adapter. The fields listener, gallery and
 * selectedEffect are package-visible, so those same-package classes can reach them.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import java.util.List;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedEffectDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;
import jp.co.velmetia.picutecommon.control.store.ResourceStore;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.adapter.EffectListAdapter;

public class EffectSelectMenu extends RelativeLayout {

    private ResourceStore resourceStore;
    private EditBitmapManager bitmapManager;
    ResourceEffectListener listener;
    Gallery gallery;
    ResourceEffectDto selectedEffect;

    public EffectSelectMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.menu_effect_select, this);
        // The OK listener is attached once here, so it stays in place across every later show
        // call.
        findViewById(IdRes.btnOk).setOnClickListener(new EffectSelectClickListener(this));

        gallery = (Gallery) findViewById(IdRes.gallery_effect);
    }

    /**
     * Compares the id of the paramed's effect with each entry in order and returns the first
     * match. A null paramed or no match gives 0. Example: entries with ids A, B, C and a paramed
     * holding B give 1.
     */
    private int findEffectIndex(ParamedEffectDto paramed, List entries) {

        if (paramed != null) {
            ResourceEffectDto res = paramed.getResEffectDto();
            for (int i = 0; i < entries.size(); i++) {
                ResourceEffectDto dto = (ResourceEffectDto) entries.get(i);
                if (dto.getId().equals(res.getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void bind(ResourceStore resourceManager, EditBitmapManager bitmapManager, ResourceEffectListener listener) {
        this.resourceStore = resourceManager;
        this.bitmapManager = bitmapManager;
        this.listener = listener;
    }

    /**
     * Each call builds a new adapter from getUnusedResources, so the list reflects the store at
     * that moment.
     */
    public void show(ParamedEffectDto paramed) {
        setVisibility(View.VISIBLE);

        // create adapter
        List entries = resourceStore.getUnusedResources();

        // With a null paramed the first unused entry becomes the selection, so the unused list
        // must hold at least one entry or get(0) throws.
        if (paramed != null) {
            selectedEffect = paramed.getResEffectDto();
        } else {
            selectedEffect = (ResourceEffectDto) entries.get(0);
        }
        EffectListAdapter adapter = new EffectListAdapter(entries, bitmapManager);
        // The same index drives both the adapter highlight and the gallery position. If paramed's
        // effect is not among the unused entries, both fall back to 0 while selectedEffect still
        // holds paramed's effect.
        int index = findEffectIndex(paramed, entries);
        adapter.setSelectedPosition(index);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new EffectItemClickListener(this, adapter));
        // The gallery scrolls to the highlighted item.
        gallery.setSelection(index);
    }
}
