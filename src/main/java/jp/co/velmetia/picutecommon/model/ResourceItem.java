/*
 * Carries one resource_manage row between SqliteResourceStore and its callers, optionally with the
 * FontInfo from the joined font_resource row. Which fields are filled depends on the query: getAll
 * sets only id, productId, typeId, styleId and the two URLs, while the joined queries also set
 * name, flags and font.
 */
package jp.co.velmetia.picutecommon.model;

import jp.co.velmetia.picutecommon.data.model.base.BaseModel;

public class ResourceItem extends BaseModel {

	/**
	 * Filled from _id on reads; insert does not write it.
	 */
	private int resourceId;
	private String productId;
	/**
	 * Written by insert, but no query here reads purchaseId back, so loaded items leave it null.
	 */
	private String purchaseId;
	private String showName;
	private String typeId;
	private String styleId;
	/**
	 * Insert always stores 0 regardless of this field; deleteByName sets the column to 1.
	 */
	private int historyFlag;
	/**
	 * Insert always stores 2 regardless of this field. getAllByTypeAndStyle drops rows with 1 and
	 * getAll drops rows with 9.
	 */
	private int payFlag;
	private String lowresResourceUrl;
	private String highresResourceUrl;
	private String fontId;
	/**
	 * Set only when the row's fontId is non-null, so it stays null whenever fontId does.
	 */
	private FontInfo font;
	
	public int getResourceId() {
		return resourceId;
	}
	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setFont(FontInfo font) {
		this.font = font;
	}
	public String getProductId() {
		return productId;
	}
	public void setPurchaseId(String purchaseId) {
		this.purchaseId = purchaseId;
	}
	public void setHistoryFlag(int historyFlag) {
		this.historyFlag = historyFlag;
	}
	public String getPurchaseId() {
		return purchaseId;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
	}
	public String getShowName() {
		return showName;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}
	public String getStyleId() {
		return styleId;
	}
	public void setLowresResourceUrl(String lowresResourceUrl) {
		this.lowresResourceUrl = lowresResourceUrl;
	}
	public int getPayFlag() {
		return payFlag;
	}
	public void setHighresResourceUrl(String highresResourceUrl) {
		this.highresResourceUrl = highresResourceUrl;
	}
	public String getLowresResourceUrl() {
		return lowresResourceUrl;
	}
	public void setFontId(String fontId) {
		this.fontId = fontId;
	}
	public String getHighresResourceUrl() {
		return highresResourceUrl;
	}
	public String getFontId() {
		return fontId;
	}
	public FontInfo getFont() {
		return this.font;
	}
}
