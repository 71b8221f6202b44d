/*
 * Pen record returned by the pen DAO's getAll. toPenDto turns each one into a ResourcePenDto from
 * the product ID, show name, both URLs and the two int flags. The remaining fields have setters
 * but no getter in this class.
 */
package jp.co.velmetia.picutecommon.model;

import jp.co.velmetia.picutecommon.data.model.base.BaseModel;

/**
 * Holds the same product fields as ResourceItem, plus dotted and endCircle. Ints start at 0 and
 * strings at null, and the setters store values without any checking.
 */
public class PenResource extends BaseModel {
	
	private int recordId;
	private String productId;
	private String purchaseId;
	private String showName;
	private String typeId;
	private String styleId;
	/**
	 * An int flag: toPenDto treats any non-zero value as true, so both 1 and -1 mean dotted.
	 */
	private int dotted;
	/**
	 * Follows the same rule as dotted: any non-zero value gives endCircle true.
	 */
	private int endCircle;
	private int historyFlag;
	private int payFlag;
	/**
	 * Passed unchanged to ResourcePenDto as the icon path. Unlike the low paths in toFileDto, no
	 * directory is put in front.
	 */
	private String lowresResourceUrl;
	/**
	 * Also passed unchanged, as the texture path.
	 */
	private String highresResourceUrl;
	public String getProductId() {
		return productId;
	}
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getShowName() {
		return showName;
	}
	public void setPurchaseId(String purchaseId) {
		this.purchaseId = purchaseId;
	}
	public void setDotted(int dotted) {
		this.dotted = dotted;
	}
	public int getDotted() {
		return dotted;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public void setEndCircle(int endCircle) {
		this.endCircle = endCircle;
	}
	public int getEndCircle() {
		return endCircle;
	}
	public void setHistoryFlag(int historyFlag) {
		this.historyFlag = historyFlag;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getLowresResourceUrl() {
		return lowresResourceUrl;
	}
	public void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
	}
	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}
	public String getHighresResourceUrl() {
		return highresResourceUrl;
	}
	public void setLowresResourceUrl(String lowresResourceUrl) {
		this.lowresResourceUrl = lowresResourceUrl;
	}
	public void setHighresResourceUrl(String highresResourceUrl) {
		this.highresResourceUrl = highresResourceUrl;
	}
}
