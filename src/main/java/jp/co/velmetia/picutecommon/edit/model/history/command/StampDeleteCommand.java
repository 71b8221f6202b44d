/*
 * Records the deletion of a stamp by keeping only its ID, and replays it by asking the model to
 * remove the stamp with that ID.
 */
package jp.co.velmetia.picutecommon.edit.model.history.command;

import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.Stamp;

/**
 * スタンプ削除のコマンド
 */
public class StampDeleteCommand extends Command {
  private static final long serialVersionUID = 1L;
  private int stampId;

  public StampDeleteCommand(final Stamp stamp) {
    this.stampId = stamp.getStampId();
  }

  @Override
  public void apply(final PicuteModel model) {
    model.removeStamp(this.stampId);
  }
}
