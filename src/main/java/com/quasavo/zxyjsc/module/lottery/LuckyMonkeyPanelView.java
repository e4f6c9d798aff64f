package com.quasavo.zxyjsc.module.lottery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.LotteryBean;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The lottery wheel: eight prize cells around the draw button (btn_action, showing tvFree). While
 * a draw runs the highlight goes round the cells, speeding up; tryToStop slows it down until it
 * rests on the given cell, and then a won draw posts {@link Event#getLottery}.
 */
public class LuckyMonkeyPanelView extends FrameLayout {

    /**
     * Slowest and fastest step of the highlight, in milliseconds.
     */
    private static final int DEFAULT_SPEED = 150;
    private static final int MIN_SPEED = 50;

    /**
     * Cells in clockwise order from the top left; prize index i is cell i.
     */
    private final ItemView[] mItemViews = new ItemView[8];
    private int mCurrentIndex = 0;
    private int mCurrentTotal = 0;
    private int mStayIndex = 0;
    private int mCurrentSpeed = DEFAULT_SPEED;
    private boolean mIsGameRunning = false;
    private boolean mIsTryToStop = false;
    private boolean mFailed = false;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            int preIndex = mCurrentIndex;
            mCurrentIndex = (mCurrentIndex + 1) % mItemViews.length;
            mItemViews[preIndex].setFocus(false);
            mItemViews[mCurrentIndex].setFocus(true);
            // It rests only once it has slowed down fully and reached the prize cell.
            if (mIsTryToStop && mCurrentSpeed == DEFAULT_SPEED && mStayIndex == mCurrentIndex) {
                finishGame();
                return;
            }
            postDelayed(this, nextInterval());
        }
    };

    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_lucky_mokey_panel, this);
        int[] ids = {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.item8};
        for (int i = 0; i < ids.length; i++) {
            mItemViews[i] = findViewById(ids[i]);
        }
        mItemViews[0].setFocus(true);
    }

    /**
     * Puts the prizes into the cells, the first eight at most.
     */
    public void setItemViewData(List<LotteryBean.list> list) {
        for (int i = 0; i < mItemViews.length && i < list.size(); i++) {
            mItemViews[i].setData(list.get(i));
        }
    }

    /**
     * Starts the highlight going round; does nothing while a draw is already running.
     */
    public void startGame() {
        if (mIsGameRunning) {
            return;
        }
        mIsGameRunning = true;
        mIsTryToStop = false;
        mCurrentTotal = 0;
        mCurrentSpeed = DEFAULT_SPEED;
        postDelayed(mStep, mCurrentSpeed);
    }

    /**
     * Stops on cell position; failed true stops without a result, as after a failed request.
     */
    public void tryToStop(int position, boolean failed) {
        mFailed = failed;
        mStayIndex = ((position % mItemViews.length) + mItemViews.length) % mItemViews.length;
        mIsTryToStop = true;
        if (!mIsGameRunning) {
            mItemViews[mCurrentIndex].setFocus(false);
            mCurrentIndex = mStayIndex;
            mItemViews[mCurrentIndex].setFocus(true);
            // Posted, so the caller can store its result before the event arrives.
            post(new Runnable() {
                @Override
                public void run() {
                    finishGame();
                }
            });
        }
    }

    /**
     * Stops on the cell of a won prize; type is the prize's type, which the screen reads again
     * from its LotteryPrize when the result event arrives.
     */
    public void tryToStop(int position, int type, boolean failed) {
        tryToStop(position, failed);
    }

    private void finishGame() {
        mIsGameRunning = false;
        if (!mFailed) {
            EventBus.getDefault().post(new EventMessage(Event.getLottery));
        }
    }

    /**
     * Speeds up by 10 ms a step after the first round, down to MIN_SPEED; once asked to stop it
     * slows down by 10 ms a step back to DEFAULT_SPEED.
     */
    private int nextInterval() {
        mCurrentTotal++;
        if (mIsTryToStop) {
            mCurrentSpeed = Math.min(DEFAULT_SPEED, mCurrentSpeed + 10);
        } else if (mCurrentTotal / mItemViews.length > 0) {
            mCurrentSpeed = Math.max(MIN_SPEED, mCurrentSpeed - 10);
        }
        return mCurrentSpeed;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStep);
        mIsGameRunning = false;
        super.onDetachedFromWindow();
    }

    /**
     * One prize cell: the prize picture and name, on a highlighted background while focused.
     */
    public static class PanelItemView extends FrameLayout implements ItemView {

        private final SimpleDraweeView mItemImg;
        private final TextView mItemName;

        public PanelItemView(Context context) {
            this(context, null);
        }

        public PanelItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            inflate(context, R.layout.view_panel_item, this);
            mItemImg = findViewById(R.id.itemImg);
            mItemName = findViewById(R.id.itemName);
        }

        @Override
        public void setData(LotteryBean.list data) {
            FrescoUtil.setImageSmall(mItemImg, data.prizeImg);
            mItemName.setText(data.prizeName);
        }

        @Override
        public void setFocus(boolean focus) {
            setSelected(focus);
        }
    }
}
