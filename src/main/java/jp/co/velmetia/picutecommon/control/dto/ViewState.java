/*
 * Stores simple state for one screen element: text, hint, visibility, enablement, a count and a
 * position. Values are set without checks and read back unchanged.
 */
package jp.co.velmetia.picutecommon.control.dto;

/**
 * 画面の状態情報管理
 */
public class ViewState {

    private String text;                    // テキスト
    private boolean visible;                // 可視
    private String hint;                    // ヒント
    private boolean enabled;                // 選択可能
    /**
     * Defaults to 0; negative counts are stored as given, since setCount does no range check.
     */
    private int count;                      // 件数
    /**
     * Defaults to 0 until setIndex is called.
     */
    private int index;                      // 位置

    public String getText() {
        return text;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getHint() {
        return hint;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }
}
