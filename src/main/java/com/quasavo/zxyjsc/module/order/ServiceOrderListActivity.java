/*
 * Sets up a two-tab pager of OrderListFragment instances, one per Page, with a MagicIndicator
 * title bar above it. mPages and mFragments are filled together in onCreate, so the same index
 * names a tab's title and its fragment. The pager adapter reads one list and the navigator the
 * other. A tap on a title moves the pager, and ViewPagerHelper moves the indicator when the pager
 * is swiped.
 */
package com.quasavo.zxyjsc.module.order;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.bean.Page;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import java.util.ArrayList;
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

/**
 * The after-sale orders (售后): two tabs of the order list, the orders being refunded (status 5)
 * and the orders being returned (status 6), each an OrderListFragment.
 */
public class ServiceOrderListActivity extends BaseActivity {
    @BindView(R.id.magicIndicator)
    protected MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;

    /**
     * Same order as mFragments: index i holds the title of fragment i.
     */
    private final List<Page> mPages = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_list);
        ButterKnife.bind(this);
        showHeader("售后订单", true);

        // Adding a tab needs only another Page here, since both adapters take their count from
        // these lists.
        mPages.add(new Page("refund-money", "退款", 5));
        mPages.add(new Page("refund-goods", "退货", 6));
        for (Page page : mPages) {
            Fragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its Page as the "page" argument before it is attached.
            bundle.putSerializable("page", page);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // Returns the fragments built above instead of creating new ones, so getItem and getCount
        // must stay in step with mFragments.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly over the bar's width instead of scrolling them.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends from the normal color to the selected one
                // as the page scrolls.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mPages.get(index).name);
                titleView.setNormalColor(getResources().getColor(R.color.text_gray));
                titleView.setSelectedColor(getResources().getColor(R.color.red));
                // index is final, so each title keeps its own tab.
                titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.red));
                // The 2 dp underline height is converted to pixels.
                indicator.setLineHeight(ConvertUtil.dip2px(2));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection to the indicator, so a swipe moves the line
        // and the title colors.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
