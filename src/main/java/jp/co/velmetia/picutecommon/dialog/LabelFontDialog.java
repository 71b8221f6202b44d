/*
 * Shows a title-less list of label fonts for the user to pick from, backed by a LabelListAdapter
 * over a copy of the given labels with one extra entry in front. The OK button passes the
 * adapter's selection to LabelFontOkListener. The cancel button and a dialog cancel both end in
 * onLabelFontCancel.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.adapter.LabelListAdapter;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;

public class LabelFontDialog extends Dialog {
    public LabelFontDialog(Context pContext, List<ResourceLabelDto> labels, LabelFontListener pListener) {
        super(pContext);

        // Copies the caller's list so the insert below leaves it unchanged. labels must hold at
        // least one element or get(0) throws. Position 0 then repeats position 1, e.g. [A, B]
        // becomes [A, A, B], and LabelFontOkListener reads position 0 as the free-input choice.
        List<ResourceLabelDto> duplicated = new ArrayList<ResourceLabelDto>(labels);
        duplicated.add(0, labels.get(0)); // dummy dto to show free-input icon

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater lInflater = LayoutInflater.from(pContext);
        View lRoot = lInflater.inflate(LayoutRes.dialog_label_font_select, null);

        ImageView lPreview = (ImageView) lRoot.findViewById(IdRes.imgIcon);
        lPreview.setImageResource(DrawableIds.ic_dialog_menu_generic);

        ListView lFontList = (ListView) lRoot.findViewById(IdRes.label_font_list);
        LabelListAdapter lAdapter = new LabelListAdapter(pContext, duplicated, -1);
        lFontList.setAdapter(lAdapter);

        Button lOkButton = (Button) lRoot.findViewById(IdRes.label_ok_btn);
        Button lCancelButton = (Button) lRoot.findViewById(IdRes.label_cancel_btn);
        lOkButton.setOnClickListener(new LabelFontOkListener(this, lAdapter, pListener));
        lCancelButton.setOnClickListener(new LabelFontCancelListener(this, pListener));

        this.setContentView(lRoot);

        // Back or outside-touch cancel reports the same onLabelFontCancel as the cancel button.
        this.setOnCancelListener(new LabelFontDismissListener(this, pListener));
    }
}
