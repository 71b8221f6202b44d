/*
 * Places, draws and hit-tests one control image that holds four handle regions, mapped to ZOOM_UP,
 * ZOOM_DOWN, ROTATE_LEFT and ROTATE_RIGHT. setPosition moves the image's center 100 away from the
 * touched point on each axis, draw renders it scaled by 0.8 and faded, and findControlAt maps a
 * touch back into the image's own coordinates to find the region it falls in. draw and
 * findControlAt rebuild the same transform from the stored center, so the regions line up with
 * what is drawn.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.edit.control.ControlType;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

class ScaleRotateHandles {
    private static float handleOffset = 100.0F;
    /**
     * Index i lines up with handleRects[i]: it is the control reported when a touch lands in that
     * rectangle.
     */
    private static final ControlType[] handleTypes = {ControlType.ZOOM_UP,
            ControlType.ZOOM_DOWN, ControlType.ROTATE_LEFT, ControlType.ROTATE_RIGHT};

    private float handleScale = 0.8F;
    private float centerX, centerY;
    private RectF[] handleRects = new RectF[4];
    private float bitmapWidth, bitmapHeight;

    private Matrix transformMatrix = new Matrix();
    private Matrix inverseMatrix = new Matrix();
    private float[] pointBuffer = new float[2];
    private Paint handlePaint = new Paint();

    ScaleRotateHandles(Context context, EditBitmapManager bitmaps) {
        Bitmap b = bitmaps.loadResourceBitmap(DrawableIds.controlview);
        bitmapWidth = b.getWidth();
        bitmapHeight = b.getHeight();
        // Regions are fractions of the bitmap size: the right band is index 0, left 1, top 2 and
        // bottom 3; on a 200x200 bitmap, index 0 spans x 120 to 200 and y 70 to 140.
        handleRects[0] = new RectF(0.6F * bitmapWidth, 0.35F * bitmapHeight,
                1.0F * bitmapWidth, 0.7F * bitmapHeight);
        handleRects[1] = new RectF(0.0F * bitmapWidth, 0.35F * bitmapHeight,
                0.4F * bitmapWidth, 0.7F * bitmapHeight);
        handleRects[2] = new RectF(0.35F * bitmapWidth, 0.0F * bitmapHeight,
                0.7F * bitmapWidth, 0.4F * bitmapHeight);
        handleRects[3] = new RectF(0.35F * bitmapWidth, 0.6F * bitmapHeight,
                0.7F * bitmapWidth, 1.0F * bitmapHeight);
    }

    /**
     * Scales by 0.8 about the bitmap center, then moves that center to (centerX, centerY), the
     * same steps DeleteHandle uses.
     */
    private void updateMatrix() {
        float halfWidth = 0.5F * bitmapWidth, halfHeight = 0.5F * bitmapHeight;
        this.transformMatrix.reset();
        this.transformMatrix.postScale(this.handleScale, this.handleScale, halfWidth, halfHeight);
        this.transformMatrix.postTranslate(this.centerX - halfWidth, this.centerY - halfHeight);
    }

    /**
     * Inverts the transform to bring the screen point into unscaled bitmap coordinates, so at
     * scale 0.8 a point 40 pixels right of the center maps to 50 bitmap pixels right of the bitmap
     * center.
     */
    ControlType findControlAt(float x, float y) {
        updateMatrix();
        this.transformMatrix.invert(this.inverseMatrix);
        this.pointBuffer[0] = x;
        this.pointBuffer[1] = y;
        this.inverseMatrix.mapPoints(this.pointBuffer);
        float bX = this.pointBuffer[0], bY = this.pointBuffer[1];

        // The first matching rectangle wins, so where side and top or bottom bands overlap, as at
        // bitmap point (0.65w, 0.37h), the zoom handle is reported, not the rotate one; a point in
        // no band gives NONE.
        for (int i = 0; i < this.handleRects.length; i++) {
            if (this.handleRects[i].contains(bX, bY)) {
                return handleTypes[i];
            }
        }
        return ControlType.NONE;
    }

    public void setPosition(float centerX, float centerY, boolean portrait) {
        // Split values are (240, 320) in portrait and (320, 240) in landscape; on each axis the
        // center moves 100 toward the split, so a portrait touch at (100, 500) gives (200, 400),
        // and unlike DeleteHandle.place nothing is clamped.
        float x = 240.0F, y = 320.0F;
        if (!portrait) {
            x = 320.0F;
            y = 240.0F;
        }
        if (centerX < x) {
            this.centerX = (handleOffset + centerX);
        } else {
            this.centerX = (centerX - handleOffset);
        }
        if (centerY < y) {
            this.centerY = (handleOffset + centerY);
        } else {
            this.centerY = (centerY - handleOffset);
        }
    }


    void draw(Canvas canvas, EditBitmapManager bitmaps, float opacity) {
        updateMatrix();
        Bitmap image = bitmaps.loadResourceBitmap(DrawableIds.controlview);
        // Opacity from 0 to 1 maps to alpha 0 to 255, truncated.
        handlePaint.setAlpha((int) (opacity * 255.0F));
        canvas.drawBitmap(image, this.transformMatrix, this.handlePaint);
    }
}
