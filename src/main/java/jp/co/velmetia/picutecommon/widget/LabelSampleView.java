/*
 * A preview view that draws a label resource with sample text, scaled to fit and centered in the
 * view. setLabel stores the label and bitmap manager and sets the label's typeface on the shared
 * paint. setText and setTextColor do not request a redraw, so their changes appear on the next
 * draw. Drawing measures the label's natural size through LabelPainter, fits it uniformly and then
 * lets LabelPainter paint at that natural size.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.LabelPainter;
import jp.co.velmetia.picutecommon.util.PicuteUtil;
import jp.co.velmetia.picutecommon.util.StringUtils;

public class LabelSampleView extends View {

    private ResourceLabelDto label;
    private String text;
    private int textColor = Color.BLACK;
    private EditBitmapManager bitmapManager;
    private Paint paint = new Paint();
    private Point point = new Point();
    private Rect bounds = new Rect();

    public LabelSampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * label must not be null, since its font is read here. onDraw also uses the label and manager
     * stored by this call.
     */
    public void setLabel(ResourceLabelDto label, EditBitmapManager bitmapManager) {
        this.label = label;
        this.bitmapManager = bitmapManager;

        // font
        Typeface typeface = PicuteUtil.loadTypeface(getContext(), label.getFont());
        paint.setTypeface(typeface);
    }

    protected void onDraw(Canvas canvas) {

        // The layout-editor preview fits a fixed 384 by 150 box and fills the bounds rect in blue,
        // without touching the label or the manager.
        if (isInEditMode()) {
            final int baseWidth = 384;
            final int baseHeight = 150;
            final int width = getWidth();
            final int height = getHeight();
            float scale = (float) width / baseWidth;
            if (scale > ((float) height / baseHeight)) {
                scale = ((float) height / baseHeight);
            }
            final float dx = (width - baseWidth * scale) * 0.5f;
            final float dy = (height - baseHeight * scale) * 0.5f;
            canvas.save();
            canvas.translate(dx, dy);
            canvas.scale(scale, scale);

            paint.setColor(Color.BLUE);
            canvas.drawRect(bounds, paint);
            canvas.restore();
            super.onDraw(canvas);
            return;
        }


        // point receives the label's natural width and height, which are reused below as the
        // unscaled drawing size.
        LabelPainter.measureLabelBitmap(label, bitmapManager, point);
        final int baseWidth = point.x;
        final int baseHeight = point.y;
        final int width = getWidth();
        final int height = getHeight();
        // The scale is the smaller of the width and height ratios, so the whole label fits.
        // Example: a 400 by 100 view and a 200 by 100 label give ratios 2 and 1, so scale is 1, dx
        // is 100 and dy is 0, which centers the label horizontally.
        float scale = (float) width / baseWidth;
        if (scale > ((float) height / baseHeight)) {
            scale = ((float) height / baseHeight);
        }
        final float dx = (width - baseWidth * scale) * 0.5f;
        final float dy = (height - baseHeight * scale) * 0.5f;
        canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);

        // A null or blank text falls back to the word Sample.
        final String usetext = (StringUtils.isBlank(text)) ? "Sample" : text;
        LabelPainter.drawLabelWithBitmap(canvas, getContext(), label, usetext, textColor,
                bitmapManager, baseWidth, baseHeight, paint);

        canvas.restore();
        super.onDraw(canvas);
        return;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The color is kept both in the field passed to LabelPainter and on the paint.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        this.paint.setColor(color);
    }

}
