/*
 * Pairs a words resource with text, a text color and a frame color. The unique id is fixed at
 * construction from the high image path and all three values, and createBitmap sizes its bitmap
 * from the text alone before painting.
 */
package jp.co.velmetia.picutecommon.control.dto.paramed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceWordsDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.LabelPainter;
import jp.co.velmetia.picutecommon.util.BitmapUtils;

public class ParamedWordsDto extends ParamedDto {
	private static final long serialVersionUID = 1L;

	private ResourceWordsDto resDto;
	private String uid;
	private String text;
	private int textColor;
	private int frameColor;

	public ParamedWordsDto(ResourceWordsDto resDto, String text, int textColor, int frameColor) {
		this.resDto = resDto;
		this.text = text;
		this.textColor = textColor;
		this.frameColor = frameColor;

		// Path and text join with no separator, then the colors follow with colons, e.g. "w.png",
		// "Hi", -1, 0 give "w.pngHi:-1:0".
		this.uid = resDto.getImageHighPath() + text + ":" + textColor + ":" + frameColor;
	}

	public ResourceWordsDto getResWordDto() {
		return resDto;
	}

	@Override
	public Bitmap createBitmap(Context ctx, EditBitmapManager bitmapManager) {
		Point dest = new Point();
		LabelPainter.measureTextBox(text, dest);
		Bitmap bitmap = BitmapUtils.createEmptyBitmap(dest.x, dest.y);

		Paint paint = new Paint();
		Canvas canvas = new Canvas(bitmap);

		// The whole object is passed, so the painter can read text and colors through its getters.
		LabelPainter.drawWords(canvas, ctx, this, paint, dest.x, dest.y);

		return bitmap;
	}

	public int getFrameColor() {
		return this.frameColor;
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
