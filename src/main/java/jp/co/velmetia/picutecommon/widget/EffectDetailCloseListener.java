/*
 * Click handler that only calls resetEffect on its effect detail menu, with no listener call of
 * its own.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;

class EffectDetailCloseListener implements View.OnClickListener {
    final EffectDetailMenu menu;

    EffectDetailCloseListener(EffectDetailMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        this.menu.resetEffect();
    }
}
