/*
 * Timer task that, on each tick, posts a redraw of its control view to the view's handler rather
 * than invalidating from the timer's background thread.
 */
package jp.co.velmetia.picutecommon.widget;

import java.util.TimerTask;

class ControlViewRedrawTask extends TimerTask {
    final ControlView view;

    ControlViewRedrawTask(ControlView view) {
        this.view = view;
    }

    public void run() {
        view.handler.post(new ControlViewRedrawRunnable(this));
    }
}
