/*
 * One process-wide instance holds weak references to screens in the order they were added.
 * addActivity prunes the list and then appends; finishAllActivity finishes the screens still alive
 * and empties the list. No method removes a single screen, so the list shrinks only in those two
 * calls.
 */
package com.quasavo.zxyjsc.shared.component;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens that were opened on top of each other (product pages opening product pages)
 * so they can all be closed at once, e.g. when a push or H5 event jumps back to the main tabs.
 * Screens are held weakly, so a finished screen that was never closed through here does not leak.
 */
public class ActivityManager {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers a screen; screens already gone are dropped on the way.
     */
    public void addActivity(Activity activity) {
        // Pruning here keeps cleared references from piling up. The screen being added is also
        // removed if it is already listed, so it appears once, at the end.
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a == activity) it.remove();
        }
        mActivities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every remembered screen that is still open and forgets them all.
     */
    public void finishAllActivity() {
        for (WeakReference<Activity> ref : mActivities) {
            Activity a = ref.get();
            // Screens that are already finishing are skipped, so finish is not called on them a
            // second time.
            if (a != null && !a.isFinishing()) a.finish();
        }
        // Entries whose screen was already gone are cleared too, so the next call starts from an
        // empty list.
        mActivities.clear();
    }
}
