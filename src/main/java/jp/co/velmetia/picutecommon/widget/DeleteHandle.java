/*
 * Places, draws and hit-tests a delete icon set beside a touch point. place stores the icon's
 * center, and draw and hitTest each rebuild the same transform from that center, the fixed 0.8
 * scale and the bitmap size. Because of this, the hit area matches the drawn icon for the same
 * position. The bitmap is measured once in the constructor and fetched again from the bitmap
 * manager on each draw.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

class DeleteHandle {
    /**
     * Distance the icon's center is moved from the touch point on each axis.
     */
    private static float handleOffset = 100.0F;
    private static float handleMargin = 20.0F;

    private float handleScale = 0.8F;
    private float centerX, centerY;
    private float bitmapWidth, bitmapHeight;

    private Matrix transformMatrix = new Matrix();
    private Matrix inverseMatrix = new Matrix();
    private float[] pointBuffer = new float[2];
    private Paint handlePaint = new Paint();

    DeleteHandle(Context context, EditBitmapManager bitmaps) {
        Bitmap b = bitmaps.loadResourceBitmap(DrawableIds.delete_bt);
        bitmapWidth = b.getWidth();
        bitmapHeight = b.getHeight();
    }

    /**
     * Scales about the bitmap's center, then shifts so that center lands on (centerX, centerY);
     * for a 100x100 bitmap centered at (300, 200), local (50, 50) maps to (300, 200) and the drawn
     * size is 80x80.
     */
    private void updateMatrix() {
        float halfWidth = 0.5F * bitmapWidth, halfHeight = 0.5F * bitmapHeight;
        this.transformMatrix.reset();
        this.transformMatrix.postScale(this.handleScale, this.handleScale, halfWidth, halfHeight);
        this.transformMatrix.postTranslate(this.centerX - halfWidth, this.centerY - halfHeight);
    }

    public void place(float x, float y, boolean portrait, float w, float h) {
        // The split is 240 in portrait and 320 in landscape: a point left of it puts the icon 100
        // further left, otherwise 100 further right, and in both cases 100 higher.
        float edge = portrait ? 240.0F : 320.0F;
        if (x < edge) {
            centerX = x - handleOffset;
        } else {
            centerX = x + handleOffset;
        }
        centerY = y - handleOffset;

        // Keeps the center at least 20 from every edge of the w by h area; x 50 in portrait gives
        // 50 - 100 = -50, which is raised to 20.
        if (centerX < handleMargin) centerX = handleMargin;
        if (centerX > (w - handleMargin)) centerX = w - handleMargin;
        if (centerY < handleMargin) centerY = handleMargin;
        if (centerY > (h - handleMargin)) centerY = h - handleMargin;
    }


    void draw(Canvas canvas, EditBitmapManager bitmaps, float opacity) {
        updateMatrix();
        Bitmap icon = bitmaps.loadResourceBitmap(DrawableIds.delete_bt);
        // Opacity from 0 to 1 maps to alpha 0 to 255, so 0.5 gives 127 after truncation.
        handlePaint.setAlpha((int) (opacity * 255.0F));
        canvas.drawBitmap(icon, this.transformMatrix, this.handlePaint);
    }

    /**
     * Maps the touch back into unscaled bitmap coordinates with the inverse transform and accepts
     * it only strictly inside the bitmap bounds, so a point exactly on an edge misses.
     */
    boolean hitTest(float x, float y) {
        updateMatrix();
        transformMatrix.invert(inverseMatrix);
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        inverseMatrix.mapPoints(pointBuffer);
        float bX = pointBuffer[0], bY = pointBuffer[1];
        return ((bX > 0 && bX < bitmapWidth) && (bY > 0 && bY < bitmapHeight));
    }
}
