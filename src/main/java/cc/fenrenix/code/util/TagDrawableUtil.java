/*
 * Renders a text label on a rounded-rectangle background and returns it as a new bitmap. The
 * bitmap is sized to the text plus a margin on every side.
 */
package cc.fenrenix.code.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class TagDrawableUtil {

    /**
     * @param text            内容
     * @param style           风格   {@link Paint.Style}
     * @param radius          边角弧度
     * @param margin          边距
     * @param textSize        字体大小
     * @param backgroundColor 背景色
     * @param textColor       字体颜色
     * @return 生成的Bitmap
     */
    public final Bitmap createTagBitmap(String text, Paint.Style style, int height, int radius, int margin, int textSize, int backgroundColor, int textColor) {
        Paint paint = new Paint();
        Rect rect = new Rect();

        paint.reset();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The content box starts as the measured text width by the given height. The text size is
        // set first so that measureText uses it.
        rect.right = (int) paint.measureText(text);
        rect.bottom = height;

        rect.left -= margin;
        rect.top -= margin;
        rect.right += margin;
        rect.bottom += margin;
        // Growing each side by the margin and moving the origin back to 0,0 adds twice the margin
        // to both dimensions. For example, text width 40, height 20 and margin 4 give a 48 × 28
        // bitmap.
        rect.offsetTo(0, 0);
        // ARGB_4444 keeps transparency at half the memory of ARGB_8888, with coarser colour.
        Bitmap temp = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(temp);

        paint.reset();
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(3);
        paint.setStyle(style == null ? Paint.Style.FILL : style);
        RectF rectF = new RectF(rect);
        // Pulling the right and bottom edges in by one pixel keeps the shape inside the bitmap.
        rectF.right -= 1;
        rectF.bottom -= 1;
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.reset();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The baseline sits margin pixels above the bottom (y = 24 in the example above), and the
        // text starts margin pixels from the left.
        canvas.drawText(text, margin, rect.bottom - margin, paint);

        return temp;
    }
}
