/*
 * Posted by the redraw task to the view's handler, it invalidates that task's control view.
 */
package jp.co.velmetia.picutecommon.widget;

class ControlViewRedrawRunnable implements Runnable {
    private final ControlViewRedrawTask task;

    ControlViewRedrawRunnable(ControlViewRedrawTask task) {
        this.task = task;
    }

    public void run() {
        task.view.invalidate();
    }
}
