/*
 * Hosts two pages, a customer list and the customer order list, under a tab strip whose titles
 * each carry a "directly" checkbox. The title bar can switch to a keyword search box. The pages
 * learn about changes only through sticky MsgFamily events. A checkbox change posts msgFamily with
 * the current tab's checkbox value and keyword, while the search button posts action 1 with the
 * first tab's value. Selecting a page replaces msgFamily with action 1 or 4, so later checkbox
 * posts reach the matching page.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.event.MsgFamily;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class MyTeamServiceActivity extends BaseActivity {

    @BindView(R.id.tvTitleName)
    protected TextView tvTitleName;
    @BindView(R.id.ivSearch)
    protected ImageView ivSearch;
    @BindView(R.id.keywordEt)
    protected EditText keywordEt;
    @BindView(R.id.tvSearch)
    protected TextView tvSearch;
    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;

    private List<Fragment> fragmentList;
    private CommonPagerTitleView commonPagerTitleView;
    int mWidth;
    int mHeight;
    private List<String> mTitleDataList;
    static CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Checkbox state of tab 0 and tab 1, stored as 1 or 0.
     */
    int isCheckedCB1 = 0;
    int isCheckedCB2 = 0;
    static boolean isTourist;


    /**
     * Action 1 matches page 0, which is shown first.
     */
    MsgFamily msgFamily = new MsgFamily(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teamservice);
        ButterKnife.bind(this);
        mWidth = ScreenUtils.getScreenWidth(this);
        mHeight = ScreenUtils.getScreenHeight(this);
        initView();

    }


    private void initView() {
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("我的客户");
        mTitleDataList.add("客户订单");
        fragmentList = new ArrayList<>();
        // Both fragments are created once, with argument 1, and the pager adapter returns these
        // same instances.
        fragmentList.add(MyFamlyFragment.newInstance(1));
        fragmentList.add(MyFamlyOrderFragment.newInstance(1));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {

                return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleDataList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList == null ? 0 : fragmentList.size();
            }
        });
        // With a limit equal to the page count (2), both fragments stay alive. The order fragment
        // therefore keeps its EventBus subscription while page 0 is shown.
        mViewPager.setOffscreenPageLimit(mTitleDataList.size());
        mViewPager.setCurrentItem(0);
        MagicIndicator magicIndicator = findViewById(R.id.magicIndicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // A new title view is built for each position; the field keeps only the last one
                // built.
                commonPagerTitleView = new CommonPagerTitleView(context);
                final View customLayout = LayoutInflater.from(context).inflate(R.layout.my_merge_teamservice, null);
                final TextView titleText = customLayout.findViewById(R.id.myCustomerTv);
                final CheckBox cb = customLayout.findViewById(R.id.cb_directly);
                titleText.setText(mTitleDataList.get(position));
                // This branch unchecks and disables only the box on the current tab, and resets
                // that tab's stored flag.
                if (isTourist && position == mViewPager.getCurrentItem()) {
                    cb.setChecked(false);
                    cb.setClickable(false);
                    if (position == 0) {
                        isCheckedCB1 = 0;
                    } else {
                        isCheckedCB2 = 0;
                    }
                }
                // Each box updates its own tab's flag, but the posted value is taken from the tab
                // on screen, which normally is the same one because only the selected tab shows
                // its box. An empty keyword is sent as the string "null". Example: on tab 1, after
                // onPageSelected has set action 4, checking the box sets isCheckedCB2 to 1 and
                // posts directly 1. MyFamlyOrderFragment then reloads with mDirectly 1.
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (position == 0) {
                        isCheckedCB1 = isChecked ? 1 : 0;
                    } else {
                        isCheckedCB2 = isChecked ? 1 : 0;
                    }
                    msgFamily.setDirectly(mViewPager.getCurrentItem() == 0 ? isCheckedCB1 : isCheckedCB2);
                    msgFamily.setKeyword(TextUtils.isNull(com.quasavo.zxyjsc.shared.util.TextUtils.getStr(keywordEt)) ? "null"
                            : com.quasavo.zxyjsc.shared.util.TextUtils.getStr(keywordEt));
                    // Sticky, so a subscriber that registers later still receives the last value.
                    EventBus.getDefault().postSticky(msgFamily);
                });
                commonPagerTitleView.setContentView(customLayout);
                // Only the selected title shows its checkbox and the selected text state.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setSelected(true);
                        cb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setSelected(false);
                        cb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                });
                // Tapping a title switches the pager to that page.
                commonPagerTitleView.setOnClickListener(view -> mViewPager.setCurrentItem(position));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator triangularPagerIndicator = new TriangularPagerIndicator(context);
                triangularPagerIndicator.setReverse(true);
                // A zero-size triangle leaves only the white line as the indicator.
                triangularPagerIndicator.setTriangleHeight(0);
                triangularPagerIndicator.setTriangleWidth(0);
                triangularPagerIndicator.setLineColor(Color.parseColor("#FFFFFF"));
                return triangularPagerIndicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The search icon appears only on page 0. Any page change closes the search box
                // and shows the title again.
                ivSearch.setVisibility(0 == position ? View.VISIBLE : View.GONE);
                tvTitleName.setVisibility(View.VISIBLE);
                keywordEt.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                // A fresh event each time, with action 1 for page 0 and 4 for page 1, so later
                // checkbox posts reach the fragment of that page.
                msgFamily = new MsgFamily(0 == position ? 1 : 4);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @OnClick(R.id.ivSearch)
    protected void ivSearchClick() {
        tvTitleName.setVisibility(View.GONE);
        keywordEt.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.GONE);
        tvSearch.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tvSearch)
    protected void tvSearchClick() {
        // Always uses action 1 and tab 0's checkbox value, since the search button can only be
        // reached from page 0.
        MsgFamily msgFamily = new MsgFamily(1);
        msgFamily.setDirectly(isCheckedCB1);
        msgFamily.setKeyword(TextUtils.isNull(com.quasavo.zxyjsc.shared.util.TextUtils.getStr(keywordEt)) ? "null"
                : com.quasavo.zxyjsc.shared.util.TextUtils.getStr(keywordEt));
        EventBus.getDefault().postSticky(msgFamily);
    }


    @OnClick(R.id.backBtn)
    protected void backBtn() {
        finish();
    }
}
