/*
 * Records a frame choice as a ResourceDto and replays it by passing that same object to the
 * model's setFrame. It keeps the base hasEffectChange result of false.
 */
package jp.co.velmetia.picutecommon.edit.model.history.command;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;

/**
 * フレームの選択状態を変更するコマンド.<br>
 * ResourceDtoを保持
 */
public class FrameChangeCommand extends Command {
  private static final long serialVersionUID = 1L;

  private ResourceDto dto;

  public FrameChangeCommand(final ResourceDto dto) {
    this.dto = dto;

  }

  @Override
  public void apply(final PicuteModel model) {
    model.setFrame(this.dto);
  }
}
