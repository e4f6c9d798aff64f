/*
 * Clickable text span whose subclasses supply the click action, while this class only fixes how
 * the text is drawn. Drawing uses one stored color, with no underline and no shadow layer.
 */
package com.quasavo.zxyjsc.module.circle.comment.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.R;

public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {
    private final int DEFAULT_COLOR_ID = R.color.color_8290AF; //默认的Text颜色
    private final int textColor; //字体颜色

    /**
     * Reads the color through the application singleton, so MyApplication.getInstance() must
     * already return an instance when this constructor runs.
     */
    public SpannableClickable() {//默认使用资源文件中的颜色
        textColor = MyApplication.getInstance().getResources().getColor(R.color.color_8290AF);
    }

    public SpannableClickable(int textColor) {//使用设置的颜色
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);//设置字体颜色
        ds.setUnderlineText(false);//去除超链接的下划线
        // The super call sets link color and underline, so the three overrides must come after it
        // to take effect.
        ds.clearShadowLayer(); //将之前的设置的背景的颜色的阴影去除
    }
}
