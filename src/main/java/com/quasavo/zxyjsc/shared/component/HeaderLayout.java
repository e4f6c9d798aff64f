/*
 * Inflates layout_header into itself and keeps its four views; callers set the title, icons, texts
 * and listeners through the setters. The right side has both an image view and a text view.
 * setRightDrawable and setRightText each show their own view and hide the other, so the last call
 * decides which appears.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasavo.zxyjsc.R;

/**
 * The header bar of {@link com.quasavo.zxyjsc.shared.basic.BaseActivity}: a title between a left
 * and a right button; the right one shows an icon or a text.
 */
public class HeaderLayout extends LinearLayout {
    private final ImageView mLeftIv;
    private final TextView mTitleTv;
    private final ImageView mRightIv;
    private final TextView mRightTv;

    /**
     * The only constructor takes an AttributeSet, so the bar is created by inflating it from a
     * layout.
     */
    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_header, this, true);
        mLeftIv = findViewById(R.id.headerLeftIv);
        mTitleTv = findViewById(R.id.headerTitleTv);
        mRightIv = findViewById(R.id.headerRightIv);
        mRightTv = findViewById(R.id.headerRightTv);
    }

    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    /** An icon to the right of the title. */
    public void setTitleDrawableR(int resId) {
        // Passing 0 for the other sides clears any left, top or bottom icon on the title.
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setLeftDrawable(int resId) {
        mLeftIv.setImageResource(resId);
        // The left icon becomes visible only through this call.
        mLeftIv.setVisibility(View.VISIBLE);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        mLeftIv.setOnClickListener(listener);
    }

    public void setRightDrawable(int resId) {
        mRightIv.setImageResource(resId);
        mRightIv.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.GONE);
    }

    public ImageView getRightImageView() {
        return mRightIv;
    }

    public void setRightText(String text) {
        mRightTv.setText(text);
        mRightTv.setVisibility(View.VISIBLE);
        mRightIv.setVisibility(View.GONE);
    }

    /** The right text's size in sp. */
    public void setRightSize(int sp) {
        // Example: 14 means 14sp, which scales with the user's font size setting.
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        // One listener goes on both right views, so it fires whichever of them is visible.
        mRightIv.setOnClickListener(listener);
        mRightTv.setOnClickListener(listener);
    }

    /** A red bar with white text. */
    public void makeHeaderRed() {
        // Child 0 is the root of layout_header, attached when the constructor inflated it, so the
        // red fills the bar itself. The left icon keeps its own colours.
        getChildAt(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red));
        mTitleTv.setTextColor(Color.WHITE);
        mRightTv.setTextColor(Color.WHITE);
    }
}
