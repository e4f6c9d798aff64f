/*
 * A collapsible header that shows or hides a page menu with a height animation. After inflation,
 * onFinishInflate looks up the child views, hides the menu and fills a four-column grid of pages.
 * onMeasure records the menu's natural height once, and that height is the target for the expand
 * and collapse animations. Tapping the arrow icon flips isExpand, animates the menu and swaps the
 * title text with the indicator. Tapping a page that is not the current one posts its position on
 * the EventBus.
 */
package com.quasavo.zxyjsc.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Page;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 伸缩布局
 *
 */
public class ExpandableLayout extends LinearLayout {
    /**
     * 控制的View
     */
    private LinearLayout mContentView;
    private RelativeLayout mHandleView;

    /**
     * 控制的View的高度
     */
    int mContentHeight = 0;
    int mTitleHeight = 0;

    /**
     * 展开/收起动画
     */
    private Animation animationDown;
    private Animation animationUp;

    /**
     * 展开标志
     */
    private boolean isExpand;

    private ImageView mIconExpand;

    private TextView tv1;
    private MagicIndicator magicIndicator;
    private RecyclerView mRecyclerView;
    protected ArrayList<Page> pages;
    int mCurrentPosition;
    private Context mContext;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //only measure when mContentHeight is 0
        if (mContentHeight == 0) {
            // A measure spec of 0 means unspecified, so the menu reports its full content height
            // even while hidden.
            mContentView.measure(widthMeasureSpec, 0);
            // The height is cached after the first nonzero result. A result of 0 makes the
            // measurement run again on the next pass.
            mContentHeight = mContentView.getMeasuredHeight();
        }

        if (mTitleHeight == 0) {
            mHandleView.measure(widthMeasureSpec, 0);
            mTitleHeight = mHandleView.getMeasuredHeight();
        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ExpandableLayout(Context context, ArrayList<Page> pages, int currentPosition) {
        super(context);
        this.mCurrentPosition = currentPosition;
        this.pages = pages;

    }

    /**
     * Grows or shrinks a view by rewriting its layout height on each frame.
     */
    class DropDownAnim extends Animation {
        private final int targetHeight;

        private final View view;

        private final boolean down;

        public DropDownAnim(View view, int targetHeight, boolean down) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            int newHeight;
            if (down) {
                // With a target of 300 px at time 0.5, the height is 150. At time 1 it is the full
                // 300.
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                // Collapsing runs the same scale in reverse, so time 1 gives a height of 0. The
                // view is left VISIBLE at zero height, not GONE.
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();

            // The menu starts out GONE. The first frame of either animation makes it visible so
            // the growing height can be seen.
            if (view.getVisibility() == GONE)
                view.setVisibility(VISIBLE);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Returning true tells the framework that this animation changes the view's size.
            return true;
        }
    }


    private class ExpandListener implements OnClickListener {
        @Override
        public final void onClick(View view) {
            // Stops any animation still running on this layout, so a fast second tap starts from
            // the current state.
            clearAnimation();
            if (!isExpand) {
                if (animationDown == null) {
                    // The animation is built on first use with the height cached at that moment.
                    // Later changes to mContentHeight do not reach it.
                    animationDown = new DropDownAnim(mContentView, mContentHeight, true);
                    animationDown.setDuration(200);
                }
                // The animation runs on this layout, but each frame changes mContentView's height.
                startAnimation(animationDown);
                mContentView.startAnimation(AnimationUtils.loadAnimation(mContext , R.anim.animalpha));
                mIconExpand.setImageResource(R.mipmap.icon_arrow_up);
                tv1.setVisibility(VISIBLE);
                magicIndicator.setVisibility(GONE);
                isExpand = true;
            } else {
                isExpand = false;
                if (animationUp == null) {
                    animationUp = new DropDownAnim(mContentView, mContentHeight, false);
                    animationUp.setDuration(200);
                }
                startAnimation(animationUp);
                mIconExpand.setImageResource(R.mipmap.icon_arrow_down);
                tv1.setVisibility(GONE);
                magicIndicator.setVisibility(VISIBLE);
            }
        }
    }

    void initView() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<Page, BaseViewHolder>(R.layout.textview4, pages) {

            @Override
            protected void convert(BaseViewHolder helper, Page item) {
                helper.setText(R.id.tv, item.name);
                SimpleDraweeView view = helper.getView(R.id.pageImgIv);
                FrescoUtil.setImageSmall(view, item.pageImg);
                // Only the cell whose position matches mCurrentPosition is marked selected.
                helper.getView(R.id.tv).setSelected(mCurrentPosition == helper.getPosition());
                helper.setOnClickListener(R.id.pageLayout, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the page that is already current posts nothing.
                        if (mCurrentPosition != helper.getPosition()) {
                            EventBus.getDefault().post(new EventMessage(Event.homeTagPositon, helper.getPosition()));
                        }
                    }
                });
            }
        };

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // Auto-measure lets the grid report its full height, which the unspecified measure in
        // onMeasure depends on.
        gridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHandleView = (RelativeLayout) findViewById(R.id.magicIndicatorBody);
        mContentView = (LinearLayout) findViewById(R.id.ll_menu);
        mIconExpand = (ImageView) findViewById(R.id.iv_xiala);
        tv1 = (TextView) findViewById(R.id.tv1);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mIconExpand.setOnClickListener(new ExpandListener());
        // Hiding the menu here matches isExpand's default of false, so the first tap expands.
        mContentView.setVisibility(GONE);


        // Must run after the lookups above, because it uses mRecyclerView.
        initView();

    }


}
