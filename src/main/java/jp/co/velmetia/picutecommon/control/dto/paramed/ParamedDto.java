/*
 * Serializable base for edit items that pair a resource with user parameters; each subclass
 * supplies a unique id, the resource's product id and a bitmap built from both.
 */
package jp.co.velmetia.picutecommon.control.dto.paramed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;

import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

/**
 *  シリアライズを前提にしたparamedDto群
 */

public abstract class ParamedDto implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract String getUniqueId();
	public abstract String getProductId();
	public abstract Bitmap createBitmap(Context ctx, EditBitmapManager bitmapManager);
}
