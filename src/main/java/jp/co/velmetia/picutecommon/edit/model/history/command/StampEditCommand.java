/*
 * Snapshots one stamp's position, scale and angle together with its ID. Replaying it finds that
 * stamp in the model and writes the snapshot back.
 */
package jp.co.velmetia.picutecommon.edit.model.history.command;

import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.Stamp;

/**
 * 一つのスタンプを編集するコマンド.<br>
 * スタンプのID、縮尺、座標、傾きを保持.
 */
public class StampEditCommand extends Command {
  private static final long serialVersionUID = 1L;

  public float x;
  public float y;
  public float scale;
  public float angle;
  public int stampId;

  public StampEditCommand(final Stamp stamp) {
    this.x = stamp.x;
    this.y = stamp.y;
    this.scale = stamp.scale;
    this.angle = stamp.angle;
    this.stampId = stamp.getStampId();
  }

  @Override
  public void apply(final PicuteModel model) {
    final Stamp stamp = model.findStamp(this.stampId);
    // A stamp that is missing from the model is skipped without error; otherwise the stamp is
    // reordered before its values are reset.
    if (stamp != null) {
      model.reorderStamp(stamp);
      stamp.set(this.x, this.y, this.scale, this.angle);
    }
  }
}
