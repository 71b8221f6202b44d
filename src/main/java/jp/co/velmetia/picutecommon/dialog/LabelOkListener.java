/*
 * Turns OK in the label edit dialog into a ParamedLabelDto built from the resource dto and the
 * dialog's current text and colour.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.view.View;

import jp.co.velmetia.picutecommon.util.StringUtils;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedLabelDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;

class LabelOkListener implements View.OnClickListener {
    private final ResourceLabelDto dto;
    private final LabelListener listener;
    final LabelEditDialog dialog;

    LabelOkListener(LabelEditDialog pDialog, ResourceLabelDto pDto, LabelListener pListener) {
        this.dialog = pDialog;
        this.dto = pDto;
        this.listener = pListener;
    }

    @Override
    public void onClick(View v) {
        // Blank text is ignored and the dialog stays open; otherwise the listener gets the result
        // and decides whether to dismiss.
        if (!StringUtils.isBlank(this.dialog.text)) {
            ParamedLabelDto paramed = new ParamedLabelDto(this.dto, this.dialog.text, this.dialog.color);
            this.listener.onLabelConfirmed(paramed);
        }
    }
}
