package jp.co.velmetia.picutecommon.data.dao;

/**
 *
 * Byte配列データアクセスオブジェクトインタフェース。
 */
public interface RemoteBytesSource {

    /**
     * Byte配列が取得される。
     * 
     * @return Byte配列。
     */
    public byte[] load();

}
