/*
 * Pairs an effect resource with brightness and contrast values. It draws nothing itself; its ids
 * come from the resource id, with the two values added to the unique id.
 */
package jp.co.velmetia.picutecommon.control.dto.paramed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

public class ParamedEffectDto extends ParamedDto {
	private static final long serialVersionUID = 1L;

	private float brightness;
	private float contrast;
	private ResourceEffectDto resDto;
	
	public ParamedEffectDto(ResourceEffectDto resDto, float brightness, float contrast) {
		this.resDto = resDto;
		this.brightness = brightness;
		this.contrast = contrast;
	}

	public ResourceEffectDto getResEffectDto() {
		return resDto;
	}

	public float getBrightness() {
		return brightness;
	}

	public float getContrast() {
		return contrast;
	}

	/**
	 * Built on each call, so setter changes show at once; contrast comes before brightness, e.g.
	 * id "e1", contrast 1.0, brightness 0.5 gives "e1:1.0:0.5".
	 */
	@Override
	public String getUniqueId() {
		return resDto.getId() + ":" + contrast + ":" + brightness;
	}
	
	@Override
	public String getProductId() {
		return resDto.getId();
	}

	/**
	 * Always returns null, so callers must not expect a bitmap from an effect.
	 */
	@Override
	public Bitmap createBitmap(Context ctx, EditBitmapManager bitmapManager) {
		return null;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}
	
	public void setContrast(float contrast) {
		this.contrast = contrast;
	}
}
