/*
 * Records the addition of one stamp. Replaying it builds a new Stamp from the stored dto, ID,
 * position and scale and adds that Stamp to the model.
 */
package jp.co.velmetia.picutecommon.edit.model.history.command;

import java.util.Random;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedDto;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.Stamp;

/**
 * スタンプのアイテムの追加を示すコマンド.<br>
 * ParamedDto, ID, 座標, スケールを保持
 */
public class StampAddCommand extends Command {
  private static final long serialVersionUID = 1L;
  /**
   * One generator shared by every instance; because it is static, it is not part of the serialized
   * state.
   */
  private static Random rand = new Random();

  private int stampId;
  private ParamedDto dto;
  private float x;
  private float y;
  private float scale;

  public StampAddCommand(final ParamedDto dto, final float x, final float y,
      final float scale) {
    // The random ID is drawn once, at construction, so repeated apply calls reuse the same ID
    // instead of drawing a new one.
    this.stampId = StampAddCommand.rand.nextInt();
    this.dto = dto;
    this.x = x;
    this.y = y;
    this.scale = scale;
  }

  @Override
  public void apply(final PicuteModel model) {
    model.addStamp(new Stamp(this.dto, this.stampId, this.x, this.y, this.scale));
  }
}
