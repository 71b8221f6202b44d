/*
 * Draws and measures text for edit items. The fitting helper and the two label drawers shrink the
 * text size step by step until the text fits a box scaled from AppPaths sizes, and the fitted text
 * is then centred in the w×h area. drawLabelWithBitmap draws the label's resource bitmap at 0.6
 * scale, then picks the wrapped or single-line drawer. Every drawer changes the caller's Paint
 * (size, typeface, style, colour) and leaves it changed. The measure methods report box sizes that
 * use the same 0.6 scale as the drawers.
 */
package jp.co.velmetia.picutecommon.edit.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import java.text.BreakIterator;
import java.util.Locale;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedWordsDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceWordsDto;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

public class LabelPainter
{

    /**
     * Scratch destination rect shared by every call to drawLabelWithBitmap; it is overwritten
     * before each use.
     */
    private static RectF tmpRect = new RectF();

    /**
     * Shared with TextLayout.wrapLines, which calls setText on it before each wrap, so only one
     * layout can use it at a time.
     */
    static final BreakIterator lineBreaker = BreakIterator.getLineInstance(Locale.JAPAN);

    /**
     * Tries sizes from startPt down to minPt + 1 and returns the first layout that fits within the
     * width, the height and the line limit. With 50 and 5 it tries 50, 49 … 6. If none fits, it
     * returns the 6pt layout, and the paint keeps that last size either way.
     */
    private static TextLayout fitTextLayout(String text, float targetW, float targetH,
            int startPt, int minPt, Paint paint, int maxLines)
    {
        TextLayout targetLayout = null;
        for (int pt = startPt; pt > minPt; --pt)
        {
            paint.setTextSize(pt);
            targetLayout = new TextLayout(pt);
            targetLayout.layout(paint, text, targetW);
            if (targetLayout.maxLineWidth <= targetW
                    && targetLayout.totalHeight <= targetH
                    && targetLayout.getLineCount() <= maxLines)
            {
                break;
            }
        }
        return targetLayout;
    }

    /**
     * The typeface comes from the resource; drawTextWithShadow then sizes the text as h ×
     * AppPaths.textSizeRatio.
     */
    public static void drawWords(Canvas canvas, Context context,
            ParamedWordsDto paramed, Paint paint, int w, int h)
    {
        ResourceWordsDto res = paramed.getResWordDto();
        paint.setTypeface(PicuteUtil.loadTypeface(context, res.getFont()));
        drawTextWithShadow(canvas, paint, paramed.getText(),
                paramed.getTextColor(), paramed.getFrameColor(), res.getHavaFrame(),
                res.getIsBold(), w, h, AppPaths.textSizeRatio);
    }

    private static void drawLabelSingleLine(Canvas canvas, Context context,
            ResourceLabelDto res, String text, int textColor,
            int layoutIndex, int w, int h, Paint paint)
    {
        // The width limit is 0.6 of the label text width stored for this layout index.
        float targetW = AppPaths.labelTextWidths[layoutIndex] * 0.6f;
        paint.setTypeface(PicuteUtil.loadTypeface(context, res.getFont()));

        // Steps down by 2 from 50pt until the measured width is under the limit. If 6pt still
        // fails, ptSize drops to 4 and the loop ends, but the paint stays at 6pt and realW stays
        // at its 6pt width.
        float ptSize = 50.0f;
        float realW;
        do
        {
            paint.setTextSize(ptSize);
            realW = paint.measureText(text);
            if (realW < targetW)
            {
                break;
            }
            ptSize -= 2;
        }
        while (ptSize >= 5.0f);

        // Centres the ascent-plus-descent box vertically; adding back the ascent turns the box top
        // into the baseline.
        final float realH = -paint.ascent() + paint.descent();
        final float y = (h - realH) * 0.5f + -paint.ascent();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        canvas.drawText(text, (w - realW) * 0.5f, y, paint);
    }

    public static void drawWrappedLabel(Canvas canvas, Context context, ResourceLabelDto res, String title, int textColor,
            int w, int h, Paint paint)
    {
        float targetW = AppPaths.balloonTextWidth * 0.6f;
        float targetH = AppPaths.balloonTextHeight * 0.6f;
        paint.setTypeface(PicuteUtil.loadTypeface(context, res.getFont()));

        // Fits once allowing one line and once allowing two lines, both inside 0.6 of the balloon
        // text box.
        TextLayout textLayout = fitTextLayout(title, targetW, targetH, 50, 5, paint, 1);
        TextLayout wrappedTextLayout = fitTextLayout(title, targetW, targetH, 50, 5, paint, 2);
        // A single-line fit above 40pt wins over the wrapped one. The paint must be reset here
        // because the second fit left it at the wrapped layout's size.
        if (textLayout.textSize > 40.0f)
        {
            wrappedTextLayout = textLayout;
            paint.setTextSize(textLayout.textSize);
        }

        String[] drawStrings = wrappedTextLayout.getLines();
        float realBlockH = wrappedTextLayout.getBlockHeight();
        // Centres the block of lines vertically and starts at the first baseline; each later line
        // moves down by lineSpacing, and each line is centred on its own.
        float baseline = wrappedTextLayout.ascent + (h - realBlockH) * 0.5f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        for (int i = 0; i < drawStrings.length; ++i)
        {
            String str = drawStrings[i];
            float strWidth = paint.measureText(str);
            canvas.drawText(str, (w - strWidth) * 0.5f, baseline, paint);
            baseline += wrappedTextLayout.lineSpacing;
        }
    }

    public static void drawLabelWithBitmap(Canvas canvas, Context context, ResourceLabelDto res, String labelText, int textColor,
            EditBitmapManager bitmapManager, int w, int h, Paint paint)
    {
        int realW = 0;
        int realH = 0;
        Bitmap bitmap = bitmapManager.getResourceHighBitmap(res);
        realW = bitmap.getWidth();
        realH = bitmap.getHeight();
        // The bitmap goes at the canvas origin scaled to 0.6; measureLabelBitmap reports the same
        // size.
        tmpRect.set(0, 0, realW * 0.6f, realH * 0.6f);
        canvas.drawBitmap(bitmap, null, tmpRect, paint);
        int layoutIndex = PicuteUtil.findScaleIndex(realW, realH);
        // The bitmap height and its scale index pick the wrapped two-line layout or the
        // single-line layout.
        if (PicuteUtil.isAboveHalfThreshold(realH, layoutIndex))
        {
            drawWrappedLabel(canvas, context, res, labelText, textColor, w, h, paint);
        }
        else
        {
            drawLabelSingleLine(canvas, context, res, labelText, textColor, layoutIndex, w, h, paint);
        }
    }

    public static void drawTextWithShadow(Canvas canvas, Paint paint, String text,
            int textColor, int frameColor, boolean hasFrame,
            boolean isBold, int w, int h, float padding)
    {
        float targetW = w;
        float targetH = h;
        // The text size is a fraction of the height, e.g. h = 100 and padding 0.5 give 50pt, and
        // the text is centred in w×h.
        float ptSize = targetH * padding;
        paint.setTextSize(ptSize);
        float strWidth = paint.measureText(text);
        float asc = -paint.ascent();
        float ascdesc = asc + paint.descent();
        float strLeft = (targetW - strWidth) * 0.5f;
        float strTop = asc + (targetH - ascdesc) * 0.5f;

        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        if (hasFrame)
        {
            // A 4px blur with zero offset spreads frameColor evenly around the glyphs as an
            // outline.
            paint.setShadowLayer(4.0f, 0.0f, 0.0f, frameColor);
        }

        paint.setFakeBoldText(isBold);
        canvas.drawText(text, strLeft, strTop, paint);
    }

    public static void measureTextBox(String text, Point outSize)
    {
        // A fresh Paint with the default typeface measures the text; 10px is added to the width as
        // padding.
        int height = (int) (AppPaths.labelTextHeights[0] * 0.6f);
        float ptSize = height * AppPaths.textSizeRatio;
        Paint paint = new Paint();
        paint.setTextSize(ptSize);
        int width = (int) (paint.measureText(text) + 10);
        outSize.x = width;
        outSize.y = height;
    }

    public static void measureLabelBitmap(ResourceLabelDto res, EditBitmapManager bitmapManager, Point outSize)
    {
        Bitmap bitmap = bitmapManager.getResourceHighBitmap(res);
        int realW = bitmap.getWidth();
        int realH = bitmap.getHeight();
        outSize.x = (int) (realW * 0.6f);
        outSize.y = (int) (realH * 0.6f);

    }
}
