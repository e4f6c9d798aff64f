package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;

/**
 * An entry of an icon grid: an icon with a label under it and a count badge on the icon's corner
 * (orders waiting for payment, coupons, favourites). The icon may be a selector: the selected
 * state reaches it, so e.g. the favourite entry turns red when selected. Icon, label and sizes
 * come from the iwi_* attributes or the setters.
 */
public class ItemWithIcon extends LinearLayout {

    protected final ImageView mIconIv;
    protected final TextView mLabelTv;
    protected final TextView mBadgeTv;
    private int mBadge;

    public ItemWithIcon(Context context) {
        this(context, null);
    }

    public ItemWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.cmp_item_with_icon, this);
        mIconIv = findViewById(R.id.itemIconIv);
        mLabelTv = findViewById(R.id.itemLabelTv);
        mBadgeTv = findViewById(R.id.itemBadgeTv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemWithIcon);
        int icon = a.getResourceId(R.styleable.ItemWithIcon_iwi_icon, 0);
        if (icon != 0) mIconIv.setImageResource(icon);
        int iconSize = a.getDimensionPixelSize(R.styleable.ItemWithIcon_iwi_iconSize, 0);
        if (iconSize > 0) setIconSize(iconSize, iconSize);
        String label = a.getString(R.styleable.ItemWithIcon_iwi_label);
        setLabel(label);
        if (a.hasValue(R.styleable.ItemWithIcon_iwi_labelColor)) {
            mLabelTv.setTextColor(a.getColorStateList(R.styleable.ItemWithIcon_iwi_labelColor));
        }
        int labelSize = a.getDimensionPixelSize(R.styleable.ItemWithIcon_iwi_labelSize, 0);
        if (labelSize > 0) mLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        a.recycle();
    }

    /**
     * The icon and its size in pixels.
     */
    public void setIcon(int resId, int width, int height) {
        mIconIv.setImageResource(resId);
        setIconSize(width, height);
    }

    private void setIconSize(int width, int height) {
        ViewGroup.LayoutParams lp = mIconIv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mIconIv.setLayoutParams(lp);
    }

    /**
     * The label; an empty one is hidden.
     */
    public void setLabel(String label) {
        mLabelTv.setText(label);
        mLabelTv.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A count in red on a white badge; 0 or less hides it.
     */
    public void setBadge(int count) {
        showBadge(count, R.drawable.bg_item_badge_line, 0xFFE8403B);
    }

    /**
     * A count in white on a red badge; 0 or less hides it.
     */
    public void setBadgeRedBg(int count) {
        showBadge(count, R.drawable.bg_item_badge_red, 0xFFFFFFFF);
    }

    private void showBadge(int count, int background, int textColor) {
        mBadge = Math.max(count, 0);
        if (mBadge <= 0) {
            mBadgeTv.setVisibility(View.GONE);
            return;
        }
        mBadgeTv.setBackgroundResource(background);
        mBadgeTv.setTextColor(textColor);
        mBadgeTv.setText(mBadge > 99 ? "99+" : String.valueOf(mBadge));
        mBadgeTv.setVisibility(View.VISIBLE);
    }

    /**
     * The count the badge shows now, 0 when hidden.
     */
    protected int getBadgeCount() {
        return mBadge;
    }
}
