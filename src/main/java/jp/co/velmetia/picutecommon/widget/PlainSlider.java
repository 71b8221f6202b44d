/*
 * A horizontal slider whose track is a rounded bar drawn in code and whose pointer is a decoded
 * drawable. Touch is handled by a separate listener built with this slider. getRate returns the
 * position kept by SliderPointerView, and setOnRateChangeListener stores its listener in a
 * package-visible field.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.common.ImageSettings;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

public class PlainSlider extends SliderPointerView {

    PlainSliderListener rateListener;

    public PlainSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initialize(Context context) {
        this.frameBitmap = createSliderBitmap(context);
        this.pointerBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.pointer_color);
        this.setOnTouchListener(new PlainSliderTouchListener(this));
    }

    public Bitmap createSliderBitmap(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The width is 85 percent of the default display's width and the height is 20 dp in
        // pixels. Example: a 1080 pixel wide display gives a 918 pixel track.
        int width = (int) (display.getWidth() * 0.85f);
        int height = PicuteUtil.dpToPx(context, 20f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Style.FILL);
        paint.setAntiAlias(true);
        Bitmap bitmap = Bitmap.createBitmap(width, height, ImageSettings.defaultConfig);
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        // Clears the bitmap to fully transparent, so only the rounded bar with 10 pixel corner
        // radii shows.
        canvas.drawARGB(0, 0, 0, 0);
        final int color = -6316129;
        paint.setColor(color);
        canvas.drawRoundRect(rectF, 10, 10, paint);
        return bitmap;
    }

    public float getRate() {
        // The position is returned unchanged, with no conversion to another range.
        return position;
    }

    public void setOnRateChangeListener(PlainSliderListener listener) {
        rateListener = listener;
    }

}
