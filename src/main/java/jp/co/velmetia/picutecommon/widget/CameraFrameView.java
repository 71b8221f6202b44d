/*
 * Draws the currently set frame resource, stretched over the whole view. setEditModel must be
 * called before the first draw outside the layout editor, because onDraw asks the model whether it
 * is ready and fetches the frame bitmap from it. setFrame only stores the frame and does not
 * request a redraw.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

public class CameraFrameView extends View {

	private EditBitmapManager editModel;
	private ResourceDto frame;
	private Rect destRect = new Rect();

	public CameraFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A transparent background, so only the frame bitmap covers what lies underneath.
		this.setBackgroundColor(0);
	}

	public void setEditModel(EditBitmapManager editModel) {
		this.editModel = editModel;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		boolean editMode = this.isInEditMode();
		if (!editMode && editModel.isReady()) {
			Bitmap bmp = null;
			if (frame != null) {
				bmp = editModel.getResourceBitmap(frame);
			}
			if (bmp == null) {
				return;
			}
			// The destination is the full view, so the frame is stretched without keeping its
			// aspect ratio.
			destRect.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(bmp, null, destRect, null);
		}
	}

	public void setFrame(ResourceDto frame) {
		this.frame = frame;
	}
}
