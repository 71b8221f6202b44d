/*
 * Pairs a label resource with the text and color written on it. The unique id is fixed at
 * construction, which holds because text and color have no setters. createBitmap measures the
 * label, makes an empty bitmap of that size, then paints it.
 */
package jp.co.velmetia.picutecommon.control.dto.paramed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.LabelPainter;
import jp.co.velmetia.picutecommon.util.BitmapUtils;

public class ParamedLabelDto extends ParamedDto {
	private static final long serialVersionUID = 1L;

	private ResourceLabelDto resDto;
	private String uid;

	private String text;
	private int textColor;

	public ParamedLabelDto(ResourceLabelDto resDto, String text, int textColor) {
		this.resDto = resDto;

		this.text = text;
		this.textColor = textColor;

		// resDto must be non-null here. Path and text join with no separator, e.g. path "p.png",
		// text "Hi", color -1 give "p.pngHi:-1".
		this.uid = resDto.getImageHighPath() + text + ":" + textColor;
	}

	public ResourceLabelDto getResDto() {
		return resDto;
	}

	@Override
	public Bitmap createBitmap(Context ctx, EditBitmapManager bitmapManager) {
		Point dest = new Point();

		// Measuring must come first, since it fills dest with the width and height used both to
		// size the bitmap and to draw.
		LabelPainter.measureLabelBitmap(resDto, bitmapManager, dest);
		Bitmap bitmap = BitmapUtils.createEmptyBitmap(dest.x, dest.y);

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		LabelPainter.drawLabelWithBitmap(canvas, ctx, resDto, text, textColor, bitmapManager, dest.x, dest.y, paint);

		return bitmap;
	}

	@Override
	public String getUniqueId() {
		return this.uid;
	}

	@Override
	public String getProductId() {
		return this.resDto.getId();
	}

	public String getText() { return this.text; }

	public int getTextColor() { return this.textColor; }
}
