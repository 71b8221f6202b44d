/*
 * Plain holder for one item's display strings, read and written through getters and setters with
 * no checks or conversion. Every field starts as null and stays so until its setter is called.
 */
package jp.co.velmetia.picutecommon.control.dto;

public class ItemDetail {

    private String title;                  // タイトル
    private String subtitle;               // サブタイトル
    private String code;                   // コード
    private String imageName;              // 画像名
    private String imageSize;              // サイズ
    private String thumbnail;              // サムネイル

    private String imagePath;              // パス

    /**
     * Getters return exactly what the matching setter stored, including null or empty strings;
     * nothing is trimmed or copied.
     */
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImagePath() {
        return imagePath;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public String getImageName() {
        return imageName;
    }
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    public String getThumbnail() {
        return thumbnail;
    }
}
