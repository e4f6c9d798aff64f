package com.quasavo.zxyjsc.module.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.libs.adapter.RecyclePagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.adapter.HotSaleAdapter;
import com.quasavo.zxyjsc.module.user.event.MsgFamily;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Category;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.component.flowlayout.FlowLayout;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagAdapter;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagFlowLayout;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICategoryService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.GetMsgNumUtils;
import com.quasavo.zxyjsc.shared.util.HiddenAnimUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hot-sale ranking screen: one page per parent category, filtered by a period picked from three
 * tags. The category list, the pager adapter and the category grid all share the same pages list.
 */
public class HotSaleActivity extends BaseActivity {
    @BindView(R.id.ivNoData)
    protected ImageView mIvNoData;
    @BindView(R.id.tvNoData)
    protected TextView mTvNoData;
    @BindView(R.id.tvGoMain)
    protected TextView mTvNoDataBtn;
    @BindView(R.id.magicIndicator)
    protected MagicIndicator mMagicIndicator;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;
    @BindView(R.id.iv_xiala)
    protected ImageView mXiala;
    @BindView(R.id.ll_menu)
    protected LinearLayout ll_menu;
    @BindView(R.id.tv1)
    protected TextView tv1;
    protected ArrayList<Category> pages = new ArrayList<>();
    protected HashMap<String, HotSalePageFragment> fragments = new HashMap<>();

    int mHeight;
    Set<Integer> selectPosSets;
    @BindView(R.id.layoutNodata)
    LinearLayout mLayoutNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotsale);
        ButterKnife.bind(this);
        WindowManager wm = this.getWindowManager();

        // Full display size in pixels. mWidth sizes the period tags and mHeight is the travel used
        // when the category menu is toggled.
        mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();

        showHeader("热销榜", true);
        getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MorePop morePop = new MorePop(HotSaleActivity.this, "more", hasUnRead);
                morePop.anchorView(getHeaderLayout().getRightImageView())
                        .gravity(Gravity.BOTTOM)
                        .triangleHeight(8)
                        .triangleWidth(10)
                        .cornerRadius(10)
                        .bubbleColor(Color.parseColor("#FFFFFF"))
                        .showAnim(null)
                        .dismissAnim(null)
                        .dimEnabled(true)
                        .show();
            }
        });
        initIndicator();
        initData();
        // The tags are built after the category request has started. Any selection made before the
        // categories arrive is ignored by the select listener.
        getTagFlowLayoutAdapter(mFlowLayout1, mVals, true);
        // Preselects the first period so the tags match the initial mType of 0.
        mFlowLayout1.getAdapter().setSelectedList(0);
        new GetMsgNumUtils(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) { // 如果未绑定
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) { // 如果已绑定
            EventBus.getDefault().unregister(this);
        }
    }

    boolean hasUnRead = false;
    int mType = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventHandler(EventMessage message) {
        switch (message.getEvent()) {
            case updateMsg:
                // The header icon shows the unread variant when the count is above zero. hasUnRead
                // is later handed to MorePop when the header button is tapped.
                getHeaderLayout().setRightDrawable(((int) message.getData()) > 0 ? R.mipmap.icon_a : R.mipmap.keyboardcontrol);
                hasUnRead = ((int) message.getData()) > 0 ? true : false;
                break;
            case updateMsgCS1:
                // This event counts both data values for the icon, while hasUnRead below comes
                // from getData alone.
                getHeaderLayout().setRightDrawable(((int) message.getData() + (int) message.getData1()) > 0 ? R.mipmap.icon_a : R.mipmap.keyboardcontrol);
                hasUnRead = ((int) message.getData()) > 0 ? true : false;
                break;
            default:
                break;
        }
    }

    @BindView(R.id.id_flowlayout1)
    protected TagFlowLayout mFlowLayout1;
    private final String[] mVals = new String[]{"近一周", "近一月", "近三月"};
    int mWidth;

    private void getTagFlowLayoutAdapter(TagFlowLayout mFlowLayout, String[] mVals, boolean isSingleChoice) {
        final LayoutInflater mInflater = LayoutInflater.from(this);

        mFlowLayout.setAdapter(isSingleChoice, new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.textview8, mFlowLayout, false);
                tv.setText(s);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                // Each tag takes 4/15 of the width plus two margins of 1/30, which is one third in
                // total. So the three periods fill one row: on a 1080 px display that is 288 + 36
                // + 36 = 360, times 3 = 1080.
                lp.width = mWidth * 4 / 15;
                lp.setMargins(mWidth / 30, 20, mWidth / 30, 20);
                tv.setLayoutParams(lp);
                return tv;

            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // With no categories loaded, pages.get below would throw on the empty list.
                if (pages.size() == 0) {
                    return;
                }
                selectPosSets = selectPosSet;
                // The tags are single-choice, so the first selected index is the chosen period.
                mType = (int) mFlowLayout.getSelectedList().toArray()[0];
                msgFamily.setFmailyType(mType);
                msgFamily.setKeyword(pages.get(mViewPager.getCurrentItem()).id);
                // Not sticky: the team pages read MsgFamily sticky as well and would search their
                // members by this category id.
                EventBus.getDefault().post(msgFamily);

                ((HotPagerAdapter) mViewPager.getAdapter()).index = mViewPager.getCurrentItem();
                ((HotPagerAdapter) mViewPager.getAdapter()).mCache.clear();
                mViewPager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * A single instance is reused; each tag selection overwrites its fields before posting.
     */
    MsgFamily msgFamily = new MsgFamily(1);

    @OnClick(R.id.iv_xiala)
    protected void xialaClick() {
        // These three toggles have to run together, here and in the two click handlers in setTab,
        // or the menu, tv1 and the indicator drift out of step.
        HiddenAnimUtils.newInstance(this, ll_menu, mXiala, mHeight).toggle();
        HiddenAnimUtils.newInstance(this, tv1, mXiala, 42).toggle();
        HiddenAnimUtils.newInstance(this, mMagicIndicator, mXiala, 42).toggle();
    }

    private void setTab() {
        ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HiddenAnimUtils.newInstance(HotSaleActivity.this, ll_menu, mXiala, mHeight).toggle();
                HiddenAnimUtils.newInstance(HotSaleActivity.this, tv1, mXiala, 42).toggle();
                HiddenAnimUtils.newInstance(HotSaleActivity.this, mMagicIndicator, mXiala, 42).toggle();
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        BaseQuickAdapter<Category, BaseViewHolder> catAdapter = new BaseQuickAdapter<Category, BaseViewHolder>(R.layout.textview4, pages) {
            @Override
            protected void convert(BaseViewHolder helper, Category category) {

                helper.setText(R.id.tv, category.name);
                // The highlight is only evaluated when the item is bound, so it reflects the page
                // that was current at that moment.
                helper.getView(R.id.tv).setSelected((mViewPager.getCurrentItem() == helper.getPosition()));
                ViewGroup.LayoutParams layoutPara = helper.getView(R.id.pageImgIv).getLayoutParams();
                layoutPara.width = ConvertUtil.dip2px(32);
                layoutPara.height = ConvertUtil.dip2px(32);
                helper.getView(R.id.pageImgIv).setLayoutParams(layoutPara);

                FrescoUtil.setImageSmall((SimpleDraweeView)
                        helper.getView(R.id.pageImgIv), category.icon);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HiddenAnimUtils.newInstance(HotSaleActivity.this, ll_menu, mXiala, mHeight).toggle();
                        HiddenAnimUtils.newInstance(HotSaleActivity.this, tv1, mXiala, 42).toggle();
                        HiddenAnimUtils.newInstance(HotSaleActivity.this, mMagicIndicator, mXiala, 42).toggle();
                        // Picking a category collapses the menu first, then switches the pager to
                        // that category.
                        mViewPager.setCurrentItem(helper.getPosition());
                    }
                });
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(catAdapter);
    }

    private void initData() {
        APIManager.startRequest(ServiceManager.getInstance().
                createService(ICategoryService.class).getParentCategory(), new BaseRequestListener<PaginationEntity<Category, Object>>(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(final PaginationEntity<Category, Object> result) {
                // On success the no-data layout is hidden, and the order below matters. The list
                // is filled first, then the titles are refreshed, then the pager and the grid are
                // created over that same list.
                mLayoutNodata.setVisibility(View.GONE);
                pages.addAll(result.list);
                navigatorAdapter.notifyDataSetChanged();
                initViewPager();
                setTab();

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.hideLoading();
                // On failure pages stays empty, so the pager gets no pages, the grid is never set
                // up and the no-data layout stays visible.
                navigatorAdapter.notifyDataSetChanged();
                initViewPager();
            }

            @Override
            public void onComplete() {
                ToastUtil.hideLoading();
            }
        });
    }


    /**
     * Runs once per category load; each call adds another page-change listener.
     */
    private void initViewPager() {
        mViewPager.setAdapter(new HotPagerAdapter(this, pages));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((HotPagerAdapter) mViewPager.getAdapter()).index = position;
                mViewPager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setRightPadding(ConvertUtil.dip2px(20));
        commonNavigator.setAdapter(navigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // The navigator counts pages live, so it must be notified whenever the list changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private final CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView titleView = new SimplePagerTitleView(context);
            titleView.setText(pages.get(index).name);
            titleView.setNormalColor(getResources().getColor(R.color.black_alpha55));
            titleView.setSelectedColor(getResources().getColor(R.color.red));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            titleView.setPadding(10, 0, 10, 0);
            titleView.setTextSize(13f);
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setColors(getResources().getColor(R.color.red));
            // A zero line height means no underline is drawn; the selection shows only through the
            // title colour.
            indicator.setLineHeight(ConvertUtil.dip2px(0));

            return indicator;
        }
    };

    static class HotPagerAdapter extends RecyclePagerAdapter<Category, HotPagerHolder> {
        /**
         * One view pool and one result cache are shared by every page. Cache entries are keyed by
         * category id, and a period change empties the cache.
         */
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        Map<String, List<SkuInfo>> mCache = new HashMap<>();
        int index = 0;

        HotPagerAdapter(Context context, List<Category> list) {
            super(context, list);
        }

        @Override
        protected HotPagerHolder onCreaterPagerHolder(Context context, int viewType) {
            return new HotPagerHolder(View.inflate(context, R.layout.base_list_layout, null), mCache, pool);
        }

        @Override
        protected void onBindPagerHolde(HotPagerHolder holder, Category item, int position) {
            // This tag key must match the one read in getItemPosition.
            holder.view.setTag(-65536, position);
            holder.mPageId = item.id;
            holder.getData();
        }

        @Override
        public int getItemPosition(Object object) {
            // Only the page whose stored position equals index is rebuilt. The others keep the
            // default position.
            if (index == (Integer) ((View) object).getTag(-65536))
                return POSITION_NONE;
            else
                return super.getItemPosition(object);
        }
    }

    static class HotPagerHolder extends RecyclePagerAdapter.PagerHolder {
        @BindView(R.id.refreshLayout)
        SwipeRefreshLayout mRefreshLayout;
        @BindView(R.id.recyclerView)
        RecyclerView mRecyclerView;
        @BindView(R.id.noDataLayout)
        NoData mNoDataLayout;

        String mPageId;
        Map<String, List<SkuInfo>> mCache;
        int mType;

        HotPagerHolder(View view, Map<String, List<SkuInfo>> cache, RecyclerView.RecycledViewPool pool) {
            super(view);
            ButterKnife.bind(this, view);
            mCache = cache;


            mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            mRecyclerView.setRecycledViewPool(pool);
            mRecyclerView.setAdapter(new HotSaleAdapter(view.getContext()));
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(1)));

            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Dropping the entry makes getData fetch again instead of reusing the cache.
                    mCache.remove(mPageId);
                    getData();
                }
            });
        }

        void getData() {
            // Every bind starts the list at the top.
            mRecyclerView.scrollToPosition(0);

            // The holder's mType records the period its data was loaded for. A different activity
            // period bypasses the cache, which holds only lists of the current period.
            boolean isChange = mType != ((HotSaleActivity) view.getContext()).mType;
            if (!isChange && mCache.containsKey(mPageId)) {
                // Items are only replaced when they differ from the cached list.
                if (!((HotSaleAdapter) mRecyclerView.getAdapter()).getItems().equals(mCache.get(mPageId))) {
                    ((HotSaleAdapter) mRecyclerView.getAdapter()).removeAllItems();
                    ((HotSaleAdapter) mRecyclerView.getAdapter()).setItems(mCache.get(mPageId));
                }
            } else {
                mType = ((HotSaleActivity) view.getContext()).mType;
                // Removed before the request, so a failed request leaves nothing cached for this
                // category.
                mCache.remove(mPageId);
                APIManager.startRequest(ServiceManager.getInstance().createService(ICategoryService.class)
                        .getRanking(mPageId, mType), new BaseRequestListener<List<SkuInfo>>(null) {

                    @Override
                    public void onSuccess(List<SkuInfo> result) {
                        ((HotSaleAdapter) mRecyclerView.getAdapter()).removeAllItems();
                        ((HotSaleAdapter) mRecyclerView.getAdapter()).setItems(result);
                        // Empty results are not cached, so an empty page asks the server again on
                        // its next bind.
                        if (result.size() > 0)
                            mCache.put(mPageId, result);
                        mNoDataLayout.setImgRes(R.mipmap.bg_nodata_category);
                        mNoDataLayout.setTextView(" ");
                        // The no-data view is shown only when the period returned no items.
                        mNoDataLayout.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.setRefreshing(false);
                        mNoDataLayout.setImgRes(R.mipmap.bg_nodata_category);
                        mNoDataLayout.setTextView(" ");
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the pull-to-refresh spinner after success; onError stops it as
                        // well.
                        mRefreshLayout.setRefreshing(false);

                    }
                });
            }
        }
    }
}
