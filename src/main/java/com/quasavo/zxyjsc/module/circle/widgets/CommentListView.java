/*
 * Vertical layout that draws a circle post's comments, one inflated row per CommentItem,
 * rebuilding every row whenever the data is set. Each row's text is built as a span sequence: the
 * author's display name, an optional " 回复 " plus the replied-to name, ": ", then the content with
 * URLs formatted and emoticons replaced. Row taps and long presses reach the registered listeners
 * only when the row's CircleMovementMethod reports the touch should pass to the TextView. setDatas
 * also creates the service that zan and cancelzan use, so it must run before either of them.
 */
package com.quasavo.zxyjsc.module.circle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lqr.emoji.MoonUtils;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.module.circle.comment.spannable.CircleMovementMethod;
import com.quasavo.zxyjsc.module.circle.comment.spannable.SpannableClickable;
import com.quasavo.zxyjsc.module.circle.comment.utils.UrlUtils;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommentListView extends LinearLayout {

    /**
     * Held by reference; changes to it show only after notifyDataSetChanged.
     */
    private List<CommentItem> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private LayoutInflater layoutInflater;
    /**
     * Null until setDatas runs.
     */
    ICircleService mCircleService;
    /**
     * Color of the clickable name spans. itemSelectorColor is passed as both arguments to each
     * row's CircleMovementMethod.
     */
    private int itemColor;
    private int itemSelectorColor;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Skips initAttrs, so both colors stay 0, which as an ARGB int is fully transparent.
     */
    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * A null list becomes an empty one, which clears all rows.
     */
    public void setDatas(List<CommentItem> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        mCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public List<CommentItem> getDatas() {
        return mDatas;
    }

    protected void initAttrs(AttributeSet attrs) {
        // Reads the PraiseListView styleable. Indices 0 and 1 are its first two attributes, and
        // the resource colors are the fallbacks when they are absent.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = ta.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = ta.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            // The TypedArray is recycled in finally, so it is released even if a color lookup
            // throws.
            ta.recycle();
        }
    }

    public void notifyDataSetChanged() {
        // All old rows are removed before the empty check, so a null or empty list leaves no stale
        // rows.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            Objects.requireNonNull(view, "listview item layout is null, please check getView()...");
            // Rows are added at index i, so on-screen order matches list order.
            addView(view, i, layoutParams);
        }
    }

    /**
     * create a listview item
     */
    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated without a parent; the layout params come from addView in notifyDataSetChanged.
        View view = layoutInflater.inflate(R.layout.item_comment, null, false);
        TextView commentTv = view.findViewById(R.id.commentTv);
        LinearLayout praiseLayout = view.findViewById(R.id.praiseLayout);
        TextView tvPraiseCount = view.findViewById(R.id.tv_praisecount);
        ImageView ivPraise = view.findViewById(R.id.iv_praise);
        // Each row gets its own movement method, shared by that row's click and long-click
        // listeners.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        CommentItem commentItem = mDatas.get(position);
        String sufferNickName = "";
        // nickName must not be null. A blank name becomes "新用户" + the first three chars of
        // memberId + "***", so memberId "12345" gives "新用户123***". A name longer than 8 chars
        // keeps its first 6: "abcdefghij" gives "abcdef***".
        if (TextUtils.isEmpty(commentItem.nickName.trim())) {
            sufferNickName = "新用户" + (commentItem.memberId.length() > 3 ? commentItem.memberId.substring(0, 3) : commentItem.memberId) + "***";
        } else {
            if (commentItem.nickName.length() > 8) {
                sufferNickName = commentItem.nickName.substring(0, 6) + "***";
            } else {
                sufferNickName = commentItem.nickName;
            }
        }
        String sufferMemberId = commentItem.memberId;    //userId
        String nickName = "";
        String commentMemberId = "";
        // A reply target exists only when commentNickName is non-null, and then commentMemberId
        // must be non-null too. Its truncation rules match the author's name.
        if (commentItem.commentNickName != null) {
            commentMemberId = commentItem.commentMemberId.length() > 3 ? commentItem.commentMemberId.substring(0, 3) : commentItem.commentMemberId;
            if (TextUtils.isEmpty(commentItem.commentNickName.trim())) {
                nickName = "新用户" + commentMemberId + "***";
            } else if (commentItem.commentNickName.length() > 8) {
                nickName = commentItem.commentNickName.substring(0, 6) + "***";
            } else {
                nickName = commentItem.commentNickName;
            }
        }
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setClickableSpan(sufferNickName));
        // The reply segment is added only when a target name was built and sufferCommentId differs
        // from commentMemberId. Otherwise the row reads "name: content".
        if (!TextUtils.isEmpty(nickName) && !commentItem.sufferCommentId.equals(commentItem.commentMemberId)) {
            builder.append(" 回复 ");
            builder.append(setClickableSpan(nickName));
        }
        builder.append(": ");

        String content = commentItem.content;
        // Only the text of the URL-formatted content is passed to MoonUtils.replaceEmoticons, with
        // the 0.6f and 0 arguments.
        builder.append(MoonUtils.replaceEmoticons(getContext(), UrlUtils.formatUrlString(SpannableString.valueOf(content)).toString(), 0.6f, 0));

        commentTv.setText(builder);
        commentTv.setMovementMethod(circleMovementMethod);
        commentTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards the tap only when isPassToTv() is true, so a touch the movement method
                // keeps does not also fire the row listener.
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });

        commentTv.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returns true to consume the long press only when it passed to the TextView;
                // false lets the event continue.
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    return true;
                }
                return false;
            }
        });
        //防止快速重复点击
        praiseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
            }
        });
        return view;
    }

    /**
     * Wraps the whole string in one span drawn in itemColor, whose click does nothing.
     * EXCLUSIVE_EXCLUSIVE keeps text appended before or after it out of the span.
     */
    private SpannableString setClickableSpan(final String s) {
        SpannableString mSpan = new SpannableString(s);
        SpannableClickable clickable = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View view) {

            }
        };
        mSpan.setSpan(clickable, 0, mSpan.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpan;
    }


    /**
     * Sends the post's releaseId and memberId. Results and errors are ignored, and mCircleService
     * must already be set by setDatas.
     */
    public void zan(CircleItem circleItem) {
        APIManager.startRequest(
            mCircleService.zan(circleItem.releaseId, circleItem.memberId),
            new BaseRequestListener<Object>(getContext()) {
                @Override
                public void onStart() {
                    super.onStart();
                    ToastUtil.hideLoading();
                }

                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
    }

    /**
     * Sends only the releaseId, and like zan it ignores the result.
     */
    public void cancelzan(CircleItem circleItem) {
        APIManager.startRequest(
            mCircleService.cancel(circleItem.releaseId),
            new BaseRequestListener<Object>(getContext()) {

                @Override
                public void onStart() {
                    super.onStart();
                    ToastUtil.hideLoading();
                }

                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
    }


    /**
     * One timestamp shared by the praise layouts of all rows, so a tap on any row throttles the
     * others.
     */
    long mLasttime = 0;
}
