/*
 * Surface view that scrolls a wide image sideways in a loop and covers its bottom edge with a
 * white curved band. setBitmapStream must supply a region decoder before the surface appears,
 * because surfaceCreated starts a timer that decodes from it at once. On every 60 ms tick the
 * timer thread decodes the visible slice, scales it to the view height, draws it, shifts the crop
 * 2 pixels right and posts the frame; surfaceDestroyed stops the timer and drops the holder.
 */
package cc.fenrenix.code.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 签到背景视图
 */
public class SigninBGImageView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Set only while the surface exists; the timer task skips a tick when it is null.
     */
    private SurfaceHolder mSurfaceHolder;
    private BitmapRegionDecoder mBitmapRegionDecoder;
    private boolean isRun = false;
    /**
     * Crop window in image pixels; it starts empty, and the first tick sizes it. mBitmapRect holds
     * the full image bounds.
     */
    private final Rect mBitmapCropRect = new Rect();
    private final Rect mBitmapRect = new Rect();
    private Timer mTimer;
    Bitmap mStartBitmap;
    Path path = new Path();

    public SigninBGImageView(Context context) {
        this(context, null);
    }

    public SigninBGImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SigninBGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    /**
     * The path runs along the bottom edge, rises 48 dp on the right, then curves back to the
     * bottom-left corner with its control point at mid-width 48 dp above the bottom, so the
     * following fill covers only that sliver.
     */
    private void setCanvas(Canvas canvas) {
        path.reset();
        path.moveTo(0, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - ConvertUtil.dip2px(48));
        path.quadTo(getWidth()/2, getHeight() - ConvertUtil.dip2px(48), 0, getHeight());
        path.close();
        canvas.clipPath(path);
    }

    public void setBitmapStream(InputStream inputStream) {
        try {
            // The stream is closed once the decoder is built; on an IOException the previous
            // decoder, if any, stays in place.
            mBitmapRegionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The isRun guard makes repeated start or stop calls no-ops; a cancelled Timer cannot be
     * reused, so each start creates a new one.
     */
    public void stop() {
        if (isRun) {
            isRun = false;
            mTimer.cancel();
        }
    }

    public void start() {
        if (!isRun) {
            isRun = true;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isRun || mSurfaceHolder == null) {
                        return;
                    }
                    // First tick only: the crop keeps the full image height and takes a width
                    // matching the view's aspect ratio, e.g. a 3000 by 1000 image in a 1080 by 600
                    // view gives 1000 / 600 * 1080 = 1800. That slice is cached as mStartBitmap,
                    // and nothing is drawn on this tick.
                    if (mBitmapCropRect.isEmpty()) {
                        int width = getWidth(), height = getHeight();
                        mBitmapRect.right = mBitmapRegionDecoder.getWidth();
                        mBitmapRect.bottom = mBitmapRegionDecoder.getHeight();
                        mBitmapCropRect.right = (int) (1F * mBitmapRect.bottom / height * width);
                        mBitmapCropRect.bottom = mBitmapRect.bottom;
                        mStartBitmap = mBitmapRegionDecoder.decodeRegion(mBitmapCropRect, null);
                        return;
                    }
                    SurfaceHolder holder = mSurfaceHolder;
                    Canvas canvas = holder == null ? null : holder.lockCanvas();
                    if (canvas == null) {
                        return;
                    }
                    // The slice starts at the crop's left taken modulo the image width and is
                    // clamped to the image's right edge.
                    int startX = mBitmapCropRect.left % mBitmapRect.width();
                    Rect rect = new Rect(
                            startX,
                            0,
                            Math.min(mBitmapCropRect.right, mBitmapRect.width()),
                            mBitmapCropRect.bottom
                    );
                    Bitmap bitmap = mBitmapRegionDecoder.decodeRegion(rect, null);
                    Matrix matrix = new Matrix();
                    // Scales the slice so its height fills the view, e.g. 600 / 1000 = 0.6 for the
                    // example above.
                    float scale = 1F * getHeight() / rect.height();
                    matrix.setScale(scale, scale);
                    canvas.drawBitmap(bitmap, matrix, null);
                    // When the clamped slice is narrower than the crop, the cached first slice is
                    // drawn right after it to fill the gap.
                    if (rect.width() < mBitmapCropRect.width()) {
                        matrix.postTranslate(rect.width() * scale, 0F);
                        canvas.drawBitmap(mStartBitmap, matrix, null);
                    }
                    mBitmapCropRect.offset(2, 0);
                    if (rect.left >= mBitmapRect.width()) {
                        mBitmapCropRect.offsetTo(0, 0);
                    }
                    // save and restore confine the curved clip to the white fill.
                    canvas.save();
                    setCanvas(canvas);
                    canvas.drawColor(Color.WHITE);
                    canvas.restore();
                    try {
                        if (holder != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0, 60);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stop();
        mSurfaceHolder = null;
    }

}
