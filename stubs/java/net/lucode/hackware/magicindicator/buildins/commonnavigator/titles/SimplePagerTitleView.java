// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which Maven Central does not serve: only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title: normal colour when deselected, selected colour (and, if given, a background
 * drawable) when selected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int mNormalColor;
    protected int mSelectedColor;
    private int mSelectedBackgroundRes;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.mSelectedColor = selectedColor;
    }

    /** Selected, the title also gets this drawable resource as its background. */
    public void setSelectedColor(int selectedColor, int selectedBackgroundRes) {
        this.mSelectedColor = selectedColor;
        this.mSelectedBackgroundRes = selectedBackgroundRes;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        if (mSelectedBackgroundRes != 0) setBackgroundResource(mSelectedBackgroundRes);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mSelectedBackgroundRes != 0) setBackground(null);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /** Right edge of the drawn text, in this view's coordinates. */
    public int getContentRight() {
        float textWidth = getPaint().measureText(getText().toString());
        return (int) (getWidth() / 2f + textWidth / 2f);
    }

    /** Top edge of the drawn text, in this view's coordinates. */
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2f - textHeight / 2f);
    }
}
