/*
 * Backs an effect picker in which each row shows three things: the effect's thumbnail from
 * EditBitmapManager.getEffectBitmap, a name looked up from a fixed table of effect ids to string
 * resources, and a highlight background when its position equals selectedPosition. The caller sets
 * the highlighted row with setSelectedPosition, and getView applies it on the next bind. Every
 * bind resets the text colour and background, so recycled rows carry nothing stale over. Each row
 * is tagged with its ResourceEffectDto.
 */
package jp.co.velmetia.picutecommon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

/**
 * エフェクト選択リスト
 * 
 */
public class EffectListAdapter extends BaseAdapter {

    private List items = null;/* <ResourceEffectDto> */

    private EditBitmapManager bitmapLoader;

    /**
     * Position of the highlighted row. Its initial value, -1, matches no position, so no row is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    /**
     * Filled once in the constructor with twelve entries; getView relies on every shown effect's
     * id being a key here.
     */
    private HashMap nameResIds;

    public EffectListAdapter(List items, EditBitmapManager bitmapLoader) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }

        this.bitmapLoader = bitmapLoader;

        // effect id -> name string resource
        nameResIds = new HashMap();

        nameResIds.put("ect0000008", StringRes.effect_name_01);
        nameResIds.put("ect0000014", StringRes.effect_name_02);
        nameResIds.put("ect0000012", StringRes.effect_name_03);
        nameResIds.put("ect0000009", StringRes.effect_name_04);
        nameResIds.put("ect0000011", StringRes.effect_name_05);
        nameResIds.put("ect0000013", StringRes.effect_name_06);
        nameResIds.put("ect0000010", StringRes.effect_name_07);

        nameResIds.put("ect0000007", StringRes.effect_name_08);

        nameResIds.put("ect0000005", StringRes.effect_name_09);
        nameResIds.put("ect0000006", StringRes.effect_name_10);
        nameResIds.put("ect0000004", StringRes.effect_name_11);
        nameResIds.put("ect0000003", StringRes.effect_name_12);
    }

    /**
     * Only stores the value; the highlight moves when the list re-binds its rows, for instance
     * after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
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

        final ResourceEffectDto item = (ResourceEffectDto) items.get(position);

        View v = convertView;

        if (v == null) {
            LayoutInflater inflater =
                    (LayoutInflater) parent.getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(LayoutRes.items_effect_select, null);
        }
        ImageView image = (ImageView) v.findViewById(IdRes.image);
        TextView nameView = (TextView) v.findViewById(IdRes.effect_name);

        image.setImageBitmap(bitmapLoader.getEffectBitmap(item));

        // For an id that is not in nameResIds, get returns null and unboxing the Integer throws a
        // NullPointerException, so the items list must hold only registered effects.
        nameView.setText(((Integer) nameResIds.get(item.getId())).intValue());
        nameView.setTextColor(Color.WHITE);
        v.setTag(item);

        // Clearing the background matters for recycled views, since a row that was highlighted at
        // its old position would otherwise keep select_point.
        if (selectedPosition != position) {
            v.setBackgroundDrawable(null);

        } else {
            v.setBackgroundResource(DrawableIds.select_point);
        }
        return v;
    }

}
