/*
 * Handles OK in the font dialog by reading the adapter's selected position and label and reporting
 * them to the listener.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.view.View;

import jp.co.velmetia.picutecommon.adapter.LabelListAdapter;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;

class LabelFontOkListener implements View.OnClickListener {
    private final LabelListAdapter adapter;
    private final LabelFontListener listener;
    final LabelFontDialog dialog;

    LabelFontOkListener(LabelFontDialog pDialog, LabelListAdapter pAdapter, LabelFontListener pListener) {
        this.dialog = pDialog;
        this.adapter = pAdapter;
        this.listener = pListener;
    }

    @Override
    public void onClick(View v) {
        int pos = adapter.getSelectedPosition();
        ResourceLabelDto selected = adapter.getSelectedLabel();
        // With no selection nothing is reported and the dialog stays open. Position 0 is the copy
        // that LabelFontDialog inserted, so picking position 0 of [A, A, B] reports A with true,
        // while position 1 reports the same A with false.
        if (selected != null) {
            if (pos == 0) {
                // also execute free-input
                this.listener.onLabelSelected(selected, true);
            } else {
                this.listener.onLabelSelected(selected, false);
            }
        }
    }
}
