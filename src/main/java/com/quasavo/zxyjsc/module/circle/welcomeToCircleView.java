/*
 * Custom layout that inflates the circle welcome layout into itself and exposes setters for its
 * close and open buttons. Each setter stores the listener and sets it straight on the button, so a
 * later call replaces the earlier listener.
 */
package com.quasavo.zxyjsc.module.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;

public class welcomeToCircleView extends LinearLayout {

    @BindView(R.id.ivHideCircle)
    ImageView ivHideCircle;
    @BindView(R.id.tv_openCircle)
    TextView tv_openCircle;

    private OnClickListener mListenerClose;
    private OnClickListener mListener;

    public welcomeToCircleView(Context context) {
        this(context, null);
    }

    public welcomeToCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before bind, because bind looks up the ids among the children added
        // here.
        inflate(getContext(), R.layout.view_welcom_circle, this);
        ButterKnife.bind(this);
    }

    public void setCloseClickListener(OnClickListener listener) {
        mListenerClose = listener;
        ivHideCircle.setOnClickListener(listener);
    }

    public void setOkClickListener(OnClickListener listener) {
        mListener = listener;
        tv_openCircle.setOnClickListener(listener);
    }

}
