/*
 * Click handler that confirms the choice by passing the menu's selectedEffect, set on each gallery
 * tap, to onEffectSelected.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;

class EffectSelectClickListener implements View.OnClickListener {
    final EffectSelectMenu menu;

    EffectSelectClickListener(EffectSelectMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        this.menu.listener.onEffectSelected(this.menu.selectedEffect);
    }
}
