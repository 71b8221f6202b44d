/*
 * Base of the serializable edit-history entries: each subclass holds the values of one edit, and
 * apply writes them back into a PicuteModel. hasEffectChange reports false unless a subclass
 * overrides it.
 */
package jp.co.velmetia.picutecommon.edit.model.history.command;

import java.io.Serializable;

import jp.co.velmetia.picutecommon.edit.model.PicuteModel;

/**
 * 編集されたアイテムの状態を保持し、UndoおよびRedo機能を実現するためのクラス.<br>
 * 各編集アイテムに対応するサブクラスを持つ.<br>
 * シリアライズをサポートしているため、このクラスのインスタンスはPersistenceに対して保持することが可能
 */
public abstract class Command implements Serializable {
  private static final long serialVersionUID = 1L;

  public abstract void apply(PicuteModel model);

  /**
   * このコマンドの実行により全体効果が変動するか返す.
   * 
   * @return true　コマンド効果 false その他
   */
  public boolean hasEffectChange() {
    return false;
  }
}
