/*
 * Draws a model's objects onto a canvas in list order and hit-tests its stamps against canvas
 * points. Stamps are drawn through a matrix that scales and rotates them about the bitmap centre
 * and puts that centre at the stamp position. Pen strokes are drawn as styled paths, and other
 * strokes as bitmaps repeated along their points. Calls share stampMatrix, inverseStampMatrix,
 * pointBuffer and the paints, so the methods are not reentrant. setViewRect must run before
 * mapPoint or getBaseMatrix return anything useful.
 */
package jp.co.velmetia.picutecommon.edit.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.PicuteObj;
import jp.co.velmetia.picutecommon.edit.model.Stamp;
import jp.co.velmetia.picutecommon.edit.model.Stroke;

public class ModelRenderer
{
    private Paint strokePaint = new Paint();
    private Paint bitmapPaint = new Paint();
    /**
     * The dash pattern is 20px on and 20px off, used for dotted pens.
     */
    private PathEffect dashEffect = new DashPathEffect(new float[] {20, 20}, 0);
    /**
     * Maps the width×height model area into the view rect; it stays null until setViewRect runs.
     */
    private Matrix baseMatrix;
    private Matrix inverseBaseMatrix;
    private Paint outlinePaint = new Paint();
    /**
     * When set, bitmaps are filtered and pen strokes are anti-aliased.
     */
    private boolean filterEnabled = false;
    private Matrix stampMatrix = new Matrix();
    private Matrix inverseStampMatrix = new Matrix();
    private float[] pointBuffer = new float[2];

    /**
     * Moves angles within 1° of 180 to just outside that band, e.g. 179.8 becomes 179.5 and 180 or
     * 180.6 becomes 180.5.
     */
    private float adjustAngle(float angle)
    {
        float delta = angle - 180f;
        final boolean isTooCloseTo180 = delta < 1 && delta > -1;
        if (isTooCloseTo180)
        {
            angle = (delta < 0) ? 179.5f : 180.5f;
        }
        return angle;
    }

    private void drawStamp(Canvas canvas, Stamp stamp, EditBitmapManager bitmapManager)
    {
        Bitmap bitmap = bitmapManager.getStampBitmap(stamp);
        if (bitmap != null)
        {
            canvas.save();
            applyStampMatrix(stamp, bitmap);

            if (filterEnabled)
            {
                bitmapPaint.setFilterBitmap(true);
                canvas.drawBitmap(bitmap, stampMatrix, bitmapPaint);
            }
            else
            {
                canvas.drawBitmap(bitmap, stampMatrix, null);
            }
            canvas.restore();
        }
    }

    /**
     * Scales, then rotates, about the bitmap centre, then shifts that centre onto the stamp
     * position. For example, a 100×60 bitmap at (300,200) is translated by (250,170).
     */
    private void applyStampMatrix(Stamp stamp, Bitmap bitmap)
    {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        final float cx = w * 0.5f;
        final float cy = h * 0.5f;
        stampMatrix.reset();
        stampMatrix.postScale(stamp.scale, stamp.scale, cx, cy);
        float angle = adjustAngle(stamp.angle);
        stampMatrix.postRotate(angle, cx, cy);
        stampMatrix.postTranslate(stamp.x - cx, stamp.y - cy);
    }

    private boolean hitTestStamp(Stamp stamp, EditBitmapManager bitmapManager, float x, float y, boolean checkPixel)
    {
        if (!bitmapManager.isReady())
        {
            return false;
        }
        Bitmap bitmap = bitmapManager.getStampBitmap(stamp);
        if (bitmap == null)
        {
            return false;
        }

        // Maps the canvas point back into the bitmap's own pixel space, so rotation and scale need
        // no special handling.
        applyStampMatrix(stamp, bitmap);
        stampMatrix.invert(inverseStampMatrix);

        // Reuse cached buffer
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        inverseStampMatrix.mapPoints(pointBuffer);
        // The cast truncates toward zero, so a point mapped to -0.5 becomes 0 and counts as
        // inside.
        int left = (int) pointBuffer[0];
        int top = (int) pointBuffer[1];
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        if (left >= 0 && top >= 0 && left < w && top < h)
        {
            if (checkPixel)
            {
                // Only a pixel whose ARGB value is exactly 0 counts as a miss; any other pixel,
                // even a fully transparent coloured one, counts as a hit.
                final int pix = bitmap.getPixel(left, top); // ARGB
                return pix != 0;
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    private void drawStroke(Canvas canvas, Paint strokePaint, Stroke stroke, EditBitmapManager bitmapManager)
    {
        if (stroke.getParamedDto() instanceof ParamedPenDto)
        {
            // Path
            drawPenStroke(canvas, strokePaint, stroke, bitmapManager);
        }
        else
        {
            drawBitmapStroke(canvas, strokePaint, stroke, bitmapManager);
        }
    }

    /**
     * Stamps the bitmap at the first point, then fills each later gap with bitmap-sized steps. A
     * point closer than one bitmap on both axes to the last stamp centre is skipped and does not
     * move that centre.
     */
    private void drawBitmapStroke(Canvas canvas, Paint strokePaint, Stroke stroke, EditBitmapManager bitmapManager)
    {
        Bitmap bmpInst = bitmapManager.getStrokeBitmap(stroke);
        final float w = bmpInst.getWidth();
        final float h = bmpInst.getHeight();

        List<Stroke.Pos> container = stroke.getPoints();
        if (container.size() == 0)
        {
            return;
        }

        float x0, y0, x1, y1;
        Stroke.Pos pos = container.get(0);
        x0 = pos.x;
        y0 = pos.y;

        if (filterEnabled)
        {
            strokePaint.setFilterBitmap(true);
        }

        canvas.drawBitmap(bmpInst, x0 - w / 2, y0 - h / 2, strokePaint); // Draw the first bitmap
        int sz = container.size();
        for (int i = 0; i < sz; ++i)
        {
            // Get point
            final Stroke.Pos pos1 = container.get(i);
            x1 = pos1.x;
            y1 = pos1.y;

            float dx = Math.abs(x1 - x0);
            float dy = Math.abs(y1 - y0);

            // Skip points closer than one bitmap size to the last stamp
            if (dx < w && dy < h)
            {
                continue;
            }

            // Start coordinates to stamp
            float ptx = x0 - w / 2;
            float pty = y0 - h / 2;

            // Each pass checks whether the current stamp centre has reached or passed the target
            // on an axis that moves. If not, it steps once and draws. For example, with a 10×10
            // bitmap going from (0,0) to (30,10), the centre steps to (10,3.33), then (20,6.67),
            // then (30,10), and then stops.
            while (true)
            {
                // Stop once the stamp centre reaches the point on either axis that moves
                boolean isNearX, isNearY;
                if (x1 < x0)
                {
                    isNearX = ptx + w / 2 <= x1;
                }
                else
                {
                    isNearX = x1 != x0 && ptx + w / 2 >= x1;
                }

                if (y1 < y0)
                {
                    isNearY = pty + h / 2 <= y1;
                }
                else
                {
                    isNearY = y1 != y0 && pty + h / 2 >= y1;
                }

                if (isNearX || isNearY)
                {
                    break; // stamping complete
                }

                // Step one bitmap size along the dominant axis, scaling the other axis
                float vx = x1 > x0 ? w : -w;
                float vy = y1 > y0 ? h : -h;
                // The sign of vt picks the dominant axis. That axis steps a full bitmap size, and
                // the other axis step is scaled by dx/dy or dy/dx.
                float vt = dx * h - dy * w;

                if (vt < 0 && dy != 0)
                {
                    vx = vx * dx / dy;
                }
                else if (vt > 0 && dx != 0)
                {
                    vy = vy * dy / dx;
                }

                ptx += vx;
                pty += vy;
                canvas.drawBitmap(bmpInst, ptx, pty, strokePaint);
            }

            // The next gap is measured from the last stamp drawn, not from the raw point.
            x0 = ptx + w / 2;
            y0 = pty + h / 2;
        }
    }

    /**
     * Searches from the end of the list backwards. The first pass needs a hit on a non-zero pixel,
     * and only if that fails does the second pass accept any point inside a bitmap's bounds.
     */
    public Stamp findStampAt(PicuteModel model, EditBitmapManager bitmapManager, float canvasX, float canvasY)
    {
        List<Stamp> stamps = new ArrayList<Stamp>();
        model.getStamps(stamps);

        int sz = stamps.size();

        // Try exact pixel match first.
        for (int i = sz - 1; i >= 0; --i)
        {
            Stamp stamp = stamps.get(i);
            if (hitTestStamp(stamp, bitmapManager, canvasX, canvasY, true))
            {
                return stamp;
            }
        }

        // If not found, accept a hit inside the bitmap bounds.
        for (int i = sz - 1; i >= 0; --i)
        {
            Stamp stamp = stamps.get(i);
            if (hitTestStamp(stamp, bitmapManager, canvasX, canvasY, false))
            {
                return stamp;
            }
        }
        return null;
    }

    /**
     * Converts a view point to model coordinates with the inverse base matrix; it throws if
     * setViewRect has not run.
     */
    public void mapPoint(float x, float y, PointF point)
    {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        inverseBaseMatrix.mapPoints(pointBuffer);
        point.x = pointBuffer[0];
        point.y = pointBuffer[1];
    }

    /**
     * Fits the model area into the rect with its aspect ratio kept and centred. For example,
     * 200×100 into a 400×400 rect scales by 2 and sits at top 100.
     */
    public void setViewRect(int width, int height, Rect rect)
    {
        final RectF fit = new RectF(0, 0, width, height);
        final RectF rcDst = new RectF(rect.left, rect.top, rect.right, rect.bottom);
        baseMatrix = new Matrix();
        baseMatrix.setRectToRect(fit, rcDst, Matrix.ScaleToFit.CENTER);
        inverseBaseMatrix = new Matrix();
        baseMatrix.invert(inverseBaseMatrix);
    }

    public void drawPenStroke(Canvas canvas, Paint strokePaint, Stroke stroke, EditBitmapManager bitmapManager)
    {
        ParamedPenDto paramedPenDto = (ParamedPenDto) stroke.getParamedDto();

        strokePaint.setShader(bitmapManager.getStrokeShader(stroke));
        if (paramedPenDto.isDotted())
        {
            // The path effect is reset for solid pens because strokePaint is shared across
            // strokes.
            strokePaint.setPathEffect(dashEffect);
        }
        else
        {
            strokePaint.setPathEffect(null);
        }
        float sw = paramedPenDto.getStrokeWidth();
        strokePaint.setStrokeWidth(sw);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);

        if (filterEnabled)
        {
            strokePaint.setAntiAlias(true);
        }

        Path path = stroke.getPath();
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, strokePaint);

        if (paramedPenDto.getResDto().isEndCircle())
        {
            Stroke.Pos posStart = stroke.getStartPoint();
            Stroke.Pos posEnd = stroke.getEndPoint();
            if (posStart != null && posEnd != null)
            {
                float sx = posStart.x;
                float sy = posStart.y;
                float ex = posEnd.x;
                float ey = posEnd.y;
                strokePaint.setStyle(Paint.Style.FILL);
                // Fills a circle at each end whose radius equals the stroke width.
                canvas.drawCircle(sx, sy, sw, strokePaint);
                canvas.drawCircle(ex, ey, sw, strokePaint);
            }
        }

        // Clears the shader so the stroke's shader is not left on the shared paint.
        strokePaint.setShader(null);

    }

    public void drawModel(Canvas canvas, PicuteModel model, EditBitmapManager bitmapManager)
    {
        List<PicuteObj> objs = model.getObjects();
        for (PicuteObj picuteObj : objs)
        {
            // An object that has a stamp draws only the stamp; otherwise its strokes are drawn in
            // order.
            Stamp stamp = picuteObj.getStamp();
            if (stamp != null)
            {
                this.drawStamp(canvas, stamp, bitmapManager);
            }
            else
            {
                for (Stroke stroke : (List<Stroke>) picuteObj.getStrokes())
                {
                    this.drawStroke(canvas, strokePaint, stroke, bitmapManager);
                }
            }
        }
    }

    public void drawStampOutline(Canvas canvas, Stamp stamp, EditBitmapManager bitmapManager, float alpha)
    {
        if (!bitmapManager.isReady())
        {
            return;
        }

        Bitmap bitmap = bitmapManager.getStampBitmap(stamp);
        if (bitmap != null)
        {
            canvas.save();
            applyStampMatrix(stamp, bitmap);

            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();

            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setColor(Color.WHITE);
            // Alpha runs from 0 to 1 and maps to 0–255, e.g. 0.5 gives 127.
            outlinePaint.setAlpha((int) (alpha * 255) & 0xff);
            outlinePaint.setStrokeWidth(3);

            // inverseStampMatrix is used here only as scratch for canvas × stamp, so the rectangle
            // is drawn in bitmap coordinates and matches the transformed stamp. The 3px width
            // therefore scales with the stamp, and restore undoes setMatrix.
            Matrix matrix = canvas.getMatrix();
            inverseStampMatrix.set(matrix);
            inverseStampMatrix.preConcat(stampMatrix);
            canvas.setMatrix(inverseStampMatrix);
            canvas.drawRect(0, 0, w, h, outlinePaint);
            canvas.restore();
        }
    }

    public void setFilterEnabled(boolean enabled)
    {
        this.filterEnabled = enabled;
    }

    public boolean hasBaseMatrix()
    {
        return baseMatrix != null;
    }

    public Matrix getBaseMatrix()
    {
        return baseMatrix;
    }
}
