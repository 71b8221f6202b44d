/*
 * Click handler for one LabelListAdapter row: it makes that row the sole checked choice and
 * records it in the adapter's selectedPosition and selectedLabel.
 */
package jp.co.velmetia.picutecommon.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;

class LabelClickListener implements View.OnClickListener {
    private final ViewGroup group;
    private final int position;

    final LabelListAdapter owner;

    LabelClickListener(LabelListAdapter owner, ViewGroup group, int position) {
        this.owner = owner;
        this.group = group;
        this.position = position;

    }

    public void onClick(View v) {
        // Runs before the selection fields change, so uncheckOthers still sees the previous
        // selection; when there is none yet (-1), it does nothing.
        owner.uncheckOthers(group);

        RadioButton rb = (RadioButton) ((ViewGroup) v).getChildAt(1);
        rb.setChecked(true);
        rb.setTag(true);

        owner.selectedPosition = position;
        owner.selectedLabel = (ResourceLabelDto) v.getTag();
    }
}
