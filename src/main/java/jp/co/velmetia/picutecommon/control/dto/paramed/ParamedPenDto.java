/*
 * Pairs a pen resource with a color and stroke width. The unique id combines the resource's high
 * image path with the color only, and setColor rebuilds it, so stroke width never affects the id.
 */
package jp.co.velmetia.picutecommon.control.dto.paramed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourcePenDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.util.BitmapUtils;

public class ParamedPenDto extends ParamedDto {
	private static final long serialVersionUID = 1L;

	private ResourcePenDto resDto;
	private String uid;

	private int color;
	private float strokeWidth;

	public ParamedPenDto(ResourcePenDto resDto, int color, float strokeWidth) {
		this.resDto = resDto;

		this.color = color;
		this.strokeWidth = strokeWidth;

		updateUid();
	}

	private void updateUid() {
		this.uid = resDto.getImageHighPath() + this.color;
	}

	public ResourcePenDto getResDto() {
		return resDto;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	/**
	 * Dotted and end-circle styles come from the resource, not from this object.
	 */
	public boolean isDotted() {
		return this.resDto.isDotted();
	}

	public boolean isEndCircle() {
		return this.resDto.isEndCircle();
	}

	@Override
	public Bitmap createBitmap(Context ctx, EditBitmapManager bitmapManager) {
		// The color is split into its red, green and blue bytes and alpha is dropped: 0xFF336699
		// gives 51, 102 and 153, which tint the resource's high bitmap.
		return BitmapUtils.adjustColor(bitmapManager.getResourceHighBitmap(resDto),
				(color & 0xff0000) >> 16, (color & 0x00ff00) >> 8, color & 0x0000ff);
	}

	@Override
	public String getUniqueId() {
		return this.uid;
	}

	@Override
	public String getProductId() {
		return resDto.getId();
	}

	public void setColor(int color) {
		this.color = color;

		updateUid();
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
}
