/*
 * Click handler that sends the menu's current effect settings to the listener's preview callback,
 * not the apply callback the seek bars use.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;

class EffectDetailApplyListener implements View.OnClickListener {
    final EffectDetailMenu menu;

    EffectDetailApplyListener(EffectDetailMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        this.menu.listener.onEffectPreview(this.menu.effectDto);
    }
}
