/*
 * Holds one font_resource row as mapped by SqliteResourceStore's joined queries: id, name, and int
 * values for bold, font colour, frame flag and frame colour, copied raw from the columns.
 */
package jp.co.velmetia.picutecommon.model;

import jp.co.velmetia.picutecommon.data.model.base.BaseModel;

public class FontInfo extends BaseModel {
	private String fontId;
	private String fontName;
	/**
	 * Set from the integer isBold column; no boolean conversion happens here.
	 */
	private int isBold;
	private int fontColor;
	/**
	 * Filled from the column spelled havaFrame in font_resource.
	 */
	private int hasFrame;
	private int frameColor;
	
	public String getFontId() {
		return fontId;
	}
	public void setIsBold(int isBold) {
		this.isBold = isBold;
	}
	public void setFontId(String fontId) {
		this.fontId = fontId;
	}
	public String getFontName() {
		return fontName;
	}
	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	public int getIsBold() {
		return isBold;
	}
	public void setHasFrame(int hasFrame) {
		this.hasFrame = hasFrame;
	}
	public int getFontColor() {
		return fontColor;
	}
	public void setFrameColor(int frameColor) {
		this.frameColor = frameColor;
	}
	public int getHasFrame() {
		return hasFrame;
	}
	public int getFrameColor() {
		return frameColor;
	}
}
