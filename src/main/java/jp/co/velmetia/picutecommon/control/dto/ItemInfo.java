/*
 * Holds the texts shown for one item along with a display order number. Fields are independent and
 * are set and read with no checks, so null, empty or duplicate values pass through as given.
 */
package jp.co.velmetia.picutecommon.control.dto;

public class ItemInfo {

    /**
     * Starts at 0, so an item whose order is never set reports 0 and ties with any other unset
     * item; negative values are stored as given.
     */
    private int order = 0;                  // 表示順

    private String title;                   // タイトルテキスト
    private String subtitle;                  // サブタイトルテキスト
    private String summary;                 // 概要
    private String note;                    // 注意事項
    private String extra;                   // 付加情報
    private String caption;                 // キャプション

    public int getOrder() {
        return order;
    }
    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public String getSubtitle() {
        return subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
    public String getSummary() {
        return summary;
    }

    public void setNote(String note) {
        this.note = note;
    }
    public String getNote() {
        return note;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
    public String getExtra() {
        return extra;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
    public String getCaption() {
        return caption;
    }
}
