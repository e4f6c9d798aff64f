package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;

/**
 * The empty state of a list: a picture and a line of text. Used in layouts and as the empty view
 * of list adapters; each screen sets its own picture and words.
 */
public class NoData extends LinearLayout {

    private ImageView mImageIv;
    private TextView mTextTv;

    public NoData(Context context) {
        this(context, null);
    }

    public NoData(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.cmp_no_data, this);
        mImageIv = findViewById(R.id.noDataIv);
        mTextTv = findViewById(R.id.noDataTv);
    }

    public NoData setImgRes(int resId) {
        mImageIv.setImageResource(resId);
        return this;
    }

    public NoData setTextView(String text) {
        mTextTv.setText(text);
        return this;
    }
}
