/*
 * Records a finished stroke as its ParamedDto plus a copy of its points. Replaying it feeds each
 * point to the model in order and then finishes the stroke.
 */
package jp.co.velmetia.picutecommon.edit.model.history.command;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedDto;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.Stroke;
import jp.co.velmetia.picutecommon.edit.model.Stroke.Pos;

/**
 * ストロークのアイテムを追加することを表すコマンド.<br>
 * ストロークを作成する際、すべての座標はこのコマンドのリストに保持.
 */
public class StrokeAddCommand extends Command {
  private static final long serialVersionUID = 1L;

  private List points = new ArrayList();
  private ParamedDto dto;

  public StrokeAddCommand(final Stroke stroke) {
    this.dto = stroke.getParamedDto();
    // Copies the point references into this command's own list, so later additions to or removals
    // from the stroke's list are not seen here.
    this.points.addAll(stroke.getPoints());
  }

  @Override
  public void apply(final PicuteModel model) {
    for (final Object entry : this.points) {
      final Pos point = (Pos) entry;
      model.addStrokePoint(this.dto, point.x, point.y);
    }
    // Runs after all points have been added, even when the list is empty.
    model.finishStroke(this.dto);
  }

}
