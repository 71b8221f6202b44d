/*
 * Presents stamps in groups of four consecutive ResourceDto entries. Each cell shows the first
 * entry's low bitmap and is tagged with a new list of all four, which whoever handles the cell can
 * read back with getTag. getCount, getItem and getView share the same index mapping, in which cell
 * n covers items 4n to 4n+3.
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
 * スタンプセットAdapter
 * 
 *
 */
public class StampGroupAdapter extends BaseAdapter {

    protected List items = null;/* <ResourceDto> */

    private EditBitmapManager bitmapLoader;

    public StampGroupAdapter(List items, EditBitmapManager bitmapLoader) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }

        this.bitmapLoader = bitmapLoader;
    }

    /**
     * Copies length entries, starting at startIndex, into a new list. Every index must exist,
     * which getCount guarantees for groups of four.
     */
    private List getSubList(int startIndex, int length) {
        List subList = new ArrayList/* <ResourceDto> */();

        for (int i = 0; i < length; ++i) {
            subList.add(items.get(startIndex + i));
        }

        return subList;
    }

    public int getCount() {
        int count = items.size();
        // Integer division drops a partial group: with 10 items this gives 2 cells covering items
        // 0 to 7, and items 8 and 9 are not shown.
        return (count / 4);
    }

    public Object getItem(int position) {
        return items.get(position * 4);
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

        // メイン表示
        ImageView image = (ImageView) v.findViewById(IdRes.image);

        int startIndex = position * 4;
        ResourceDto item = (ResourceDto) items.get(startIndex);
        image.setImageBitmap(bitmapLoader.getLowBitmap(item));

        v.setTag(getSubList(position * 4, 4));
        return v;
    }
}
