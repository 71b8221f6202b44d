/*
 * Supplies a Gallery with fixed-size image cells, one per ResourceDto, using each entry's low
 * bitmap from EditBitmapManager. A null resource list is allowed: getCount reports 0, getResource
 * returns null and getView returns null. New cells are built in code, sized 48 by 64 dp and
 * stretched with FIT_XY. A recycled cell is reused as an ImageView and tagged with the DTO at its
 * position.
 */
package jp.co.velmetia.picutecommon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

public class GalleryAdapter extends BaseAdapter {

    private EditBitmapManager bitmapLoader;

    private String title = null;

    private List resources = null;/* <ResourceDto> */

    public GalleryAdapter(Context context, List resources, EditBitmapManager bitmapLoader) {
        this.resources = resources;
        this.bitmapLoader = bitmapLoader;
    }

    public ResourceDto getResource(int position) {
        // Returns null only when no list was given; an out-of-range position on a real list throws
        // from List.get.
        return resources == null ? null : (ResourceDto) resources.get(position);
    }

    public int getCount() {
        return resources == null ? 0 : resources.size();
    }

    public Object getItem(int position) {
        return getResource(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView im = null;
        // Guards against both a null list and an empty one; in either case the method returns null
        // rather than a view.
        if (resources != null && getCount() != 0) {
            ResourceDto dto = getResource(position);
            if (convertView != null) {
                im = (ImageView) convertView;
            } else {
                Context c = parent.getContext();

                Bitmap b = bitmapLoader.getLowBitmap(dto);
                im = new ImageView(c);

                if (b != null) {
                    im.setLayoutParams(new Gallery.LayoutParams(PicuteUtil.dpToPx(c, 48.0F),
                            PicuteUtil.dpToPx(c, 64.0F)));
                    im.setScaleType(ImageView.ScaleType.FIT_XY);
                    im.setImageBitmap(b);
                } else {
                    // No bitmap: return an untagged empty view
                    return im;
                }
            }

            im.setTag(dto);
        }

        return im;
    }
}
