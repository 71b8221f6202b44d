/*
 * Text-only resource. The constructor fixes the type to Text and passes on only a low path. The
 * style (font, bold, colour, frame) is set afterwards through setters, which toWordsDto does only
 * when the item has a font record.
 */
package jp.co.velmetia.picutecommon.control.dto.resource;

import jp.co.velmetia.picutecommon.common.ResourceType;

/**
 * 文字素材（画像なし、文字だけ）。
 */
public class ResourceWordsDto extends ResourceDto {
	private static final long serialVersionUID = 1L;

	private String font;
	private boolean isBold;
	private int textColor;
	private boolean havaFrame;
	private int frameColor;

	/**
	 * Only lowPath reaches the base: high path and high name are null and downloaded is false.
	 */
	public ResourceWordsDto(String id, String name, String lowPath) {
		super(id, name, ResourceType.Text, lowPath, null, null, false);
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public boolean getIsBold() {
		return isBold;
	}

	public void setIsBold(boolean isBold) {
		this.isBold = isBold;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public boolean getHavaFrame() {
		return havaFrame;
	}

	public void setHavaFrame(boolean havaFrame) {
		this.havaFrame = havaFrame;
	}

	public void setFrameColor(int frameColor) {
		this.frameColor = frameColor;
	}
}
