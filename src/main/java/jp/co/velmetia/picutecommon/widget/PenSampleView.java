/*
 * A preview view that renders one pen stroke along a fixed curve using the current pen settings.
 * The curve comes from a table of fractional coordinates, which are scaled to the view size on the
 * first real draw and added to a single Stroke. setDto attaches the pen to that same Stroke and
 * requests a redraw. Drawing goes through ModelRenderer with whatever bitmap manager
 * setBitmapManager last stored.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;
import jp.co.velmetia.picutecommon.edit.model.Stroke;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.ModelRenderer;

public class PenSampleView extends View {

    private ModelRenderer renderer = new ModelRenderer();
    private Stroke stroke = new Stroke();
    private ParamedPenDto pen;
    private EditBitmapManager bitmapManager;
    /**
     * Set once buildPath has run, and nothing in this view clears it. The points therefore keep
     * the width and height measured at the first draw.
     */
    private boolean pathBuilt = false;
    private Paint paint = new Paint();

    public PenSampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pairs of x and y fractions of the view's width and height, read in order as one continuous
     * stroke. The opening pair appears twice.
     */
    private static final float[] samplePoints = new float[] {
            0.15f, 0.29f, 0.15f, 0.29f,
            0.155f, 0.29f,
            0.160f, 0.290f,
            0.165f, 0.290f,
            0.170f, 0.290f,
            0.175f, 0.290f,
            0.185f, 0.285f,
            0.195f, 0.285f,
            0.205f, 0.280f,
            0.215f, 0.280f,
            0.230f, 0.280f,
            0.245f, 0.280f,
            0.260f, 0.280f,
            0.285f, 0.280f,
            0.300f, 0.280f,
            0.330f, 0.280f,
            0.355f, 0.280f,
            0.405f, 0.285f,
            0.425f, 0.295f,
            0.445f, 0.305f,
            0.460f, 0.315f,
            0.490f, 0.330f,
            0.505f, 0.340f,
            0.520f, 0.350f,
            0.545f, 0.360f,
            0.575f, 0.380f,
            0.585f, 0.390f,
            0.610f, 0.405f,
            0.630f, 0.420f,
            0.660f, 0.445f,
            0.670f, 0.455f,
            0.675f, 0.470f,
            0.680f, 0.485f,
            0.690f, 0.520f,
            0.695f, 0.535f,
            0.700f, 0.555f,
            0.705f, 0.570f,
            0.705f, 0.595f,
            0.705f, 0.610f,
            0.705f, 0.625f,
            0.705f, 0.640f,
            0.695f, 0.670f,
            0.690f, 0.680f,
            0.675f, 0.695f,
            0.665f, 0.710f,
            0.640f, 0.735f,
            0.625f, 0.745f,
            0.605f, 0.760f,
            0.590f, 0.775f,
            0.570f, 0.790f,
            0.555f, 0.800f,
            0.545f, 0.805f,
            0.535f, 0.810f,
            0.520f, 0.815f,
            0.510f, 0.815f,
            0.500f, 0.815f,
            0.490f, 0.815f,
            0.480f, 0.815f,
            0.460f, 0.810f,
            0.445f, 0.805f,
            0.430f, 0.800f,
            0.415f, 0.795f,
            0.395f, 0.780f,
            0.385f, 0.770f,
            0.365f, 0.755f,
            0.355f, 0.745f,
            0.335f, 0.710f,
            0.325f, 0.690f,
            0.320f, 0.675f,
            0.315f, 0.660f,
            0.315f, 0.645f,
            0.315f, 0.595f,
            0.330f, 0.560f,
            0.350f, 0.530f,
            0.370f, 0.500f,
            0.420f, 0.435f,
            0.445f, 0.410f,
            0.470f, 0.385f,
            0.490f, 0.360f,
            0.515f, 0.335f,
            0.535f, 0.315f,
            0.560f, 0.295f,
            0.600f, 0.280f,
            0.635f, 0.265f,
            0.690f, 0.240f,
            0.710f, 0.230f,
            0.725f, 0.220f,
            0.735f, 0.215f,
            0.750f, 0.205f,
            0.755f, 0.205f,
            0.765f, 0.205f,
            0.770f, 0.205f,
            0.780f, 0.205f,
            0.785f, 0.205f,
            0.795f, 0.205f,
    };

    private void buildPath() {
        final float w = getWidth();
        final float h = getHeight();
        // Each pair becomes one point. Example: in a 200 by 100 view, the pair 0.15, 0.29 becomes
        // point 30, 29. This runs from onDraw rather than the constructor, where getWidth and
        // getHeight would still be 0.
        for (int i = 0; i < samplePoints.length / 2; ++i) {
            float x = samplePoints[i * 2] * w;
            float y = samplePoints[i * 2 + 1] * h;
            stroke.addPoint(x, y);
        }
        pathBuilt = true;
    }

    public void setBitmapManager(EditBitmapManager bitmapManager) {
        this.bitmapManager = bitmapManager;
    }

    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            // In the layout editor the view only shows a red background, and the stroke and
            // renderer are skipped.
            setBackgroundColor(Color.RED);
        } else {
            if (pathBuilt == false) {
                buildPath();
            }
            renderer.drawPenStroke(canvas, paint, stroke, bitmapManager);
            super.onDraw(canvas);
        }
    }

    public void setDto(ParamedPenDto pen) {
        this.pen = pen;
        // Hands the pen to the stroke that already holds the sample points, then requests a redraw
        // so they appear with the new pen.
        stroke.setDto(this.pen);
        invalidate();
    }


}
