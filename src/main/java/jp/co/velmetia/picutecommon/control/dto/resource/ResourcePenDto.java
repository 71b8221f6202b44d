/*
 * Pen resource whose dotted and endCircle flags are fixed at construction, since they have no
 * setters. The base is always built with type Pen, no high name and downloaded false.
 */
package jp.co.velmetia.picutecommon.control.dto.resource;

import jp.co.velmetia.picutecommon.common.ResourceType;

/**
 * ペン素材。low はアイコン、high は線のテクスチャ。
 */
public class ResourcePenDto extends ResourceDto {
	private static final long serialVersionUID = 1L;

	private boolean dotted;
	private boolean endCircle;

	public ResourcePenDto(String id, String name, boolean dotted, boolean endCircle, String iconPath, String texturePath) {
		super(id, name, ResourceType.Pen, iconPath, texturePath, null, false);
		this.dotted = dotted;
		this.endCircle = endCircle;
	}

	public boolean isDotted() {
		return dotted;
	}

	public boolean isEndCircle() {
		return endCircle;
	}
}
