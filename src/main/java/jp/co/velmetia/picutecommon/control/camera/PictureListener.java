package jp.co.velmetia.picutecommon.control.camera;

/**
 * カメラで写された画像の取得を受け取るレシーバーインターフェース<br>
 * クラスです。
 *
 */

public interface PictureListener {
    /**
     * カメラからキャストされたメッセージを受け取るメソッド<br>
     * @param jpegData カメラキャストからJpgデータを得ます。
     */
    public void onPictureData(byte[] jpegData);
}
