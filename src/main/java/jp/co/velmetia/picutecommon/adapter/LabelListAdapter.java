/*
 * Lists label styles as rows, each holding a WordsSampleView preview plus a RadioButton, with
 * single selection. getView draws row 0 as the plain "none" text and every other row as a styled
 * "Sample". It also checks the button of the row at selectedPosition and attaches a
 * LabelClickListener, which calls uncheckOthers and then writes selectedPosition and selectedLabel
 * back into this adapter. A Boolean true tag on a radio button marks it as one that may need
 * unchecking. The row layout must keep the RadioButton as its second child, because uncheckOthers
 * and the selected branch of getView both reach it by index 1.
 */
package jp.co.velmetia.picutecommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import java.util.List;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;
import jp.co.velmetia.picutecommon.widget.WordsSampleView;

/**
 * フォント一覧用
 *
 */
public class LabelListAdapter extends BaseAdapter {

    private Context context = null;

    private List labels = null;

    int selectedPosition = -1;

    /**
     * Null until getView binds the selected row or a row is clicked, so getSelectedLabel can
     * return null even when a selectedPosition was passed in.
     */
    ResourceLabelDto selectedLabel;

    public LabelListAdapter(Context context, List labels, int selectedPosition) {
        this.context = context;
        this.labels = labels;
        this.selectedPosition = selectedPosition;
    }

    void uncheckOthers(ViewGroup container) {
        // There is nothing to uncheck when no row was ever selected or when the container is
        // missing.
        if (selectedPosition < 0 || container == null) return;

        if (container.getChildCount() >= 1) {
            for (int i = 0; i < container.getChildCount(); ++i) {
                // Each child of the container is assumed to be an inflated row ViewGroup; any
                // other child type fails the cast.
                RadioButton rb = (RadioButton) ((ViewGroup) container.getChildAt(i)).getChildAt(1);
                if (rb.getTag() != null) {
                    boolean checked = (Boolean) rb.getTag();
                    if (checked) {
                        rb.setChecked(false);
                    }
                }
            }
        }

    }

    public ResourceDto getResource(int position) {
        return labels == null ? null : (ResourceDto) labels.get(position);
    }

    public ResourceLabelDto getSelectedLabel() {
        return selectedLabel;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    public Object getItem(int position) {
        return getResource(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;

        // With no labels, this returns null instead of a view.
        if (labels != null && getCount() != 0) {

            if (convertView == null) {
                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(LayoutRes.items_label_font, null);
            } else {
                v = convertView;
            }

            // フォント情報事かかれたDTOから、見だしを検出
            final ResourceLabelDto label = (ResourceLabelDto) getResource(position);

            WordsSampleView sample = (WordsSampleView) v.findViewById(IdRes.label_list_text);
            if (position == 0) {
                // 先頭の項目はテキストと文字装飾のサンプル文字
                sample.applyLabel(label, false);
                sample.setText(context.getString(StringRes.font_none));

            } else {
                // 2番目以降は見だしのサンプル文字
                sample.applyLabel(label, true);
                sample.setText("Sample");
            }
            sample.setTextColor(0xFFD0D0D0);

            sample.invalidate();

            v.setTag(label);

            // radioButton
            RadioButton selector = (RadioButton) v.findViewById(IdRes.label_list_sel_btn);

            if (position != selectedPosition) {
                selector.setChecked(false);

            } else {
                selector.setChecked(true);
                ((RadioButton) ((ViewGroup) v).getChildAt(1)).setTag(true);
                selectedLabel = label;
            }

            // A fresh listener per bind captures the current position and the parent, so a
            // recycled row never reports the position it had before.
            v.setOnClickListener(new LabelClickListener(this, parent, position));

        }

        return v;
    }

}
