package jp.co.velmetia.picutecommon.model;

import jp.co.velmetia.picutecommon.data.model.base.BaseModel;

/**
 * Every float starts at 0, including scaleX and scaleY. A fresh instance therefore has zero scale
 * until both setters are called, not a scale of 1.
 */
public class ItemLayout extends BaseModel {

	private String label;
	private String imagePath;
	private float offsetX;
	private float offsetY;
	private float width;
	private float height;
	private float scaleX;
	private float scaleY;

	public String getLabel() {
		return label;
	}
	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public float getOffsetX() {
		return offsetX;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public float getOffsetY() {
		return offsetY;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public float getWidth() {
		return width;
	}
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}
	public float getHeight() {
		return height;
	}
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	public float getScaleX() {
		return scaleX;
	}
	public float getScaleY() {
		return scaleY;
	}
}
