/*
 * Remembers the page the ViewPager most recently made primary so callers can reach its root view:
 * a fragment page is stored as its fragment's view, a plain view page as the view itself.
 */
package com.quasavo.zxyjsc.shared.component.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class DragDetailFragmentPagerAdapter extends FragmentPagerAdapter {

    private View mCurrentView;

    public DragDetailFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            mCurrentView = (View) object;
        } else if (object instanceof Fragment) {
            mCurrentView = ((Fragment) object).getView();
        }
    }

    /**
     * Returns null before setPrimaryItem first runs, or when the primary fragment has no view yet.
     */
    public View getPrimaryItem() {
        return mCurrentView;
    }

}
