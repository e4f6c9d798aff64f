/*
 * Shows the user's orders as five swipeable tabs (all, awaiting payment, paid, dispatched,
 * awaiting comment), each backed by its own fragment, under a MagicIndicator tab strip that puts a
 * count badge on every tab after the first. The badge counts start from an OrderCount passed as
 * the "data" extra and are fetched again from the order service when an order-changing EventBus
 * event arrives. mPages, mFragments and TabNum are all indexed by ViewPager position, so they must
 * stay aligned. A search bar added to the header sends the typed text to fragments through
 * ISearch, and the casts require every fragment in mFragments to implement it. The title dropdown
 * and setAllOrderState change page 0's label and post a filter code for the fragments to pick up.
 */
package com.quasavo.zxyjsc.module.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.widget.TextChanged;
import cc.fenrenix.view.DrawableCheckedTextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.OrderCount;
import com.quasavo.zxyjsc.shared.bean.Page;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.GetMsgNumUtils;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.magicIndicator)
    protected MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;
    @BindView(R.id.fragment_ordermanager)
    FrameLayout fragment_ordermanager;
    /**
     * Position i here pairs with mPages position i. The pager's count comes from this list and the
     * indicator's count from mPages, so both lists must always have the same length.
     */
    protected List<BaseFragment> mFragments = new ArrayList<>();
    protected List<Page> mPages = new ArrayList<>();
    CommonNavigator commonNavigator;
    /**
     * Records whether a page other than the first is selected, so the navigator is redrawn only
     * when the selection moves onto or off page 0.
     */
    private boolean gray = false;
    OrderCount mOrderCount;
    /**
     * Badge counts indexed by tab position. Slot 0 is always 0 because the "all" tab never shows a
     * badge.
     */
    int[] TabNum;
    private boolean mBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_tab_page);

        Intent intent;
        intent = getIntent();
        // Binding has to come after setContentView, or the bound views would not exist yet.
        ButterKnife.bind(this);
        showHeader("我的订单", true);
        // The title view's selected state records whether the order-type dropdown is open.
        // setTitleState resets it.
        final DrawableCheckedTextView mDrawableCheckedTextView = (DrawableCheckedTextView) getHeaderLayout().getTitleView();
        getHeaderLayout().setTitleDrawableR(R.mipmap.icon_down_arrow5);
        getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasUnRead is read each time the button is clicked, so the popup reflects the
                // latest unread-message event.
                new MorePop(OrderListActivity.this, "more",hasUnRead).anchorView(getHeaderLayout().getRightImageView()).gravity(Gravity.BOTTOM)
                        .triangleHeight(8).triangleWidth(10).cornerRadius(10).bubbleColor(Color.parseColor("#FFFFFF")).showAnim(null).dismissAnim(null)
                        .dimEnabled(true)
                        .show();
            }
        });
        mDrawableCheckedTextView.setOnClickListener(v -> {
            // The arrow is picked from the state before it is toggled. A selected (open) title
            // returns to icon_down_arrow5, and an unselected one switches to icon_down_arrow3.
            getHeaderLayout().setTitleDrawableR(v.isSelected() ? R.mipmap.icon_down_arrow5 : R.mipmap.icon_down_arrow3);
            v.setSelected(!v.isSelected());
            new OrderManagerPop(this)
                    .anchorView(getHeaderLayout().getTitleView())
                    .offset(10, -5)
                    .gravity(Gravity.BOTTOM)
                    .showAnim(new BounceTopEnter())
                    .dismissAnim(new SlideTopExit())
                    .dimEnabled(false)
                    .show();
        });

        // Builds the header search bar before the pager has an adapter. It only adds a page
        // listener and views, so it does not need the adapter.
        initTitleBar();

        // When there is no extra, every badge count is zero and no tab shows a badge.
        mOrderCount = (OrderCount) getIntent().getSerializableExtra("data");
        if (mOrderCount == null) {
            TabNum = new int[]{0, 0, 0, 0, 0};
        } else {
            // The tab order maps to waitPay, waitShip, hasShip and waitComment. Slot 0 stays 0 for
            // the "all" tab.
            TabNum = new int[]{0, mOrderCount.waitPay, mOrderCount.waitShip, mOrderCount.hasShip, mOrderCount.waitComment};

        }
        //全部 待支付 待发货 已发货
        mPages.add(new Page("all", "全部", 0));
        mPages.add(new Page("wait-pay", "待支付", 1));
        mPages.add(new Page("paid", "待发货", 2));
        mPages.add(new Page("dispatched", "已发货", 3));
        // Runs only over the four pages added so far, giving each one an OrderListFragment that
        // receives its Page under "page". The wait-comment page is added after the loop and gets a
        // different fragment type with no arguments.
        for (Page page : mPages) {
            BaseFragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("page", page);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mPages.add(new Page("wait-comment", "待评价", 4));
        //添加新页面修改此处
        mFragments.add(new WaitCommentFragment());

        // Hands back the prebuilt fragment instances. Titles come from mPages at the same
        // position.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mPages.get(position).name;
            }
        });

        // Called after the adapter is set, because ViewPagerHelper ties the indicator to this
        // pager's scrolling.
        initIndicator();
        // With five pages, a limit of 4 keeps every fragment alive whichever page is selected.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("第几个",position+"第几个");
                // For example, moving from 1 to 2 does not redraw anything, while moving from 2 to
                // 0 or from 0 to 3 redraws the navigator once.
                if(position>0){
                    if(!gray){
                        gray = true;
                        commonNavigator.notifyDataSetChanged();
                    }
                }else{
                    if(gray){
                        gray = false;
                        commonNavigator.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The "type" extra picks the starting tab. A null or empty value falls back to "all".
        String id = "";
        if (intent != null && intent.getExtras() != null) {
            id = intent.getExtras().getString("type");
        }
        selectTabItem(TextUtils.isEmpty(id) ? "all" : id);
        new GetMsgNumUtils(OrderListActivity.this);

    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mPages.size();
            }

            // Each plain title is wrapped in a BadgePagerTitleView. Tapping a title moves the
            // pager to that index.
            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mPages.get(index).name);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.grayDark));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.red));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                // The first tab never gets a badge view.
                if (index == 0) {
                    badgePagerTitleView.setAutoCancelBadge(false);
                } else {
                    TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.badge_layout, null);
                    // Counts above 99 are capped in the text. For example, 150 shows "99+" and 7
                    // shows "7". A count of zero or less passes null, which removes the badge.
                    badgeTextView.setText(TabNum[index] > 99 ? "99+" : TabNum[index] + "");
                    badgePagerTitleView.setBadgeView(TabNum[index] > 0 ? badgeTextView : null);
                    // Places the badge 3dp left of the text's right edge and 5 pixels above its
                    // top.
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 3)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -5));
                    // Auto-cancel is off, so a badge stays visible while its tab is selected.
                    badgePagerTitleView.setAutoCancelBadge(false);
                }
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.red));
                indicator.setLineHeight(ConvertUtil.dip2px(2));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    ImageView search;
    View view_search;
    EditText et_key;
    ImageView btn_clear;
    RelativeLayout titlebar;

    public interface ISearch {
        void search(String content, boolean closeInputMethod);
    }

    /**
     * Relies on the header's first child being a RelativeLayout that contains view_end and
     * headerLeftIv, since the new views are positioned against those ids.
     */
    private void initTitleBar() {
        titlebar = (RelativeLayout) getHeaderLayout().getChildAt(0);
        search = new ImageView(this);
        int padding = ConvertUtil.dip2px(13);
        search.setPadding(padding, padding, padding, padding);
        search.setImageResource(R.mipmap.icon_search1);
        // Makes the search icon a 45dp square with 13dp padding on every side, placed just before
        // view_end.
        int dip2px = ConvertUtil.dip2px(45);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px, dip2px);
        layoutParams.addRule(RelativeLayout.START_OF, R.id.view_end);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.view_end);
        titlebar.addView(search, layoutParams);

        // Inflated without attaching, so it can be added below with its own layout rules. It
        // starts hidden until the search icon is tapped.
        view_search = getLayoutInflater().inflate(R.layout.popup_order_list_search, titlebar, false);
        view_search.setVisibility(View.GONE);
        et_key = view_search.findViewById(R.id.et_key);
        btn_clear = view_search.findViewById(R.id.btn_clear);
        view_search.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = mViewPager.getCurrentItem();
                // The current page's fragment is cast to ISearch and given the text, with the
                // keyboard to be closed.
                ISearch iSearch = (ISearch) mFragments.get(currentItem);
                iSearch.search(et_key.getText().toString(), true);
            }
        });
        // -1 is MATCH_PARENT. The bar fills the space between the back icon and view_end.
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams2.addRule(RelativeLayout.START_OF, R.id.view_end);
        layoutParams2.addRule(RelativeLayout.END_OF, R.id.headerLeftIv);
        layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.view_end);
        titlebar.addView(view_search, layoutParams2);
        search.setOnClickListener(v -> {
            // Shows the bar only when it is hidden, so tapping again does not replay the slide-in.
            if(view_search.getVisibility() != View.VISIBLE) {
                view_search.setVisibility(View.VISIBLE);
                view_search.startAnimation(mShowAnimation);
            }
        });

        et_key.addTextChangedListener(new TextChanged() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btn_clear.setVisibility(View.VISIBLE);
                } else {
                    btn_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_key.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts either the keyboard's search action or an Enter key event. The event can be
            // null for IME actions, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                int currentItem = mViewPager.getCurrentItem();
                ISearch iSearch = (ISearch) mFragments.get(currentItem);
                iSearch.search(et_key.getText().toString(), true);
                return true;
            }
            return false;
        });
        btn_clear.setOnClickListener(v -> {
            // After clearing, the text is always empty, so the current fragment searches with ""
            // and the keyboard-closing flag is false.
            et_key.setText(null);
            int currentItem = mViewPager.getCurrentItem();
            ISearch iSearch = (ISearch) mFragments.get(currentItem);
            iSearch.search(et_key.getText().toString(), et_key.getText().toString().length() > 0);
        });
        // Back first closes an open search bar and only finishes the activity when the bar is
        // already hidden.
        getHeaderLayout().setOnLeftClickListener(v -> {
            if (view_search.getVisibility() == View.VISIBLE) {
                hideSearch();
                et_key.setText(null);
            } else {
                finish();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 4 is the wait-comment tab, which searches by product keyword only.
                if (position != 4) {
                    et_key.setHint("请输入订单号/产品关键词");
                } else {
                    et_key.setHint("请输入产品关键词");
                }
            }
        });
    }

    /**
     * Resets the filter on every fragment, not only the current one, by sending each an empty
     * search.
     */
    private void hideSearch() {
        view_search.setVisibility(View.GONE);
        view_search.startAnimation(mHideAnimation);
        for (BaseFragment fragment : mFragments) {
            ISearch iSearch = (ISearch) fragment;
            et_key.setText(null);
            iSearch.search("", true);
        }
    }

    /**
     * The show animation moves the bar from one parent-height above down to 0. The hide animation
     * moves it from 0 back up to one parent-height above.
     */
    private final Animation mShowAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
    private final Animation mHideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);

    {
        // This initializer comes after both animation fields in the source, so they already exist
        // when their 300 ms durations are set.
        mShowAnimation.setDuration(300);
        mHideAnimation.setDuration(300);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, so the check prevents
        // registering twice. Unregistering happens only in onDestroy, so events keep arriving
        // while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    boolean hasUnRead = false;

    /**
     * Delivered on the main thread because the handler changes header views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventHandler(EventMessage eventMessage) {
        switch (eventMessage.getEvent()) {
            case updateMsg:
                // The data is an unread count. Zero or less shows the plain icon, and anything
                // more shows icon_a and sets hasUnRead.
                getHeaderLayout().setRightDrawable(((Integer) eventMessage.getData()) <= 0 ? R.mipmap.keyboardcontrol : R.mipmap.icon_a);
                hasUnRead = ((Integer) eventMessage.getData()) <= 0 ? false : true;
                break;
            case updateMsgCS1:
                // The icon uses the sum of both counts, while hasUnRead looks only at getData. For
                // example, 0 and 3 shows icon_a but leaves hasUnRead false.
                getHeaderLayout().setRightDrawable(((Integer) eventMessage.getData()) + ((Integer) eventMessage.getData1()) <= 0 ? R.mipmap.keyboardcontrol : R.mipmap.icon_a);
                hasUnRead = ((Integer) eventMessage.getData()) <= 0 ? false : true;
                break;
            case paySuccess:
            case cancelOrder:
            case commentFinish:
            case paySuccess1:
            case cancelrefundOrder:
            case finishOrder:
            case refundOrder:
                // Each order-changing event fetches the counts again so the tab badges are
                // refreshed.
                reloadOrderStats();
                break;
        }
    }

    /**
     * Matches page ids without regard to case, so "PAID" selects tab 2. An id with no match
     * selects tab 0.
     */
    public void selectTabItem(String id) {
        int tabIndex = 0;
        for (Page tab : mPages) {
            if (tab.id.equalsIgnoreCase(id)) {
                tabIndex = mPages.indexOf(tab);
                break;
            }
        }
        mViewPager.setCurrentItem(tabIndex);
    }

    private void reloadOrderStats() {
        // Does nothing when no user is logged in.
        if (!SessionUtil.getInstance().isLogin()) return;
        APIManager.startRequest(ServiceManager.getInstance().createService(IOrderService.class).getOrderCount(), new BaseRequestListener<OrderCount>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(OrderCount orderCount) {
                mOrderCount = orderCount;
                // Rebuilds the counts in tab order, then notifies the adapter so getTitleView runs
                // again and the badges are recreated.
                TabNum = new int[]{0, mOrderCount.waitPay, mOrderCount.waitShip, mOrderCount.hasShip, mOrderCount.waitComment};
                // 更新数据
                commonNavigator.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Puts the title back to the closed-dropdown arrow and the unselected state.
     */
    public void setTitleState() {
        getHeaderLayout().setTitleDrawableR(R.mipmap.icon_down_arrow5);
        getHeaderLayout().getTitleView().setSelected(false);
    }

    /**
     * Shows an OrderPopuWindow for the given order type, anchored under the title with the same
     * offset and animations as the title dropdown.
     */
    private void showPopupWindow(String tOrderType) {

        OrderPopuWindow popupWindow = new OrderPopuWindow(OrderListActivity.this,tOrderType);
        popupWindow.anchorView(getHeaderLayout().getTitleView())
                .offset(10, -5)
                .gravity(Gravity.BOTTOM)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideTopExit())
                .dimEnabled(false)
                .show();

    }

    /**
     * Positions 1, 2 and 3 relabel page 0 as 全部, 已结算 or 未结算 and post filter codes 0, 90 or 91
     * respectively. The id stays "all", so selectTabItem("all") still finds tab 0. Any other
     * position changes nothing, but the navigator is still redrawn.
     */
    public void setAllOrderState(int position) {
        mBt = false;
        if (position == 1) {
            mPages.set(0, new Page("all", "全部", 0));
            EventBus.getDefault().post(new EventMessage(Event.selecttaobaoOrder, 0));
        } else if (position == 2) {
            mPages.set(0, new Page("all", "已结算", 90));
            EventBus.getDefault().post(new EventMessage(Event.selecttaobaoOrder, 90));
        } else if (position == 3) {
            mPages.set(0, new Page("all", "未结算", 91));
            EventBus.getDefault().post(new EventMessage(Event.selecttaobaoOrder, 91));
        }
        commonNavigator.notifyDataSetChanged();
    }
}
