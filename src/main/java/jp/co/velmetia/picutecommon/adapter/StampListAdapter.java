/*
 * Shows one stamp per cell: each ResourceDto entry gets a cell inflated from items_stamp_grid, the
 * same layout StampGroupAdapter uses. The cell's image is set to the entry's low bitmap from
 * EditBitmapManager. Unlike the grouped adapter, positions map one to one onto the list, and the
 * cell's tag is the single DTO. A null list passed to the constructor is replaced with an empty
 * one.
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

/**
 * スタンプAdapter
 * 
 *
 */
public class StampListAdapter extends BaseAdapter {

    /**
     * Protected, so subclasses can read or replace the list; getCount always reflects its current
     * size.
     */
    protected List items = null;/* <ResourceDto> */

    private EditBitmapManager bitmapLoader;

    public StampListAdapter(List items, EditBitmapManager bitmapLoader) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }

        this.bitmapLoader = bitmapLoader;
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
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater =
                    (LayoutInflater) parent.getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(LayoutRes.items_stamp_grid, null);
        }

        ResourceDto item = (ResourceDto) items.get(position);

        ImageView image = (ImageView) v.findViewById(IdRes.image);
        image.setImageBitmap(bitmapLoader.getLowBitmap(item));

        v.setTag(item);
        return v;
    }

}
