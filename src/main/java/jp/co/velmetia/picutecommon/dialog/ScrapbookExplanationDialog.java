/*
 * Shows a fixed explanation dialog with a theme resource and a layout set by resource id, with one
 * view wired to close it.
 */
package jp.co.velmetia.picutecommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.MiscRes;

public class ScrapbookExplanationDialog extends Dialog {
    public ScrapbookExplanationDialog(Context pContext) {
        super(pContext, MiscRes.scrapbook_explanation_dialog);

        this.setContentView(LayoutRes.dialog_scrapbook_explanation);

        // This lookup depends on setContentView having run first.
        View lDismissView = findViewById(IdRes.scrapbook_dialog_close_btn_view);
        lDismissView.setOnClickListener(new ScrapbookCloseListener(this));
    }
}
