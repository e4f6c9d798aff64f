/*
 * Builds the four pages once per view and ties a MagicIndicator title bar to the ViewPager through
 * ViewPagerHelper. mFragments is the shared list of pages: the pager adapter reads it and swaps in
 * the instances the child FragmentManager really holds, and the search box and goToCircle both
 * index into it by page. stopPlay runs on every page change and when the fragment is destroyed, so
 * the video of sPlayHolder stops then. EventBus registration spans onCreate to onDestroy.
 */
package com.quasavo.zxyjsc.module.circle;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.adapter.viewholder.CircleViewHolder;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Circle tab (众享圈): a search box over four pages, the posts of everybody (HotFragment),
 * the user's own circle (MyCircleFragment), the materials (MaterialFragment) and the live page
 * (LiveTwoFragment). A search goes to the page shown; Event.goToCircle with a page index opens
 * that page. Only one video of the lists plays at a time: the holder playing is sPlayHolder.
 */
public class CircleFragment extends BaseFragment {
    /**
     * The list row whose video may play; stopPlay stops it.
     */
    public static CircleViewHolder sPlayHolder;

    @BindView(R.id.circleSearchEt)
    protected EditText mSearchEt;
    @BindView(R.id.circleIndicator)
    protected MagicIndicator mMagicIndicator;
    @BindView(R.id.circleViewPager)
    protected ViewPager mViewPager;

    /**
     * Indexes match mFragments, because title i selects page i; both lists must change together.
     */
    private final List<String> mTitles = Arrays.asList("众享圈", "我的", "素材", "直播");
    /**
     * Filled again in each onCreateView; instantiateItem may then replace entries with restored
     * instances.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    /**
     * A page of the circle that can be searched.
     */
    public interface Search {
        /**
         * force true reloads the list with the new key at once.
         */
        void search(String key, boolean force);
    }

    /**
     * Stops the video of the row that plays, if any.
     */
    public static void stopPlay() {
        // The holder is cleared even when its video is null.
        if (sPlayHolder != null) {
            if (sPlayHolder.mVideo != null) {
                sPlayHolder.mVideo.stopPlayback();
            }
            sPlayHolder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        ButterKnife.bind(this, view);

        // Cleared first so that a recreated view does not add a second set of four pages.
        mFragments.clear();
        mFragments.add(HotFragment.newInstance());
        mFragments.add(MyCircleFragment.newInstance());
        mFragments.add(MaterialFragment.newInstance(3));
        mFragments.add(LiveTwoFragment.newInstance(4));
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // When the FragmentManager already holds a fragment for this position, for example
                // after the view is recreated, super returns that one and not the one from
                // getItem. Storing it keeps mFragments pointing at the page on screen, so search
                // and the instanceof checks reach the live instance.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }
        });
        // All pages stay alive: the lists also act on events (likes, deletions) posted elsewhere.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving a page stops the video that was playing before the next page is shown.
                stopPlay();
                // Not called for the page shown first, so the box starts with the visibility set
                // by the layout.
                mSearchEt.setVisibility(mFragments.get(position) instanceof Search ? View.VISIBLE : View.GONE);
            }
        });
        initIndicator();

        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts both the keyboard's search action and an Enter key event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                Fragment current = mFragments.get(mViewPager.getCurrentItem());
                if (current instanceof Search) {
                    ((Search) current).search(TextUtils.getStr(mSearchEt), true);
                }
                // Consumed even when the page cannot search.
                return true;
            }
            return false;
        });
        return view;
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the four titles across the bar's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mTitles.get(index));
                titleView.setNormalColor(getResources().getColor(R.color.text_gray));
                titleView.setSelectedColor(getResources().getColor(R.color.red));
                // A tap on a title moves the pager to that page.
                titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.red));
                // The line is 2 dp tall, converted to pixels.
                indicator.setLineHeight(ConvertUtil.dip2px(2));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // The indicator now follows the pager's scrolling and selection.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not per view, so circleHandler can run while
        // mViewPager is null, which is why it checks for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also clears the static holder so that it does not outlive the tab.
        stopPlay();
    }

    /**
     * Event.goToCircle carries the index of the page to show (0 the posts, 1 the user's own).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void circleHandler(EventMessage message) {
        // Only an Integer payload counts; a Long 1 or the string "1" is ignored.
        if (message.getEvent() == Event.goToCircle && message.getData() instanceof Integer && mViewPager != null) {
            int index = (Integer) message.getData();
            // Indexes out of range, such as 4 or -1, are dropped and not passed to the pager.
            if (index >= 0 && index < mFragments.size()) {
                mViewPager.setCurrentItem(index);
            }
        }
    }
}
