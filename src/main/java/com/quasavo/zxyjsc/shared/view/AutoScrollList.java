/*
 * A ListView turned into a self-running ticker: initView installs an adapter that repeats the
 * records as an endless list, fixes the view height to a whole number of rows and starts a
 * main-thread Handler task that smooth-scrolls one position down and reposts itself. cancelTimer
 * removes that task and has to be called when the screen goes away, since the self-posting
 * Runnable otherwise keeps running. initView calls it first, so refilling the ticker never runs
 * two tasks.
 */
package com.quasavo.zxyjsc.shared.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.LotteryRecord;

import java.util.List;

/**
 * Ticker of recent lottery wins: shows a few rows at a time and moves up by one row at a fixed
 * interval, starting over at the first record after the last. It does not react to touch.
 */
public class AutoScrollList extends ListView {

    /**
     * Bound to the main looper, so the scroll task always runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mScrollTask;

    public AutoScrollList(Context context) {
        super(context);
    }

    public AutoScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the ticker with records, each in a row of layoutId (tv_nickName and tv_prizeName),
     * sizes it to showCount rows and moves it one row every interval milliseconds.
     */
    public void initView(List<LotteryRecord> list, int showCount, final int interval, int layoutId) {
        // Drops a task left by an earlier initView before a new one is started.
        cancelTimer();
        RecordAdapter adapter = new RecordAdapter(list, layoutId);
        setAdapter(adapter);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        // A disabled list neither scrolls under the finger nor takes taps.
        setEnabled(false);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The height is set only when the view already has layout params and there is a row to
        // measure; otherwise the layout's own height stays.
        if (lp != null && !list.isEmpty()) {
            View row = adapter.getView(0, null, this);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Example: a row measuring 40 px with showCount 3 makes the list 120 px high.
            lp.height = row.getMeasuredHeight() * showCount;
            setLayoutParams(lp);
        }
        mScrollTask = new Runnable() {
            @Override
            public void run() {
                // Each tick moves the list one position down over 500 ms; as positions never run
                // out, the records come round again instead of stopping.
                smoothScrollToPositionFromTop(getFirstVisiblePosition() + 1, 0, 500);
                mHandler.postDelayed(this, interval);
            }
        };
        // The first move comes after one full interval, not at once.
        mHandler.postDelayed(mScrollTask, interval);
    }

    /**
     * Stops the scrolling; the screen calls it when it goes away.
     */
    public void cancelTimer() {
        if (mScrollTask != null) {
            mHandler.removeCallbacks(mScrollTask);
            mScrollTask = null;
        }
    }

    /**
     * Repeats the records without end, so the ticker never runs out of rows.
     */
    private static class RecordAdapter extends BaseAdapter {

        private final List<LotteryRecord> mList;
        private final int mLayoutId;

        RecordAdapter(List<LotteryRecord> list, int layoutId) {
            mList = list;
            mLayoutId = layoutId;
        }

        @Override
        public int getCount() {
            // An Integer.MAX_VALUE count gives the endless run; an empty list reports 0, so
            // getItem's modulo is never reached with a size of 0.
            return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public LotteryRecord getItem(int position) {
            // Example: with three records, position 7 shows record 1.
            return mList.get(position % mList.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are refilled rather than inflated again.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
            LotteryRecord record = getItem(position);
            ((TextView) view.findViewById(R.id.tv_nickName)).setText(record.nickName);
            ((TextView) view.findViewById(R.id.tv_prizeName)).setText("抽中了 " + record.prizeName);
            return view;
        }
    }
}
