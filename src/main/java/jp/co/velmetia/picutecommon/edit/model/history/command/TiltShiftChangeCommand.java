/*
 * Records a tilt-shift state and replays it by passing the stored TiltShiftState to the model's
 * setTiltShift. Like the overall-effect command, it returns true from hasEffectChange.
 */
package jp.co.velmetia.picutecommon.edit.model.history.command;

import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.TiltShiftState;

/**
 * Tilt-Shift効果の適用状態を変更するコマンド.<br>
 * Tilt-Shift状態を保持する
 */
public class TiltShiftChangeCommand extends Command {
  private static final long serialVersionUID = 1L;

  private TiltShiftState tiltShiftState;

  public TiltShiftChangeCommand(final TiltShiftState tiltShiftState) {
    this.tiltShiftState = tiltShiftState;
  }

  @Override
  public void apply(final PicuteModel model) {
    model.setTiltShift(this.tiltShiftState);
  }

  @Override
  public boolean hasEffectChange() {
    return true;
  }
}
