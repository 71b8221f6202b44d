/*
 * Turns the user's seek bar drags into a contrast value on the menu's effect and sends the updated
 * effect straight to the menu's listener for applying.
 */
package jp.co.velmetia.picutecommon.widget;

import android.widget.SeekBar;

class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EffectDetailMenu menu;

    ContrastSeekListener(EffectDetailMenu menu) {
        this.menu = menu;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (fromUser) {
            // Only user drags reach this line; progress is divided by 50, so 0 gives 0.0, 50 gives
            // 1.0 and 100 gives 2.0.
            this.menu.effectDto.setContrast( progress / 50.0F );
            this.menu.listener.onEffectApply(this.menu.effectDto);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
