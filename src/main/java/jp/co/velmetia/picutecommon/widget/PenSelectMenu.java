/*
 * A gallery of pen resources that opens a PenDialog for the tapped pen and passes the dialog's
 * outcome on to the bound listener. loadPens fills the gallery from the store, selects position 3
 * and makes it visible, so bind must come first. A confirmed pen is sent as a preview, a cancel
 * reports onPenConfirmed, and both paths dismiss the dialog.
 */
package jp.co.velmetia.picutecommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;

import java.util.List;

import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourcePenDto;
import jp.co.velmetia.picutecommon.control.store.ResourceStore;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.adapter.PenListAdapter;
import jp.co.velmetia.picutecommon.dialog.PenDialog;
import jp.co.velmetia.picutecommon.dialog.PenListener;

public class PenSelectMenu extends Gallery implements PenListener {

    private PenSelectListener listener;
    /**
     * Holds the most recent dialog. Each showDialog replaces it, and hide dismisses it only while
     * it is still showing.
     */
    private Dialog dialog;
    private ResourceStore resourceStore;
    private EditBitmapManager bitmapManager;

    public PenSelectMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.menu_pen_select, this);
    }

    private void showDialog(ResourcePenDto pen) {
        dialog = new PenDialog(getContext(), pen, this);
        dialog.show();
    }

    // 同じパッケージのリスナから呼び出すための中継メソッド
    static void showDialog(PenSelectMenu menu, ResourcePenDto pen) {
        menu.showDialog(pen);
    }

    @Override
    public void onCancel() {
        // On cancel the listener gets onPenConfirmed with no pen before the dialog is dismissed.
        // This needs a dialog to have been opened first, because dialog is dereferenced.
        listener.onPenConfirmed();
        dialog.dismiss();
    }

    public void bind(ResourceStore resourceManager, EditBitmapManager bitmapManager, PenSelectListener listener) {
        this.listener = listener;
        this.resourceStore = resourceManager;
        this.bitmapManager = bitmapManager;
    }

    @Override
    public void onPenConfirmed(ParamedPenDto pen) {
        this.listener.onPenPreview(pen);
        dialog.dismiss();
    }

    public void loadPens() {
        List entries = resourceStore.getAllResources();

        PenListAdapter adapter = new PenListAdapter(entries, bitmapManager);
        setAdapter(adapter);
        setOnItemClickListener(new PenSelectItemClickListener(this));
        // Position 3 is selected whatever the size of the loaded list.
        setSelection(3);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
