/*
 * Effect record whose values toEffectDto copies into a ResourceEffectDto. listEffects then keeps
 * only some of these records, chosen by their position in the list.
 */
package jp.co.velmetia.picutecommon.model;

import jp.co.velmetia.picutecommon.data.model.base.BaseModel;

/**
 * Every float starts at 0, including hueB and brightness. A fresh instance therefore has zero
 * values until the setters are called, not the neutral 1.
 */
public class EffectResource extends BaseModel {

	private String productId;
	private String effectName;
	/**
	 * EditBitmapManager passes the DTO's saturation to ColorMatrix.setSaturation, where 0 is
	 * greyscale and 1 leaves colour unchanged.
	 */
	private float saturation;
	private float contrast;
	/**
	 * For database effects, EditBitmapManager multiplies the red, green and blue channels by the
	 * DTO's getHueR, getHueG and getHueB. A value of 1 leaves that channel as it is, and 0 blacks
	 * it out.
	 */
	private float hueR;
	private float hueG;
	private float hueB;
	private float brightness;

	public String getProductId() {
		return productId;
	}
	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getEffectName() {
		return effectName;
	}
	public void setContrast(float contrast) {
		this.contrast = contrast;
	}
	public void setEffectName(String effectName) {
		this.effectName = effectName;
	}
	public float getSaturation() {
		return saturation;
	}
	public void setHueR(float hueR) {
		this.hueR = hueR;
	}
	public float getContrast() {
		return contrast;
	}
	public void setHueG(float hueG) {
		this.hueG = hueG;
	}
	public float getHueR() {
		return hueR;
	}
	public void setHueB(float hueB) {
		this.hueB = hueB;
	}
	public float getHueG() {
		return hueG;
	}
	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}
	public float getHueB() {
		return hueB;
	}
	public float getBrightness() {
		return brightness;
	}
}
