/*
 * Carries one product's descriptive data, from title and author to image names, category, tag and
 * status, as plain strings. Each value is stored and returned unchanged; no field is derived from
 * another, and all start as null.
 */
package jp.co.velmetia.picutecommon.control.dto;

public class ProductInfo {

    private String title;                   // タイトル
    private String author;                  // 著作者
    private String description;             // 概要
    /**
     * Kept as a plain string; nothing here parses or checks that it is a well-formed URL.
     */
    private String url;                     // URL
    /**
     * Only the name is held here; no image is loaded or checked to exist.
     */
    private String imageName;              // 画像名
    private String thumbnail;                 // サムネイル
    private String category;                  // カテゴリ
    private String tag;                       // タグ

    /**
     * A free-form string rather than a fixed set of values, so any text, including null, is
     * accepted by setStatus.
     */
    private String status;                    // ステータス

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
