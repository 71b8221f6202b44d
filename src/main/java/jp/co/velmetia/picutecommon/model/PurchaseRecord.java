package jp.co.velmetia.picutecommon.model;

import jp.co.velmetia.picutecommon.data.model.base.BaseModel;

/**
 * Holds the same product fields as ResourceItem, plus version and sortOrder. Ints start at 0 and
 * strings at null, and the setters store values without any checking.
 */
public class PurchaseRecord extends BaseModel {
	
	private int recordId;
	private String productId;
	private String purchaseId;
	private String showName;
	private String typeId;
	private String styleId;
	private int historyFlag;
	private int payFlag;
	private int version;
	private int sortOrder;
	private String lowresResourceUrl;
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
	public void setHistoryFlag(int historyFlag) {
		this.historyFlag = historyFlag;
	}
	public int getHistoryFlag() {
		return historyFlag;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
	}
	public int getPayFlag() {
		return payFlag;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getLowresResourceUrl() {
		return lowresResourceUrl;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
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
