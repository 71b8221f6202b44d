/*
 * Feeds a list of ResourceDto entries to a list view, one image row per entry. The constructor
 * replaces a null list with an empty one, so getCount and getItem work without null checks.
 * getView reuses the recycled row or inflates items_bg_list, then fills its image with the low
 * bitmap that EditBitmapManager gives for that entry. It tags the row with the DTO, so whoever
 * holds the view can read the entry back with getTag.
 */
package jp.co.velmetia.picutecommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

public class BackgroundListAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so later changes to the caller's list change what the adapter
     * reports.
     */
    private List items;

    private EditBitmapManager bitmapLoader;

    public BackgroundListAdapter(List items, EditBitmapManager bitmapLoader) {
        this.bitmapLoader = bitmapLoader;

        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceDto dto = (ResourceDto) items.get(position);
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater =
                    (LayoutInflater) parent.getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(LayoutRes.items_bg_list, null);
        }

        ImageView image = (ImageView) v.findViewById(IdRes.image);
        image.setImageBitmap(bitmapLoader.getLowBitmap(dto));

        v.setTag(dto);
        return v;
    }
}
