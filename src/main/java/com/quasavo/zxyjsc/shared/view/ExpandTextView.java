/*
 * Two stacked TextViews from layout_expand_text_view: the content and a toggle link. setText first
 * lays the content out with no line limit, so its real line count is known after layout, then
 * shows the toggle and folds to six lines when the text is longer. mIsExpand holds the state that
 * the toggle flips and reports to the listener.
 */
package com.quasavo.zxyjsc.shared.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;

/**
 * Post text folded to a few lines with a "全文" link under it when longer; the link unfolds the
 * whole text and turns into "收起", which folds it again.
 */
public class ExpandTextView extends LinearLayout {

    /**
     * Lines shown while folded.
     */
    private static final int MAX_LINES = 6;

    private final TextView mContentText;
    private final TextView mTextPlus;
    private boolean mIsExpand;
    private ExpandStatusListener mExpandStatusListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_expand_text_view, this);
        mContentText = findViewById(R.id.contentText);
        mTextPlus = findViewById(R.id.textPlus);
        // Lets the link spans of the post text take taps.
        mContentText.setMovementMethod(LinkMovementMethod.getInstance());
        mTextPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes before the listener is called, so statusChange receives the
                // new state.
                setExpand(!mIsExpand);
                if (mExpandStatusListener != null) {
                    mExpandStatusListener.statusChange(mIsExpand);
                }
            }
        });
    }

    /**
     * Shows the text folded; the "全文" link appears once the laid-out text needs more than the
     * folded lines.
     */
    public void setText(final CharSequence content) {
        mIsExpand = false;
        // Lifting the limit first makes getLineCount below count the whole text, not the previous
        // fold.
        mContentText.setMaxLines(Integer.MAX_VALUE);
        mContentText.setText(content);
        mTextPlus.setVisibility(GONE);
        // Posted because the line count is known only once the text has been laid out; text of six
        // lines or fewer keeps the toggle hidden and no limit.
        mContentText.post(new Runnable() {
            @Override
            public void run() {
                if (mContentText.getLineCount() > MAX_LINES) {
                    mTextPlus.setVisibility(VISIBLE);
                    setExpand(false);
                }
            }
        });
    }

    private void setExpand(boolean expand) {
        mIsExpand = expand;
        mContentText.setMaxLines(expand ? Integer.MAX_VALUE : MAX_LINES);
        mTextPlus.setText(expand ? "收起" : "全文");
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        mExpandStatusListener = listener;
    }

    /**
     * Told each time the reader folds or unfolds the text.
     */
    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
