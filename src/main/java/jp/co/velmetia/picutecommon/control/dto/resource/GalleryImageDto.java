package jp.co.velmetia.picutecommon.control.dto.resource;

import android.net.Uri;

import jp.co.velmetia.picutecommon.common.ResourceType;

/**
 * ギャラリーから選んだ画像をスタンプにするときの素材。
 * The uri is kept as a String (android.net.Uri is not Serializable); it is also the id and the
 * high path, which ParamedStampDto uses as the stamp's unique id.
 */
public class GalleryImageDto extends ResourceDto {
	private static final long serialVersionUID = 1L;

	private String resUri;

	public GalleryImageDto(Uri uri) {
		super(uri.toString(), null, ResourceType.GalleryStamp, uri.toString(), uri.toString(), null, true);
		this.resUri = uri.toString();
	}

	public Uri getResUri() {
		return Uri.parse(resUri);
	}
}
