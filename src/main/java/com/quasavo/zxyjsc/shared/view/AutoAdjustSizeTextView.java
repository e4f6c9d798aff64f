package com.quasavo.zxyjsc.shared.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shrinks the text in 1px steps so it fits on one line; it never grows past the size captured at
 * construction, and never goes below 3px.
 */
public class AutoAdjustSizeTextView extends TextView {
    private Paint mTextPaint;
    private float mMaxTextSize;
    private final float mMinTextSize = 3f;

    public AutoAdjustSizeTextView(Context context) {
        this(context, null);
    }
    public AutoAdjustSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //initialise: 修改重力，单行，初始化大小
        //setGravity: 在原有重力基础上增加上下居中
        this.setGravity(this.getGravity() | Gravity.CENTER_VERTICAL);
        //setLines: 单行显示
        this.setLines(1);
        initialise();
    }
    /**
     * 重写文本内容改变事件
     *
     * @param text   新的文本内容
     * @param start  start
     * @param before before
     * @param after  after
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        // The view width is 0 before the first layout, so refitText does nothing here until
        // onSizeChanged runs.
        refitText(text.toString(), this.getWidth());
        super.onTextChanged(text, start, before, after);
    }
    /**
     * 初始化画笔
     */
    private void initialise() {
        mTextPaint = new TextPaint();
        //如果不设置，使用预设的画笔大小作为可用值（大小无变化）
        mTextPaint.set(this.getPaint());
        //初次设置的文字大小，作为可设置的最大文字尺寸，既如果设计不满足，可以压缩，默认情况不放大
        mMaxTextSize = this.getTextSize();
    }
    /**
     * 重写控件大小改变事件
     *
     * @param w    The current width of this view.
     * @param h    The current height of this view.
     * @param oldw The old width of this view.
     * @param oldh The old height of this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes matter, because the fit depends on horizontal room alone.
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }
    /**
     * 重新调整文本大小
     *
     * @param text  新的文本
     * @param width 文本框最大宽度
     */
    private void refitText(String text, int width) {
        if (width > 0) {
            int availableWidth = width - this.getPaddingLeft() - this.getPaddingRight();
            //初始化
            float thisTextSize = mMaxTextSize;
            //首次文本字符宽度测量（根据设定画笔大小）
            mTextPaint.setTextSize(thisTextSize);
            while ((mTextPaint.measureText(text) > availableWidth)) {
                // Steps of 1px, so a 40px start on a very long string can take up to 37
                // measurements.
                thisTextSize -= 1;
                // Clamping here ends the loop even if the text still overflows at the minimum
                // size.
                if (thisTextSize <= mMinTextSize) {
                    //最小尺寸
                    thisTextSize = mMinTextSize;
                    break;
                }
                //重新测量：1直到大小满足
                mTextPaint.setTextSize(thisTextSize);
            }
            //设置字体大小:attr设置单位是sp（scaledDensity）
            this.setTextSize(px2sp(this.getContext(), thisTextSize));
        }
    }
    /**
     * px2sp
     *
     * @param context context
     * @param pxValue pxValue
     * @return float
     */
    public static float px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale);
    }
}
