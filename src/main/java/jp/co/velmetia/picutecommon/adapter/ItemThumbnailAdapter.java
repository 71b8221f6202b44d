/*
 * Binds a list of ResourceFile entries to FrameBarItemView thumbnails, loading each image through
 * EditBitmapManager.loadImageBitmap. getView either builds a new FrameBarItemView for the position
 * or moves a recycled one to the new position. It then sets the view's image and tags it with the
 * file. A null list given to the constructor becomes an empty one.
 */
package jp.co.velmetia.picutecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.widget.FrameBarItemView;

/**
 * 装飾用サムネイルAdapter
 * 
 *
 */
public class ItemThumbnailAdapter extends BaseAdapter {

    private List items = null;/* <ResourceFile> */

    private EditBitmapManager bitmapLoader;

    public ItemThumbnailAdapter(List items, EditBitmapManager bitmapLoader) {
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
        Context c = parent.getContext();
        // The cast assumes the list only hands back views this adapter created, all of which are
        // FrameBarItemView.
        FrameBarItemView item = (FrameBarItemView) convertView;

        if (item == null) {
            // The view receives its position at construction; setPosition keeps that value current
            // when a view is reused for another row.
            item = new FrameBarItemView(c, position);

        } else {
            // recycleViewそのもの
            item.setPosition(position);
        }

        ResourceFile file = (ResourceFile) items.get(position);
        // A null entry gets no bitmap load; its view is cleared and still tagged with null.
        if (file != null) {
            item.setImageBitmap(bitmapLoader.loadImageBitmap(file));

        } else {
            item.setImageBitmap(null);
        }
        item.setTag(file);

        return item;
    }
}
