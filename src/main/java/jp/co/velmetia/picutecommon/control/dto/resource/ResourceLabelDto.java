/*
 * Label resource that adds a font name and a text colour to the base fields. The constructor
 * always sets the type to Label, and font and colour are set afterwards through setters.
 */
package jp.co.velmetia.picutecommon.control.dto.resource;

import jp.co.velmetia.picutecommon.common.ResourceType;

/**
 * ラベル素材（画像＋文字）。
 */
public class ResourceLabelDto extends ResourceDto {
	private static final long serialVersionUID = 1L;

	/** Font file name under files/fonts (PicuteUtil.loadTypeface). */
	private String font;
	/**
	 * Stays 0 until setTextColor is called. toLabelDto sets it from the item's text style.
	 */
	private int textColor;

	public ResourceLabelDto(String id, String name, String lowPath, String highPath, String highName, boolean downloaded) {
		super(id, name, ResourceType.Label, lowPath, highPath, highName, downloaded);
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
