/*
 * Holds one material's id, name, type, image paths and download flag, all set in the constructor
 * and read back only through getters. It is Serializable so it can be stored together with the
 * edit model. The constructor decides the final image paths: downloaded materials keep the paths
 * exactly as given, while the others get their type's folder prefix and a .png suffix.
 */
package jp.co.velmetia.picutecommon.control.dto.resource;

import java.io.Serializable;

import jp.co.velmetia.picutecommon.common.ResourceType;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

/**
 * 素材情報。編集モデルと一緒に保存されるのでSerializable。
 */
public class ResourceDto implements Serializable {
	/**
	 * Saved edit models carry this value, so changing it makes earlier saves fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private ResourceType type;
	private String imageLowPath;
	private String imageHighPath;
	private String imageHighName;
	private boolean downloaded;

	/**
	 * Downloaded files keep the paths as passed. Otherwise each non-null path gets the type's asset
	 * folder prefix and ".png", as in ResourceFile.
	 */
	public ResourceDto(String id, String name, ResourceType type, String lowPath, String highPath, String highName, boolean downloaded) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.imageHighName = highName;
		this.downloaded = downloaded;

		if (downloaded) {
			this.imageLowPath = lowPath;
			this.imageHighPath = highPath;
		} else {
			// If the type is null or the folder name comes back null, both paths stay null;
			// otherwise, with folder name F, a lowPath of "a01" becomes F + "a01.png".
			String resFolder = type == null ? null : PicuteUtil.getResourceFolderName(type);
			if (resFolder != null) {
				if (lowPath != null) {
					this.imageLowPath = resFolder + lowPath + ".png";
				}
				if (highPath != null) {
					this.imageHighPath = resFolder + highPath + ".png";
				}
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ResourceType getType() {
		return type;
	}

	public String getImageLowPath() {
		return imageLowPath;
	}

	public String getImageHighPath() {
		return imageHighPath;
	}

	public String getImageHighName() {
		return imageHighName;
	}

	public boolean isDownloaded() {
		return downloaded;
	}
}
