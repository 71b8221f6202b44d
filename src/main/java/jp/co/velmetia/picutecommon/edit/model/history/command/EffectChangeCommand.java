/*
 * Records one overall-effect setting and replays it by passing the stored ParamedEffectDto to the
 * model's setEffect. It overrides hasEffectChange to return true.
 */
package jp.co.velmetia.picutecommon.edit.model.history.command;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedEffectDto;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;

/**
 * 全体効果を表すコマンド.
 */
public class EffectChangeCommand extends Command {
  private static final long serialVersionUID = 1L;

  private ParamedEffectDto dto;

  public EffectChangeCommand(final ParamedEffectDto dto) {
    this.dto = dto;
  }

  @Override
  public void apply(final PicuteModel model) {
    model.setEffect(this.dto);
  }

  @Override
  public boolean hasEffectChange() {
    return true;
  }
}
