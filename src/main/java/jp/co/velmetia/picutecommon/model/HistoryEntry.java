/*
 * Plain holder for a product id, title, count, path and timestamp with getters and setters and no
 * logic. SqliteResourceStore neither creates nor fills it.
 */
package jp.co.velmetia.picutecommon.model;

import jp.co.velmetia.picutecommon.data.model.base.BaseModel;

public class HistoryEntry extends BaseModel {
	
	private String productId;
	private String title;
	private int count;
	private String path;
	/**
	 * Stored as a raw long; no unit or conversion is applied here.
	 */
	private long timestamp;
	
	public String getProductId() {
		return productId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCount() {
		return count;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getPath() {
		return path;
	}
	public long getTimestamp() {
		return timestamp;
	}
}
