/*
 * Wraps a stamp resource with no extra parameters, so its unique id is just the resource's high
 * image path.
 */
package jp.co.velmetia.picutecommon.control.dto.paramed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.velmetia.picutecommon.control.dto.resource.GalleryImageDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.util.BitmapUtils;

public class ParamedStampDto extends ParamedDto {
	private static final long serialVersionUID = 1L;

	private ResourceDto resDto;

	public ParamedStampDto(ResourceDto resDto) {
		this.resDto = resDto;
	}

	@Override
	public Bitmap createBitmap(Context ctx, EditBitmapManager bitmapManager) {
		Bitmap bitmap = null;
		// Gallery images load as a thumbnail from their URI; any other resource loads from its
		// high image path and name, with the downloaded flag passed along.
		if (resDto instanceof GalleryImageDto) {
			bitmap = BitmapUtils.loadThumbnail(ctx, ((GalleryImageDto)resDto).getResUri());
		} else {
			bitmap = BitmapUtils.loadBitmapWithCopy(ctx, resDto.getImageHighPath(), resDto.getImageHighName(), resDto.isDownloaded());
		}

		return bitmap;
	}

	@Override
	public String getUniqueId() {
		return this.resDto.getImageHighPath();
	}

	@Override
	public String getProductId() {
		return resDto.getId();
	}
}
