/*
 * Glide transformation that first center-crops the decoded bitmap to outWidth × outHeight, then
 * paints it through a BitmapShader into a rounded rectangle on a fresh transparent bitmap. Every
 * intermediate bitmap goes back to Glide's BitmapPool or is freed, and getId() names the radius so
 * each radius gets its own cache entries.
 */
package cc.fenrenix.code.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide圆角图片: crops the image to fill the target (as centerCrop does, which a later transform
 * call would otherwise replace) and rounds its corners by the given radius in dp.
 */
public class GlideRoundRect extends BitmapTransformation {

    private final float mRadius;
    private final int mRadiusDp;

    public GlideRoundRect(Context context, int radiusDp) {
        super(context);
        mRadiusDp = radiusDp;
        // Uses the system density rather than the context's, e.g. 4 dp at density 3.0 gives a 12
        // px corner radius.
        mRadius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A pooled bitmap of the target size for centerCrop to draw into; the pool may have none
        // to give.
        Bitmap recycled = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap cropped = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // If centerCrop did not use the pooled bitmap, for instance because it returned the input
        // unchanged, that bitmap goes back to the pool, or is freed when the pool refuses it.
        if (recycled != null && recycled != cropped && !pool.put(recycled)) {
            recycled.recycle();
        }
        // The output is a second bitmap, because rounding needs transparent corners and cannot be
        // drawn onto the pixels it reads from.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // A pooled bitmap still holds its old pixels, which would show in the corners.
            result.eraseColor(Color.TRANSPARENT);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader supplies the cropped pixels, and the round rect masks them; CLAMP only
        // matters beyond the bitmap's edges, which a rect of the same size never reaches.
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), mRadius, mRadius, paint);
        // The cropped copy is released only if it is not the input, which Glide still owns.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide keys its cache on this id, so images rounded with 4 dp and 8 dp, which give
        // "GlideRoundRect(radius=4)" and "GlideRoundRect(radius=8)", are cached apart.
        return "GlideRoundRect(radius=" + mRadiusDp + ")";
    }
}
