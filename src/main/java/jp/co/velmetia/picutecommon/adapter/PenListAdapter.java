/*
 * Shows a list of ResourcePenDto entries, one image row each, using the low bitmap that
 * EditBitmapManager gives for the pen. A null list from the caller becomes an empty one, so
 * getCount is 0 and the list asks for no rows. getView reuses a recycled row or inflates
 * items_pen_list. It then sets the image and tags the row with the pen DTO, which can be read back
 * through getTag.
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
import jp.co.velmetia.picutecommon.control.dto.resource.ResourcePenDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

/**
 * ペン選択
 * 
 *
 */
public class PenListAdapter extends BaseAdapter {

    private List items = null;/* <ResourcePenDto> */

    private EditBitmapManager bitmapLoader;

    public PenListAdapter(List items, EditBitmapManager bitmapLoader) {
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
        final ResourcePenDto dto = (ResourcePenDto) items.get(position);

        View v = convertView;

        if (v == null) {
            LayoutInflater inflater =
                    (LayoutInflater) parent.getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(LayoutRes.items_pen_list, null);
        }

        // The lookup assumes items_pen_list contains a view with id image that is an ImageView.
        ImageView image = (ImageView) v.findViewById(IdRes.image);
        image.setImageBitmap(bitmapLoader.getLowBitmap(dto));
        v.setTag(dto);
        return v;
    }

}
