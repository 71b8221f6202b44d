/*
 * A transparent overlay view that draws the model's frame bitmap, looked up through the bitmap
 * manager, stretched into the destination rectangle given to setData. setData stores the model,
 * rectangle and manager and then requests a redraw.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

public class FrameView extends View {

    private PicuteModel model;
    private EditBitmapManager bitmapManager;
    private Rect bounds;
    private Paint paint = new Paint();

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setData(PicuteModel model, Rect dstRect, EditBitmapManager bitmapManager) {
        this.model = model;
        // The caller's rectangle is kept by reference, so changes the caller makes to it move the
        // frame on the next draw.
        this.bounds = dstRect;
        this.bitmapManager = bitmapManager;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            return;
        }
        // Nothing is drawn until setData has supplied a bitmap manager and it reports ready.
        if (bitmapManager == null || bitmapManager.isReady() == false) {
            return;
        }

        // A null source rectangle draws the whole bitmap scaled to bounds. When the manager has no
        // bitmap for the model's frame, nothing is drawn.
        Bitmap bitmap = bitmapManager.getResourceBitmap(model.getFrame());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, this.bounds, this.paint);
        }
    }

}
