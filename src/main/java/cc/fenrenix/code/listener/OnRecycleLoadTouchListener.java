/*
 * Turns an upward drag past the last list item into a load-more request and sets the footer status
 * of a RecycleLoadAdapter as the gesture goes on. onTouch records the start Y on the first move,
 * checks the pull with isOk, and on release calls the subclass's load(). While isLoad is set, no
 * further pull can start, until setLoad(false) is called once loading ends.
 */
package cc.fenrenix.code.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.fenrenix.code.adapter.RecycleLoadAdapter;

public abstract class OnRecycleLoadTouchListener implements View.OnTouchListener {

    public OnRecycleLoadTouchListener(RecycleLoadAdapter mAdapter, RecyclerView.LayoutManager mLM) {
        this.mAdapter = mAdapter;
        this.mLM = mLM;
    }

    RecycleLoadAdapter mAdapter;
    RecyclerView.LayoutManager mLM;
    float mY = 0;
    boolean isLoad = false;
    boolean isMove = false;

    // status of the footer item: 0 idle, 1 pulled far enough to load, 2 loading
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN is not handled, so the first move sets the start point, and 0 marks
                // it as unset.
                if (mY == 0) mY = event.getY();
                if (!isMove && isOk(event)) {
                    isMove = true;
                    mAdapter.getLoadBean().status = 1;
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                } else if (mY - event.getY() < 0) {
                    isMove = false;
                    mAdapter.getLoadBean().status = 0;
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isMove && isOk(event)) {
                    isLoad = true;
                    mAdapter.getLoadBean().status = 2;
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                    load();
                } else if (!isLoad) {
                    mAdapter.getLoadBean().status = 0;
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
                isMove = false;
                mY = 0;
                break;
        }
        // Returning false leaves the event to the RecyclerView, so normal scrolling still happens.
        return false;
    }

    private boolean isOk(MotionEvent event) {
        int lastVisiblePosition = 0;
        if (mLM instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) mLM).findLastVisibleItemPosition();
        } else if (mLM instanceof StaggeredGridLayoutManager) {
            int[] index = ((StaggeredGridLayoutManager) mLM).findLastVisibleItemPositions(null);
            // Only the first span's last visible position is checked.
            lastVisiblePosition = index[0];
        }
        // Holds when no load is running, the finger has moved up more than 50 pixels and the
        // footer is visible; with 20 items, for example, the last visible position must be 19.
        return !isLoad && mY - event.getY() > 50 && lastVisiblePosition + 1 == mAdapter.getItemCount();
    }

    /**
     * 加载更多
     */
    public abstract void load();

    public void setLoad(boolean load) {
        if (load && !isLoad) {
            isLoad = true;
            mAdapter.getLoadBean().status = 2;
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            load();
        } else if (!load && isLoad) {
            isLoad = false;
            mAdapter.getLoadBean().status = 0;
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    public boolean isLoad() {
        return isLoad;
    }
}
