/*
 * Renders a pager of home-screen pages, each page a RecyclerView grid filled from a list of
 * configured entries. A page first shows entries from a disk cache held by CacheUtil, then
 * requests them from the server and redraws from the response. Entries go into a pending queue
 * (mCaches), and load() moves them into the displayed list (mValues) until it reaches a product
 * entry. A product entry triggers an SKU fetch, and touches near the list end resume the queue. A
 * static in-memory map, the grid's shared span count and the in-flight call list tie the load,
 * refresh and release paths together.
 */
package cc.fenrenix.code.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.fenrenix.code.bean.OtherPageItemBean;
import cc.fenrenix.code.bean.PageInfoBean;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.bean.ResponseBean;
import cc.fenrenix.code.bean.SkuBean;
import cc.fenrenix.code.bean.SuspendDataBean;
import cc.fenrenix.code.http.IPageAPI;
import cc.fenrenix.code.listener.OnRecycleLoadTouchListener;
import cc.fenrenix.code.util.CacheUtil;
import cc.fenrenix.code.util.StringUtil;
import cc.fenrenix.code.util.ViewPoolUtil;
import cc.fenrenix.libs.adapter.RecyclePagerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.home.HomeFragment;
import com.quasavo.zxyjsc.shared.bean.SignActivityInfo;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager5;
import com.quasavo.zxyjsc.shared.page.bean.BasicData;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.LogUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pager adapter whose holders each own one page's list, loading state and network calls; binding a
 * holder resets it and loads the page given by its PageInfoBean.
 */
public class HomePagerAdapter extends RecyclePagerAdapter<PageInfoBean, HomePagerAdapter.PagerHolder> {

    // 首页数据
    private static final String KEY_HOME_ITEM = "key_home_item";
    // 词条Item View 对象池
    public static final String KEY_VIEWPOOL_ITEM = "key_viewpool_item";
    // 轮播Item View 对象池
    public static final String KEY_VIEWPOOL_SWIPER = "key_viewpool_swiper";
    // 秒杀滚动轮播item对象池
    public static final String KEY_VIEWPOOL_INSTANT_SWIPER = "key_viewpool_instant_swiper";

    /**
     * Uses a span count of 1 for the pager base class.
     */
    public HomePagerAdapter(Context context, List<PageInfoBean> data) {
        this(context, data, 1);
    }

    public HomePagerAdapter(Context context, List<PageInfoBean> data, int spanCount) {
        super(context, data, spanCount);
        // Each construction registers fresh shared pools under these keys; holders built
        // afterwards take the item pool by key in their constructor.
        ViewPoolUtil.put(KEY_VIEWPOOL_ITEM, new RecyclerView.RecycledViewPool());
        ViewPoolUtil.put(KEY_VIEWPOOL_SWIPER, new RecyclerView.RecycledViewPool());
        ViewPoolUtil.put(KEY_VIEWPOOL_INSTANT_SWIPER, new RecyclerView.RecycledViewPool());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the page's configured name, looked up by pager position.
        return getPagerInfos().get(position).pageName;
    }

    @Override
    protected PagerHolder onCreaterPagerHolder(Context context, int itemType) {
        // Every page uses the same layout; which content it shows is decided later, in init, from
        // the bound PageInfoBean.
        View view = View.inflate(context, R.layout.cc_fragment_page, null);
        return new PagerHolder(view);
    }

    @Override
    protected void onBindPagerHolde(PagerHolder holder, PageInfoBean data, int position) {
        // Binding resets the holder and starts loading for this page position.
        holder.init(data, position);
    }

    @Override
    protected void onReleasePagerHolde(PagerHolder pagerHolder, int position) {
        // Releasing a page cancels its in-flight calls and empties its lists before the item
        // adapter's own map is cleared.
        pagerHolder.clearData();
        Log.e("xianshi",position+"显示吗");
        // The cast holds because the holder constructor always installs a PageItemAdapter.
        PageItemAdapter itemAdapter = (PageItemAdapter) pagerHolder.rv_list.getAdapter();
        itemAdapter.clearMap();
    }

    /**
     * Holds one page's views and loading state; the grid's span count grows as product and
     * flash-sale entries with more columns are met.
     */
    public static class PagerHolder extends RecyclePagerAdapter.PagerHolder implements View.OnClickListener {
        /**
         * Static, so it is shared by every page holder, and every clearData call on any holder
         * empties it; it maps a page key to the JSON of its entry list.
         */
        static Map<String, String> mDataCache = new HashMap<>();
        /**
         * Static map shared by all holders and emptied on each clearData.
         */
        public static final Map<String, SkuBean> GROUP_SKU = new HashMap<>();
        public ImageView bgimg;
        public SwipeRefreshLayout refresh;
        public RecyclerView rv_list;
        public ImageView btn_top;
        public ImageView btn_create;
        public NoData nd_nodata;
        /**
         * Items currently backing the PageItemAdapter; span lookups and no-data checks read this
         * list.
         */
        public List<RecycleItemType> mValues = new ArrayList<>();
        /**
         * Queue of page entries not yet shown; load() consumes it from the front.
         */
        public List<PageItemBean> mCaches = new ArrayList<>();
        PageInfoBean mPage;
        /**
         * The instance initializer marks the observable as changed, because java.util.Observable
         * only delivers notifyObservers to observers while it is marked changed.
         */
        public Observable mObservable = new Observable(){{ setChanged(); }};
        /**
         * Total grid columns; starts at 1 and is multiplied up so that each entry's column count
         * divides it.
         */
        int mSpanCount = 1;
        OnRecycleLoadTouchListener mOnRecycleLoadTouchListener;
        /**
         * Set when a suspend entry is loaded, and read by the floating button's click handler.
         */
        SuspendDataBean mSuspendBean;

        /**
         * Used only for SKU list requests; page configuration requests go through ServiceManager5.
         */
        IPageAPI mPageAPI = ServiceManager.getInstance().createService(IPageAPI.class);
        /**
         * Calls started for this page, kept so that clearData can cancel them before the lists are
         * reset.
         */
        List<Call> mCalls = new ArrayList<>();

        public PagerHolder(View view) {
            super(view);
            bgimg = view.findViewById(R.id.bgimg);
            refresh = view.findViewById(R.id.refresh);
            rv_list = view.findViewById(R.id.rv_list);
            btn_top = view.findViewById(R.id.btn_top);
            btn_create = view.findViewById(R.id.btn_create);
            nd_nodata =view.findViewById(R.id.nd_nodata);
            btn_top.setOnClickListener(this);
            btn_create.setOnClickListener(this);

            // All page lists share one recycled item view pool, so item views can move between
            // pages.
            rv_list.setRecycledViewPool(ViewPoolUtil.get(KEY_VIEWPOOL_ITEM));
            rv_list.setLayoutManager(new GridLayoutManager(view.getContext(),mSpanCount));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            // The adapter wraps mValues directly, so adding to or clearing that list must be
            // followed by a notify call.
            rv_list.setAdapter(new PageItemAdapter(view.getContext(), mValues));
            ((GridLayoutManager)rv_list.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a header, adapter position 0 is the header and mValues index is
                    // position - 1.
                    boolean isHasHeader = ((PageItemAdapter) rv_list.getAdapter()).HasHeader();
                    if(isHasHeader && position == 0){
                        return mSpanCount;
                    }
                    // The last adapter position always spans the whole row.
                    if(position+1 == rv_list.getAdapter().getItemCount()){
                        return mSpanCount;
                    }

                    // Bit 8 of the item type marks an item that shares a row; items without it
                    // take the full width.
                    if((mValues.get(isHasHeader?position-1:position).getItemType() &1 << 8) == 1 << 8){
                        // A low nibble of 8 marks an SkuBean, whose width comes from its own
                        // spanCount field, which loadSku sets to the product entry's columns.
                        if((mValues.get(isHasHeader?position-1:position).getItemType() &0xF) == 8){
                            SkuBean skuBean = (SkuBean) mValues.get(isHasHeader?position-1:position);
                            // For example, with mSpanCount 6 and spanCount 3, each product takes 2
                            // spans, so three fit in a row.
                            return mSpanCount / skuBean.spanCount;
                        }
                        // Other row-sharing types carry their column count in bits 4 to 7; a type
                        // of 0x132 gives (0x132 >> 4) & 0xF = 3 columns, so 6 / 3 = 2 spans.
                        return mSpanCount / (mValues.get(isHasHeader?position-1:position).getItemType() >> 4 & 0xF);
                    }
                    return mSpanCount;
                }
            });
            // The touch listener triggers more product loading near the end of the list. Its
            // isLoad flag is reset by loadSku (its callbacks, or a cache hit), or by load() when
            // no product entry remains.
            rv_list.setOnTouchListener(mOnRecycleLoadTouchListener = new OnRecycleLoadTouchListener((RecycleLoadAdapter) rv_list.getAdapter(),rv_list.getLayoutManager()) {
                @Override
                public void load() {
                    // Resumes draining the pending entry queue from where the last load() stopped.
                    PagerHolder.this.load(11);
                }
            });
            rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The threshold of 300 is in pixels of vertical scroll offset.
                    int top = recyclerView.computeVerticalScrollOffset();
                    if(top >= 300){
                        // Only the page the home fragment is showing posts the show event, and
                        // only when its flag says the tags are hidden.
                        if(!HomeFragment.isShow && index == HomeFragment.sNowPageIndex){
                            EventBus.getDefault().post(new EventMessage(Event.homeTagshow));
                        }
                        if(btn_top.getVisibility() != View.VISIBLE){
                            btn_top.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // The hide event is posted only from the first page.
                        if(HomeFragment.isShow && index == HomeFragment.sNowPageIndex && index == 0){
                            EventBus.getDefault().post(new EventMessage(Event.homeTaghide));
                        }
                        if(btn_top.getVisibility() != View.INVISIBLE){
                            btn_top.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // Clears the swiper cache along with the page data, so banners are rebuilt
                    // from fresh data.
                    SwiperAdapter.clearCache();
                    PagerHolder.this.clearData();

                    // clearData has just emptied mValues, so loadData passes its empty check and
                    // loads again.
                    PagerHolder.this.loadData(2);
                }
            });
        }

        /**
         * Pager position of this page, compared with HomeFragment.sNowPageIndex by the scroll
         * listener.
         */
        int index = 0;
        public void init(PageInfoBean page, int position) {
            // Drops the previous page's floating button data; the button is hidden until a suspend
            // entry is loaded again.
            mSuspendBean = null;
            btn_create.setVisibility(View.INVISIBLE);
            index = position;
            if(bgimg != null){
                // The background image is hidden on the first page and shown on every other page.
                if(position == 0){
                    bgimg.setVisibility(View.GONE);
                }else {
                    bgimg.setVisibility(View.VISIBLE);
                }
            }
            // The span count is reset because load() only ever multiplies it; a holder reused from
            // a page with wider columns would otherwise keep them.
            mSpanCount = 1;
            ((GridLayoutManager)rv_list.getLayoutManager()).setSpanCount(mSpanCount);
            mPage = page;
            // Cancels the calls and empties the lists left from the page this holder showed
            // before, so loadData sees an empty list.
            this.clearData();

            this.loadData(1);

            // The header is enabled after the load has started; the span lookup reads it on each
            // layout, so position 0 then spans the full row.
            if(mPage.isSign){
                ((PageItemAdapter)rv_list.getAdapter()).isHasHeader(true);
            }
        }

        /**
         * pos appears only in the log line and tells which caller started the load.
         */
        void loadData(int pos){
            LogUtil.d(" PageItemAdapter"+ mValues.size()+" |"+mPage.isHome+"|"+mPage.isShopkeeper+"|"+pos);
            // Loads only when nothing is shown, so a repeated bind or refresh without clearData
            // does not add entries twice.
            if(mValues.size() == 0){
                // The flags are checked in a fixed order, so a page marked both home and sign
                // loads as home.
                if(mPage.isHome){
                    loadHome();
                }else if(mPage.isShopkeeper){
                    loadShopkeeper();
                }else if(mPage.isSign){
                    loadSign();
                }else{
                    loadOther();
                }
            }
        }

        /**
         * 设置签到活动对象
         * @param signActivityInfo 签到活动对象
         * @param listener 用户完成签到后的状态改变监听，用于设置用户签到状态
         */
        public void setHeaderData(SignActivityInfo signActivityInfo, PageItemAdapter.OnCheckedChangeListener listener){
            ((PageItemAdapter)rv_list.getAdapter()).setOnCheckedChangeListener(listener);
            ((PageItemAdapter)rv_list.getAdapter()).setSignActivityInfo(signActivityInfo);
        }

        /**
         * 释放引用，清除数据
         */
        public void clearData(){
            // Cancelling stops pending page and SKU requests from this page before its lists are
            // emptied.
            for (Call call : mCalls) {
                if(call != null) call.cancel();
            }
            GROUP_SKU.clear();
            mCalls.clear();
            // The old size is taken before clearing, because the removal notice needs the count of
            // items that were shown.
            final int l = mValues.size();
            mDataCache.clear();
            mValues.clear();
            mCaches.clear();
            rv_list.getAdapter().notifyItemRangeRemoved(0,l);
        }

        /**
         * Shows the disk-cached home entries at once, then either requests fresh ones or uses the
         * in-memory JSON.
         */
        void loadHome(){
            // The key is KEY_HOME_ITEM followed by ":home", so loadShopkeeper, loadSign and
            // loadOther store under sibling keys.
            String key = String.format("%s:home", KEY_HOME_ITEM);
            String value = (String) CacheUtil.read(key);
            if(value != null){// 从缓存区获取首页数据
                List<PageItemBean> list = new Gson().fromJson(value,new TypeToken<List<PageItemBean>>(){}.getType());
                mCaches.addAll(list);
                load(1);
            }

            // A network request is made only when the shared in-memory map has no home JSON.
            if(TextUtils.isEmpty(mDataCache.get("home"))){
                Call<ResponseBean<List<PageItemBean>>> homeAPI = ServiceManager5.NewInstance().createService(IPageAPI.class).home();
                mCalls.add(homeAPI);
                homeAPI.enqueue(new Callback<ResponseBean<List<PageItemBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseBean<List<PageItemBean>>> call, Response<ResponseBean<List<PageItemBean>>> response) {
                        ResponseBean<List<PageItemBean>> body = response.body();
                        // A body counts as successful only with code 0 and non-null data; any
                        // other response leaves the disk-cached items on screen.
                        if(body != null && body.code == 0 && body.data != null){
                            mObservable.notifyObservers("推荐");
                            String json = new Gson().toJson(body.data );
                            mDataCache.put("home", json);
                            // Clearing here removes the disk-cached items shown above, so the
                            // response replaces them rather than being appended.
                            clearData();
                            mCaches.addAll(body.data);
                            load (2);
                            CacheUtil.write(key, json); // 请求获取的首页数据，缓存到本地
                        }
                        // Shows the no-data view when neither cache nor response produced any
                        // items.
                        checkData();
                        // On every path the refresh spinner is stopped, so a pull-to-refresh never
                        // stays spinning.
                        if(refresh.isRefreshing()){
                            refresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBean<List<PageItemBean>>> call, Throwable t) {
                        // On failure the list keeps whatever the disk cache put on screen.
                        mObservable.notifyObservers("加载失败");
                        if(refresh.isRefreshing()){
                            refresh.setRefreshing(false);
                        }
                        checkData();
                    }
                });
            }else{
                LogUtil.e(" loadHome 3");
                String cache = mDataCache.get("home");

                // Parses the in-memory JSON in place of a network request.
                List<PageItemBean> list = new Gson().fromJson(cache, new TypeToken<List<PageItemBean>>() {}.getType());

                mCaches.addAll(list);

                load(3);
                if(refresh.isRefreshing()){
                    refresh.setRefreshing(false);
                }
            }
        }

        /**
         * Works like loadHome with the shopkeeper keys and endpoint.
         */
        void loadShopkeeper(){
            String key = String.format("%s:shopkeeper", KEY_HOME_ITEM);
            String value = (String) CacheUtil.read(key);
            if(value != null){
                List<PageItemBean> list = new Gson().fromJson(value,new TypeToken<List<PageItemBean>>(){}.getType());
                mCaches.addAll(list);
                load(4);
            }

            if(TextUtils.isEmpty(mDataCache.get("shopkeeper"))){
                Call<ResponseBean<List<PageItemBean>>> call = ServiceManager5.NewInstance().createService(IPageAPI.class).shopkeeper();
                mCalls.add(call);
                call.enqueue(new Callback<ResponseBean<List<PageItemBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseBean<List<PageItemBean>>> call, Response<ResponseBean<List<PageItemBean>>> response) {
                        ResponseBean<List<PageItemBean>> body = response.body();
                        if(body != null && body.code == 0 && body.data != null){
                            mObservable.notifyObservers("成为店主");
                            String json = new Gson().toJson(body.data );
                            mDataCache.put("shopkeeper", json);
                            // Removes the disk-cached entries shown above before the fresh list is
                            // queued.
                            clearData();
                            mCaches.addAll(body.data);
                            load (10);
                            CacheUtil.write(key, json);
                        }
                        checkData();
                        if(refresh.isRefreshing()){
                            refresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBean<List<PageItemBean>>> call, Throwable t) {
                        mObservable.notifyObservers("加载失败");
                        if(refresh.isRefreshing()){
                            refresh.setRefreshing(false);
                        }
                        checkData();
                    }
                });
            }else{
                String cache = mDataCache.get("shopkeeper");
                List<PageItemBean> list = new Gson().fromJson(cache, new TypeToken<List<PageItemBean>>() {}.getType());
                mCaches.addAll(list);
                load(5);
                if(refresh.isRefreshing()){
                    refresh.setRefreshing(false);
                }
            }
        }

        /**
         * Works like loadHome, but fetches configuration type 100, page 1, and tags each fetched
         * entry before queueing it.
         */
        void loadSign(){
            String key = String.format("%s:sign", KEY_HOME_ITEM);
            String value = (String) CacheUtil.read(key);
            if(value != null){// 先用本地缓存的数据显示
                List<PageItemBean> list = new Gson().fromJson(value,new TypeToken<List<PageItemBean>>(){}.getType());
                mCaches.addAll(list);
                load(1);
            }
            // 缓存容器中无数据则去请求，网络数据返回后再替换展示
            if(TextUtils.isEmpty(mDataCache.get("sign"))){
                Call<ResponseBean<List<PageItemBean>>> call = ServiceManager5.NewInstance().createService(IPageAPI.class).getConfigByType(100,1);
                mCalls.add(call);
                call.enqueue(new Callback<ResponseBean<List<PageItemBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseBean<List<PageItemBean>>> call, Response<ResponseBean<List<PageItemBean>>> response) {
                        ResponseBean<List<PageItemBean>> body = response.body();
                        if(body != null && body.code == 0 && body.data != null){
                            // The JSON is built before temps is set, so the cached copies hold the
                            // entries as the server sent them.
                            String json = new Gson().toJson(body.data);
                            mDataCache.put("sign", json);
                            clearData();
                            // Each entry fetched from the server gets temps set to 1; entries read
                            // back from either cache are not changed.
                            for (int i = 0; i < body.data.size(); i++) {
                                body.data.get(i).temps = 1;
                            }
                            mCaches.addAll(body.data);
                            load (2);
                            CacheUtil.write(key, json);  //  缓存的是返回json串
                        }
                        checkData();
                        if(refresh.isRefreshing()){
                            refresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBean<List<PageItemBean>>> call, Throwable t) {
                        mObservable.notifyObservers("加载失败");
                        if(refresh.isRefreshing()){
                            refresh.setRefreshing(false);
                        }
                        checkData();
                    }
                });
            }else{
                LogUtil.e(" loadSign 3");
                String cache = mDataCache.get("sign");
                List<PageItemBean> list = new Gson().fromJson(cache, new TypeToken<List<PageItemBean>>() {}.getType());
                mCaches.addAll(list);
                load(3);
                if(refresh.isRefreshing()){
                    refresh.setRefreshing(false);
                }

            }

        }

        /**
         * Works like loadHome but is keyed by the page id, both in the disk key and in the
         * in-memory map.
         */
        void loadOther(){
            String key = String.format("%s:other_%s", KEY_HOME_ITEM, mPage.pageId);
            String value = (String) CacheUtil.read(key);
            if(value != null){
                List<PageItemBean> list = new Gson().fromJson(value,new TypeToken<List<PageItemBean>>(){}.getType());
                mCaches.addAll(list);
                load(6);
            }

            if(TextUtils.isEmpty(mDataCache.get(mPage.pageId))){
                Call<ResponseBean<OtherPageItemBean>> call = ServiceManager5.NewInstance().createService(IPageAPI.class).page(mPage.pageId);
                mCalls.add(call);
                call.enqueue(new Callback<ResponseBean<OtherPageItemBean>>() {
                    @Override
                    public void onResponse(Call<ResponseBean<OtherPageItemBean>> call, Response<ResponseBean<OtherPageItemBean>> response) {
                        ResponseBean<OtherPageItemBean> body = response.body();
                        // Other pages wrap their entry list in a config field alongside a title,
                        // so config must also be non-null.
                        if(body != null && body.code == 0 && body.data != null && body.data.config != null){
                            String json = new Gson().toJson(body.data.config);
                            mDataCache.put(mPage.pageId, json);
                            clearData();
                            for (int i = 0; i < body.data.config.size(); i++) {
                                body.data.config.get(i).temps = 1;
                            }
                            mCaches.addAll(body.data.config);
                            load (7);
                            // The page title from the response is sent out after the entries are
                            // queued and the cache written.
                            CacheUtil.write(key, json);
                            // 通知页面动态标题
                            EventBus.getDefault().post(new EventMessage(Event.setPageTitle,body.data.title));
                        }
                        checkData();
                        if(refresh.isRefreshing()){
                            refresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBean<OtherPageItemBean>> call, Throwable t) {
                        mObservable.notifyObservers("加载失败");
                        if(refresh.isRefreshing()){
                            refresh.setRefreshing(false);
                        }
                        checkData();
                    }
                });
            }else{
                String cache = mDataCache.get(mPage.pageId);
                List<PageItemBean> list = new Gson().fromJson(cache, new TypeToken<List<PageItemBean>>() {}.getType());
                mCaches.addAll(list);
                load(8);
                if(refresh.isRefreshing()){
                    refresh.setRefreshing(false);
                }
            }
        }

        /**
         * Appends the SKUs for the given ids to mValues, each to be laid out spanCount per row,
         * from the cache or the network.
         */
        void loadSku(List<String> skuIds,int spanCount) {
            boolean isNetworkNo = !CommonUtil.isConnected();

            // The ids are joined with commas, so the list "12","34" gives the key
            // "key_home_item:skus_12,34" and is sent as one request.
            String s = StringUtil.append(",", skuIds);
            String key = String.format("%s:skus_%s", KEY_HOME_ITEM, s);
            String value = (String) CacheUtil.read(key);
            long time = CacheUtil.time(key);
            // 缓存超过10分钟视为过期
            boolean isTime = System.currentTimeMillis() - time > 10 * 60 * 1000;
            // Cached SKUs are used when they are still fresh, or at any age when the device is
            // offline.
            if(value != null && (isNetworkNo || !isTime)){
                List<SkuBean> skuBeans = new Gson().fromJson(value,new TypeToken<List<SkuBean>>() {}.getType());
                // No notify here: this path runs synchronously inside load(), whose insertion
                // notice after it returns covers these items too.
                mValues.addAll(skuBeans);
                if(mOnRecycleLoadTouchListener.isLoad()){
                    mOnRecycleLoadTouchListener.setLoad(false);
                }
                return;
            }

            Call<ResponseBean<List<SkuBean>>> call = mPageAPI.skulist(s);

            mCalls.add(call);

            call.enqueue(new Callback<ResponseBean<List<SkuBean>>>() {
                @Override
                public void onResponse(Call<ResponseBean<List<SkuBean>>> call, Response<ResponseBean<List<SkuBean>>> response) {
                    if(response.body() != null && response.body().data != null){

                        // The response arrives after load() has sent its notice, so this callback
                        // sends its own, from the size before the append.
                        int s = mValues.size();
                        for (SkuBean bean : response.body().data) {
                            // Stamping the entry's column count on each bean lets the span lookup
                            // give it mSpanCount / spanCount spans.
                            bean.spanCount = spanCount;
                            mValues.add(bean);
                        }
                        if(s > 0){
                            rv_list.getAdapter().notifyItemRangeInserted(s,response.body().data.size());
                        }else{
                            rv_list.getAdapter().notifyDataSetChanged();
                        }

                        CacheUtil.write(key, new Gson().toJson(response.body().data));
                        checkData();
                    }
                    // The touch listener's loading flag is reset whether or not the response held
                    // data, so further scrolling can load again.
                    if(mOnRecycleLoadTouchListener.isLoad()){
                        mOnRecycleLoadTouchListener.setLoad(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBean<List<SkuBean>>> call, Throwable t) {
                    checkData();
                    if(mOnRecycleLoadTouchListener.isLoad()){
                        mOnRecycleLoadTouchListener.setLoad(false);
                    }
                }
            });
        }

        /**
         * Moves queued entries into mValues in order until a product or flash-sale entry, then
         * drops the consumed entries from the queue front.
         */
        void load(int payload){

            boolean isLoad = false;
            boolean isInstant = false;
            // Items added from here on, including cached SKUs added by loadSku, are announced as
            // one inserted range.
            final int startIndex = mValues.size();
            // Counts the index of the last consumed entry, including the entry that stops the
            // walk; it stays -1 when the queue is empty.
            int removeIndex =-1;
            Iterator<PageItemBean> iterator = mCaches.iterator();
            while (iterator.hasNext()) {
                PageItemBean pageItemBean = iterator.next();
                removeIndex ++;
                // 商品数据
                if(pageItemBean.type.equals("product")){
                    isLoad = true;
                    // Grows the grid so the column count divides it: with 2 spans and 3 columns it
                    // becomes 6, and a later 2-column entry leaves 6 as it is.
                    if(mSpanCount % pageItemBean.columns != 0){
                        mSpanCount *= pageItemBean.columns;
                        ((GridLayoutManager)rv_list.getLayoutManager()).setSpanCount(mSpanCount);
                    }
                    if(pageItemBean.background.length()>0) rv_list.setBackgroundColor(Color.parseColor(pageItemBean.background));

                    List<String> skuIds = new Gson().fromJson(pageItemBean.data, new TypeToken<List<String>>() {}.getType());

                    // Stops the walk after one product entry, so the rest of the queue waits for
                    // the next end-of-list touch.
                    loadSku(skuIds,pageItemBean.columns);
                    break;
                }else if(pageItemBean.type.equals("suspend")){// 悬停按钮
                    // A suspend entry adds no list item; it only configures and shows the floating
                    // button.
                    mSuspendBean = new Gson().fromJson(pageItemBean.data, SuspendDataBean.class);
                    btn_create.setVisibility(View.VISIBLE);
                    // The image is requested at 40 dp square.
                    String url = FrescoUtil.imgUrlToImgOssUrl(mSuspendBean.image,SizeUtils.dp2px(40),SizeUtils.dp2px(40));
                    Glide.with(view.getContext()).load(url).skipMemoryCache(true).into(btn_create);
                }else if(pageItemBean.type.equals("instant-spec")){// 秒杀数据
                    isInstant = true;
                    List<BasicData> basicDataList = new Gson().fromJson(pageItemBean.data,new TypeToken<List<BasicData>>() {}.getType());
                    if(mSpanCount % pageItemBean.columns != 0){
                        mSpanCount *= pageItemBean.columns;
                        ((GridLayoutManager)rv_list.getLayoutManager()).setSpanCount(mSpanCount);
                    }
                    // Each flash-sale item is tagged with the entry's columns and type before
                    // being added as its own list item.
                    for (BasicData basicData : basicDataList) {
                        basicData.column = pageItemBean.columns;
                        basicData.type = pageItemBean.type;
                        mValues.add(basicData);
                    }
                    break;
                }
                else{
                    mValues.add(pageItemBean);
                }
            }
            // For example, a queue of banner, suspend, product, grid stops at index 2, so 3
            // entries are removed and only grid remains.
            int removesize = removeIndex+1;
            for(int i=0;i<removesize;i++) {
                mCaches.remove(0);
            }
            // An empty list before this load is fully redrawn; otherwise only the new tail is
            // announced.
            if(startIndex == 0) {
                rv_list.getAdapter().notifyDataSetChanged();
            }else {
                rv_list.getAdapter().notifyItemRangeInserted(startIndex,mValues.size() - startIndex);
            }

            // No product entry was reached, so the queue holds no more products.
            if(isLoad == false){
                // The "no more products" toast appears only when this call came from an
                // end-of-list touch, which left the flag set.
                if(mOnRecycleLoadTouchListener.isLoad()){
                    mOnRecycleLoadTouchListener.setLoad(false);
                    ToastUtil.success("暂无更多商品");
                }
            }

            // 秒杀数据之后继续处理剩余数据
            if (isInstant){
                // Flash-sale entries start no fetch, so loading continues with the entries after
                // it in the same pass.
                load(9);
            }
        }

        /**
         * Switches the no-data view by whether any items are shown, changing visibility only when
         * it differs.
         */
        void checkData(){
            if(mValues.size() == 0 && nd_nodata.getVisibility() != View.VISIBLE){
                nd_nodata.setVisibility(View.VISIBLE);
            }else if(mValues.size() != 0 && nd_nodata.getVisibility() != View.GONE){
                nd_nodata.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_top:
                    rv_list.scrollToPosition(0);
                    break;
                // The button is shown only after a suspend entry has set mSuspendBean, so the
                // click reads that entry's event and target.
                case R.id.btn_create:
                    // 悬浮按钮点击事件
                    EventUtil.compileEvent(v.getContext(),mSuspendBean.event,mSuspendBean.target);
                    break;
            }
        }
    }
}
