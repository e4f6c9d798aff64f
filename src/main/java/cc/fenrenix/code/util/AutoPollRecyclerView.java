/*
 * Scrolls a RecyclerView without a user: start() posts mPollTask, and each run moves the list STEP
 * pixels and posts itself again, about every frame. Two flags share the state. running says
 * whether a task is pending, and canRun says whether start() was ever called. Touch events and
 * attach/detach callbacks stop the loop or restart it through these flags.
 */
package cc.fenrenix.code.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的RecyclerView: after start() it scrolls itself a few pixels at a time (with
 * AutoPollAdapter's endless items it never reaches the end). A touch pauses the scrolling until
 * the finger lifts; leaving the window stops it, coming back resumes it.
 */
public class AutoPollRecyclerView extends RecyclerView {

    /** Time between two steps, in ms. */
    private static final long TIME_AUTO_POLL = 16;
    /** Pixels moved per step along both axes; the layout manager uses the one it scrolls on. */
    private static final int STEP = 2;

    /**
     * True while a step is queued; stop() clears it, so a task that already left the queue sees
     * false and posts nothing more.
     */
    private boolean running;
    /**
     * Set by start() and never cleared in this class, so once started, lifting a finger or
     * reattaching always restarts scrolling.
     */
    private boolean canRun;

    /**
     * Reschedules itself after each scrollBy, so there is at most one chain of steps; at 2 px
     * every 16 ms that is about 125 px per second.
     */
    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                scrollBy(STEP, STEP);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts (or restarts) the scrolling.
     */
    public void start() {
        // Removes any pending step before posting a new one; without this, two chains would run
        // and the speed would double.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(mPollTask, TIME_AUTO_POLL);
    }

    /**
     * Stops the scrolling.
     */
    public void stop() {
        running = false;
        removeCallbacks(mPollTask);
    }

    /**
     * The strip does not follow the finger: a touch only pauses it, and lifting the finger
     * resumes it where start() had been called.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
            default:
                break;
        }
        // Always consumes the event and never calls super, so the list neither drags nor flings
        // with the finger.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only a strip that was started before and is not already running, so attaching a
        // never-started strip does not make it scroll.
        if (canRun && !running) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps canRun, so a strip that comes back (e.g. a recycled list item) scrolls again.
        stop();
        super.onDetachedFromWindow();
    }
}
