/*
 * Turns the user's seek bar drags into a brightness value on the menu's effect and sends the
 * updated effect straight to the menu's listener for applying.
 */
package jp.co.velmetia.picutecommon.widget;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EffectDetailMenu menu;

    BrightnessSeekListener(EffectDetailMenu menu) {
        this.menu = menu;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes not made by the user are skipped, so setting the bar from code does not re-apply
        // the effect; progress is divided by 50, so 25 gives 0.5, 50 gives 1.0 and 100 gives 2.0.
        if (fromUser) {
            this.menu.effectDto.setBrightness(progress / 50.0F);
            this.menu.listener.onEffectApply(this.menu.effectDto);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
