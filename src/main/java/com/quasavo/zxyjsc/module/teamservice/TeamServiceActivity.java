/*
 * Builds a two-tab screen: a ViewPager holding FamlyFragment and FamlyOrderFragment, driven by a
 * MagicIndicator tab strip whose tab views each carry a title, a highlight view and a checkbox.
 * Toggling a tab's checkbox, or pressing the search button, posts a sticky MsgFamily on EventBus
 * that carries a directly flag and a keyword, and whoever subscribes picks it up. Changing page
 * collapses the search bar and resets msgFamily. The static isTourist flag and
 * commonNavigatorAdapter let refCommonNavigator redraw the tabs from outside, which only works
 * after some instance has run initView.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.FamlyFragment;
import com.quasavo.zxyjsc.module.user.FamlyOrderFragment;
import com.quasavo.zxyjsc.module.user.event.MsgFamily;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/*
* 团队服务管理
* */
public class TeamServiceActivity extends BaseActivity {


    /**
     * Bound views are assigned by ButterKnife.bind in onCreate, so they are null until then.
     */
    @BindView(R.id.keywordEt)
    protected EditText keywordEt;
    @BindView(R.id.ivSearch)
    protected ImageView ivSearch;
    @BindView(R.id.tvSearch)
    protected TextView tvSearch;
    @BindView(R.id.tvTitleName)
    protected TextView tvTitleName;
    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;
    /**
     * Holds the tab view most recently built by getTitleView; each call replaces it.
     */
    private CommonPagerTitleView commonPagerTitleView;
    private List<String> mTitleDataList;

    private List<Fragment> fragmentList;
    /**
     * Static so that refCommonNavigator can reach it; it is assigned in initView, so it is null
     * until an instance has run onCreate.
     */
    static CommonNavigatorAdapter commonNavigatorAdapter;
    static boolean isTourist;//判断是否为游客，true:游客
    /**
     * Screen width and height in pixels, read from the default display in onCreate.
     */
    int mWidth, mHeight;
    //搜索参数
    int isCheckedCB1=0;
    /**
     * isCheckedCB1 holds the checkbox state for tab 0 and isCheckedCB2 the state for tab 1, each 1
     * when checked and 0 otherwise.
     */
    int isCheckedCB2=0;
    /**
     * Last event built for the current tab, with type 1 for tab 0 and type 4 for tab 1; it is
     * replaced on checkbox changes and page changes.
     */
    MsgFamily msgFamily=new MsgFamily(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound ids resolve, and binding
        // must come before initView, which uses those views.
        setContentView(R.layout.activity_teamservice);
        ButterKnife.bind(this);
        // 获取手机的宽高
        WindowManager manager = this.getWindowManager();
        mWidth = manager.getDefaultDisplay().getWidth();
        mHeight = manager.getDefaultDisplay().getHeight();
        initView();
    }

    /**
     * Sets up the pager, the tab strip and the page listener; it runs once, from onCreate.
     */
    private void initView() {
        mTitleDataList = new ArrayList<>();
        // Titles and fragments are parallel lists: index i in one matches index i in the other,
        // and both adapters rely on that.
        mTitleDataList.add("我的团队");
        mTitleDataList.add("直属订单");

        fragmentList = new ArrayList<>();
        fragmentList.add(FamlyFragment.newInstance(1));
        fragmentList.add(FamlyOrderFragment.newInstance(1));//1:直属订单界面

        PagerAdapter adapterViewPager = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns null only when the list is empty, and in that case getCount reports 0,
                // so no page is requested.
                return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Reads mTitleDataList by the same position, so it needs at least as many entries
                // as fragmentList.
                return mTitleDataList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList == null ? 0 : fragmentList.size();
            }
        };


        mViewPager.setAdapter(adapterViewPager);
        // A limit equal to the tab count (2) keeps the other page's fragment alive while it is off
        // screen, so switching tabs does not recreate it.
        mViewPager.setOffscreenPageLimit(mTitleDataList.size());
        mViewPager.setCurrentItem(0);

        //绑定ViewPager
        MagicIndicator magicIndicator = findViewById(R.id.magicIndicator);
        CommonNavigator commonNavigator =
                new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        // The adapter is also stored in the static field so refCommonNavigator can call
        // notifyDataSetChanged later.
        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                commonPagerTitleView = new CommonPagerTitleView(context);

                // load custom layout
                View customView = LayoutInflater.from(context).inflate(R.layout.merge_teamservice, null);
                final TextView titleText = (TextView) customView.findViewById(R.id.myCustomerTv);
                final TextView txbg = (TextView) customView.findViewById(R.id.txbg);
                CheckBox checkBox= (CheckBox) customView.findViewById(R.id.cb_directly);

                titleText.setText(mTitleDataList.get(index));

                // In tourist mode only the currently shown tab's checkbox is unchecked and locked,
                // and its flag is reset: for example, a tourist on page 1 gets tab 1's box locked
                // and isCheckedCB2 = 0, while tab 0 stays as it was.
                if (isTourist && index == mViewPager.getCurrentItem()) {
                    checkBox.setChecked(false);
                    checkBox.setClickable(false);
                    if (index==0){isCheckedCB1=0;}else {isCheckedCB2=0;}
                }
                 // The listener is attached after the tourist reset, so that reset does not post
                 // an event.
                 checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (index==0){isCheckedCB1=( isChecked? 1 : 0);}else {isCheckedCB2=( isChecked? 1 : 0);}

                        // Sent to the list of the tab whose checkbox changed, with its flag.
                        msgFamily = new MsgFamily(index == 0 ? 1 : 4);
                        msgFamily.setDirectly(index==0?isCheckedCB1:isCheckedCB2);
                        // When TextUtils.isNull is true for the keyword text, the literal string
                        // "null" is sent as the keyword instead.
                        msgFamily.setKeyword(com.quasavo.zxyjsc.shared.util.TextUtils.isNull(com.quasavo.zxyjsc.shared.util.TextUtils.getStr(keywordEt))?"null":com.quasavo.zxyjsc.shared.util.TextUtils.getStr(keywordEt));
                        // Sticky posting keeps the last MsgFamily on the bus, so a subscriber that
                        // registers later still receives it.
                        EventBus.getDefault().postSticky(msgFamily);
                    }
                });
                commonPagerTitleView.setContentView(customView);
                // On selection the title is marked selected and txbg is shown; on deselection txbg
                // is removed from layout with GONE. Enter and leave progress are ignored.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setSelected(true);
                        txbg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setSelected(false);
                        txbg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                // Tapping a tab moves the pager, and the binding made by ViewPagerHelper moves the
                // indicator to match.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a fixed yellow underline 30dp wide and 1dp high; MODE_EXACTLY uses that
                // set width instead of the title's width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.yellow));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ConvertUtil.dip2px(30));
                indicator.setLineHeight(ConvertUtil.dip2px(1));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling and selection to the indicator so the highlight follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // On every page change the search bar collapses back to the title, and the search icon
        // stays visible only on page 0.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ivSearch.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                tvTitleName.setVisibility(View.VISIBLE);
                keywordEt.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                // Builds a fresh event for the new page (type 1 for page 0, 4 otherwise) without
                // posting it.
                msgFamily=new MsgFamily(position == 0 ? 1 : 4);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Stores the tourist flag and rebuilds every tab view, so getTitleView applies the checkbox
     * lock again. It must be called only after an instance has run initView, because
     * commonNavigatorAdapter is null until then.
     */
    public static void refCommonNavigator(boolean tourist) {
        isTourist = tourist;
        commonNavigatorAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the title for the keyword field and the search icon for the search button;
     * onPageSelected swaps them back.
     */
    @OnClick(R.id.ivSearch)
    protected void ivSearchClick() {
        tvTitleName.setVisibility(View.GONE);
        keywordEt.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.GONE);
        tvSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Always posts a type-1 event with tab 0's flag, isCheckedCB1; the search bar can only be
     * opened while page 0 shows the search icon.
     */
    @OnClick(R.id.tvSearch)
    protected void tvSearchClick() {
       MsgFamily msgFamilySearch =new MsgFamily(1);
        msgFamilySearch.setDirectly(isCheckedCB1);
        msgFamilySearch.setKeyword(com.quasavo.zxyjsc.shared.util.TextUtils.isNull(com.quasavo.zxyjsc.shared.util.TextUtils.getStr(keywordEt))?"null":com.quasavo.zxyjsc.shared.util.TextUtils.getStr(keywordEt));
        EventBus.getDefault().postSticky(msgFamilySearch);
    }
    /**
     * Closes the screen.
     */
    @OnClick(R.id.backBtn)
    protected void backBtn() {
        finish();
    }

}
