/*
 * Shows a product's material posts in a paged RecyclerView with three tabs chosen by a RadioGroup:
 * a recommended feed, the user's own posts and the user's collected posts. Each tab's loader
 * requests page mIndex + 1 of DEF_SIZE items, appends the result to mValues and attaches click
 * handlers to every item; scroll-to-load, swipe refresh and login events go through ready, which
 * picks the loader from the checked radio button. mNowBtn records the active tab, and each
 * response is dropped unless it still matches, so a late reply for an old tab cannot fill the new
 * list. Item actions run in bottom popup windows whose holders post Msg events on EventBus, which
 * onEvent handles to refresh counts and the list.
 */
package cc.fenrenix.code.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cc.fenrenix.code.activity.MaterialReportActivity;
import cc.fenrenix.code.activity.MaterialShareActivity;
import cc.fenrenix.code.adapter.ProductMaterialAdapter;
import cc.fenrenix.code.adapter.RecycleLoadAdapter;
import cc.fenrenix.code.bean.MaterialBean;
import cc.fenrenix.code.bean.MaterialNumBean;
import cc.fenrenix.code.bean.Msg;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.http.IMaterialApi;
import cc.fenrenix.code.listener.OnRecycleLoadTouchListener;
import cc.fenrenix.code.popup.BottomMenuWindow;
import cc.fenrenix.view.DrawableTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.ReleaseActivity;
import com.quasavo.zxyjsc.module.circle.comment.utils.UrlUtils;
import com.quasavo.zxyjsc.shared.Constants;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.drarira.app.activity.LoginActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three RadioButtons act as tabs inside rg_type; the list, paging counters and tab marker are
 * shared by all three tabs, so switching tabs must reset them.
 */
public class ProductMaterialFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.btn_type1)
    RadioButton btn_type1;
    @BindView(R.id.btn_type2)
    RadioButton btn_type2;
    @BindView(R.id.btn_type3)
    RadioButton btn_type3;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;

    /**
     * Backing list handed to ProductMaterialAdapter; loaders append to it and tab switches or
     * reload clear it. Adapter notifications use list index + 1 as the position, e.g. the item at
     * index 4 is removed with notifyItemRemoved(5).
     */
    private final List<RecycleItemType> mValues = new ArrayList<>();
    private String mID;
    private SkuInfo mSkuInfo;
    /**
     * Passed unchanged to every ShareRightClick created while loading the first and third tabs.
     */
    private int mFirstProfit;

    /**
     * Tab whose data currently fills mValues, compared by reference with btn_type1 to btn_type3;
     * responses for any other tab are discarded.
     */
    private View mNowBtn;
    /**
     * Target state of the rg_type bar; flipped before the slide starts so further scroll events in
     * the same direction do not restart it.
     */
    private boolean isShow = true;
    /**
     * Pages of the current tab loaded so far; the next request asks for page mIndex + 1. Zero
     * means a fresh list and skips the end-of-data check.
     */
    private int mIndex = 0;
    /**
     * totalPage from the last successful response. It is not reset on tab changes, which does not
     * block loading because mIndex returns to 0 and the end-of-data check requires mIndex != 0.
     */
    private int mSum = 0;
    /**
     * Page size, sent as a string like the page number.
     */
    private final String DEF_SIZE = "15";
    private OnRecycleLoadTouchListener mOnRecycleLoadTouchListener;

    /**
     * Counts supplied by the caller, used by loadNum(false) to label the tabs without a request.
     */
    RequestResult<MaterialNumBean> materialNumBean;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;

    private final IMaterialApi mMaterialApi = ServiceManager.getInstance().createService(IMaterialApi.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_material, null);

        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this, view);
        // EventBus throws when a subscriber registers twice; the guard matters because
        // unregistration waits until onDestroy while the view may be created again before then.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Arguments must be set; mID is sent with every material, count and share request.
        Bundle arguments = getArguments();
        mID = arguments.getString("id");
        mFirstProfit = arguments.getInt("firstProfit", 0);
        mSkuInfo = (SkuInfo) arguments.getSerializable("skuinfo");
        materialNumBean = (RequestResult<MaterialNumBean>) arguments.getSerializable("materialNumBean");
        // Starts on btn_type1 to match the initial loadMaterial, so the first tap on btn_type1
        // does not clear and reload the list.
        mNowBtn = view.findViewById(R.id.btn_type1);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setAdapter(new ProductMaterialAdapter(getContext(), mValues));

        // Once the first item has scrolled away, scrolling down hides the tab bar and scrolling up
        // brings it back; at the top the bar is simply made visible. isShow makes each direction
        // start the animation only once.
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_list.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position > 0) {
                    if (dy < 0 && !isShow) {
                        isShow = true;//显示
                        // Y runs from -1 to 0 of the bar's own height, so it slides down into
                        // place over 150 ms while mAnimationListener handles visibility.
                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, -1f,
                                Animation.RELATIVE_TO_SELF, 0);
                        animation.setAnimationListener(mAnimationListener);
                        animation.setDuration(150);
                        rg_type.startAnimation(animation);
                    } else if (dy > 0 && isShow) {
                        isShow = false;//隐藏
                        // Y runs from 0 to -1, sliding the bar up out of view; mAnimationListener
                        // sets GONE when it ends so the list can use the space.
                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, -1f);
                        animation.setAnimationListener(mAnimationListener);
                        animation.setDuration(150);
                        rg_type.startAnimation(animation);
                    }
                }else {
                    if (rg_type.getVisibility() != View.VISIBLE) {
                        rg_type.setVisibility(View.VISIBLE);
                        isShow=true;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks only when scrolling stops, so the bar is visible whenever the list comes
                // to rest at its first item.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_list.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position == 0 && rg_type.getVisibility() != View.VISIBLE) {
                    rg_type.setVisibility(View.VISIBLE);
                    isShow = true;
                }
            }
        });
        // The touch listener calls load() when it decides the list needs more; the cast needs the
        // adapter to be a RecycleLoadAdapter. Its load flag is reset by close() when the request
        // ends.
        rv_list.setOnTouchListener(mOnRecycleLoadTouchListener = new OnRecycleLoadTouchListener((RecycleLoadAdapter) rv_list.getAdapter(), rv_list.getLayoutManager()) {
            @Override
            public void load() {
                ready(rg_type.getCheckedRadioButtonId());
            }
        });
        // Pull-to-refresh restarts the checked tab from page 1.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // The first tab is shown on entry, and its counts come from arguments rather than from a
        // request.
        loadMaterial();
        loadNum(false);
        return view;
    }

    /**
     * With b false the labels come from materialNumBean; with b true numMaterial is requested and
     * the labels update when a result with code 0 arrives. Each label is a fixed prefix plus " · "
     * and the count; a failed call or a non-zero code leaves the labels as they were.
     */
    private void loadNum(boolean b) {
        if (!b) {
            if (materialNumBean != null && materialNumBean.code == 0) {
                btn_type1.setText(String.format("精选反馈 · %s", materialNumBean.data.remmonendNum));
                btn_type2.setText(String.format("我的反馈 · %s", materialNumBean.data.myMaterialNum));
                btn_type3.setText(String.format("我的收藏 · %s", materialNumBean.data.collectMaterialNum));
            }
        } else {
            mMaterialApi.numMaterial(mID).enqueue(new Callback<RequestResult<MaterialNumBean>>() {
                @Override
                public void onResponse(Call<RequestResult<MaterialNumBean>> call, Response<RequestResult<MaterialNumBean>> response) {
                    RequestResult<MaterialNumBean> result = response.body();
                    if (result != null && result.code == 0) {
                        btn_type1.setText(String.format("精选反馈 · %s", result.data.remmonendNum));
                        btn_type2.setText(String.format("我的反馈 · %s", result.data.myMaterialNum));
                        btn_type3.setText(String.format("我的收藏 · %s", result.data.collectMaterialNum));
                    }
                }

                @Override
                public void onFailure(Call<RequestResult<MaterialNumBean>> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Starts the checked tab over: empties the list, resets the page counter and loads page 1.
     * mNowBtn is left alone, so the new response still passes the tab check.
     */
    void reload() {
        mValues.clear();
        rv_list.getAdapter().notifyDataSetChanged();
        mIndex = 0;
        ready(rg_type.getCheckedRadioButtonId());
    }

    /**
     * Events from the item menus: key 1 after an item is deleted or its collect state changes, key
     * 2 to show the own-posts tab, key 3 to show the collected tab. Each case refreshes the tab
     * counts first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Msg msg) {
        Log.e("msg.key", msg.key + "");
        switch (msg.key) {
            case 1:
                loadNum(true);
                // On the first tab the item stays in place; elsewhere it is removed by equality
                // and the adapter is notified at index + 1, e.g. an item at index 2 is removed at
                // position 3.
                if (rg_type.getCheckedRadioButtonId() != R.id.btn_type1) {
                    MaterialBean.DatasBean value = (MaterialBean.DatasBean) msg.value;
                    int indexOf = mValues.indexOf(value);
                    mValues.remove(value);
                    rv_list.getAdapter().notifyItemRemoved(indexOf + 1);
                }
                break;
            case 2:
                loadNum(true);
                if (rg_type.getCheckedRadioButtonId() != R.id.btn_type2) {
                    // onClick must run while mNowBtn is still another tab; it sees the change,
                    // clears the list and loads page 1 of btn_type2. Setting mNowBtn first would
                    // make it skip the load.
                    onClick(btn_type2);
                    // Label colours for all three tabs are updated by direct calls before the
                    // button is checked.
                    onCheckChanged(btn_type2, true);
                    onCheckChanged(btn_type1, false);
                    onCheckChanged(btn_type3, false);
                    btn_type2.setChecked(true);
                    mNowBtn = btn_type2;
                } else {
                    // Already on this tab, so the list is reloaded in place.
                    reload();
                }
                break;
            case 3:
                loadNum(true);
                // Runs even when btn_type3 is already current; onClick then finds mNowBtn equal to
                // the view and does not reload.
                onClick(btn_type3);
                onCheckChanged(btn_type3, true);
                onCheckChanged(btn_type1, false);
                onCheckChanged(btn_type2, false);
                btn_type3.setChecked(true);
                mNowBtn = btn_type3;
                break;
        }
    }

    /**
     * After login, retries a load for the checked tab; with mIndex still 0 this fetches page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage eventMessage) {
        switch (eventMessage.getEvent()) {
            case loginSuccess:
                ready(rg_type.getCheckedRadioButtonId());
                break;
        }
    }


    /**
     * A tab tap clears and reloads only when it differs from mNowBtn, so a repeat tap does
     * nothing. btn_share opens MaterialShareActivity with mID.
     */
    @OnClick({R.id.btn_type1, R.id.btn_type2, R.id.btn_type3, R.id.btn_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_type1:
                if (mNowBtn != view) {
                    mValues.clear();
                    rv_list.getAdapter().notifyDataSetChanged();
                    mIndex = 0;
                    loadMaterial();
                }
                mNowBtn = view;
                break;
            case R.id.btn_type2:
                if (mNowBtn != view) {
                    mValues.clear();
                    rv_list.getAdapter().notifyDataSetChanged();
                    mIndex = 0;
                    loadMyMaterial();
                }
                mNowBtn = view;
                break;
            case R.id.btn_type3:
                if (mNowBtn != view) {
                    mValues.clear();
                    rv_list.getAdapter().notifyDataSetChanged();
                    mIndex = 0;
                    loadMyCollectMaterial();
                }
                mNowBtn = view;
                break;
            case R.id.btn_share:
                Intent intent = new Intent(getContext(), MaterialShareActivity.class);
                intent.putExtra("id", mID);
                startActivity(intent);
                break;
        }
    }

    /**
     * Ends both progress states, the scroll-load flag and the swipe spinner; every finished,
     * failed or end-of-data load goes through here.
     */
    private void close() {
        if (mOnRecycleLoadTouchListener.isLoad()) {
            mOnRecycleLoadTouchListener.setLoad(false);
        }
        if (refresh.isRefreshing())
            refresh.setRefreshing(false);
    }

    /**
     * Maps the checked radio id to its loader; getCheckedRadioButtonId returns -1 when nothing is
     * checked, which matches no case and loads nothing.
     */
    private void ready(int checkedId) {
        switch (checkedId) {
            case R.id.btn_type1:
                loadMaterial();
                break;
            case R.id.btn_type2:
                loadMyMaterial();
                break;
            case R.id.btn_type3:
                loadMyCollectMaterial();
                break;
        }
    }

    /**
     * Loads the next page of the first tab; callers decide whether it is a fresh list by resetting
     * mIndex to 0 beforehand.
     */
    private void loadMaterial() {
        // Without a session, stops the spinner and opens LoginActivity; the loginSuccess event
        // later reaches getMsg, which retries.
        if (!SessionUtil.getInstance().isLogin()) {
            if (refresh.isRefreshing()) {
                refresh.setRefreshing(false);
            }
            ToastUtil.success("请先登录!");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Example: with mSum = 3, pages 1 to 3 load (mIndex goes to 3); the next call has 3 >= 3
        // and stops.
        if (mIndex != 0 && mIndex >= mSum) {
            ToastUtil.success("暂无更多数据");
            close();
            return;
        }
        // Pages are 1-based: with mIndex 0 the request asks for page "1".
        mMaterialApi.material(mID, String.valueOf(mIndex + 1), DEF_SIZE).enqueue(new Callback<RequestResult<MaterialBean>>() {
            @Override
            public void onResponse(Call<RequestResult<MaterialBean>> call, Response<RequestResult<MaterialBean>> response) {
                // A response that arrives after the user changed tab belongs to another list and
                // is dropped.
                if (mNowBtn != btn_type1) {
                    return;
                }
                RequestResult<MaterialBean> result = response.body();
                if (result != null && result.code == 0) {
                    // totalPage drives both the end-of-data check and the empty view, which shows
                    // only when there are zero pages. The label takes totalRecord, the count
                    // across all pages.
                    mSum = result.data.totalPage;
                    mNoDataLayout.setImgRes(R.mipmap.no_data);
                    mNoDataLayout.setTextView("这里空空的，什么都没有~");
                    mNoDataLayout.setVisibility(mSum > 0 ? View.GONE : View.VISIBLE);
                    btn_type1.setText(String.format("精选反馈 · %s", result.data.totalRecord));
                    // The counter advances only on success, so a failed page is requested again
                    // next time.
                    mIndex++;
                    // One handler set per page, shared by all its items; each MaterialMenuClick
                    // keeps its own popup window, so items of one page share a popup.
                    MaterialMenuClick mRight = new MaterialMenuClick();
                    SaveLeftClick mLeft = new SaveLeftClick();
                    ShareRightClick mRightClick = new ShareRightClick(mFirstProfit, mSkuInfo);
                    // First-tab items get save and share buttons with no icons (0).
                    for (MaterialBean.DatasBean bean : result.data.datas) {
                        bean.btn_left = "保存图文";
                        bean.btn_right = "分享好货";
                        bean.ico_left = 0;
                        bean.ico_right = 0;
                        bean.onItemMenuClick = mRight;
                        bean.onItemLeftClick = mLeft;
                        bean.onItemRightClick = mRightClick;
                    }
                    int size = mValues.size();
                    mValues.addAll(result.data.datas);
                    // Appending after existing items inserts from adapter position size + 1: with
                    // 15 items loaded and 15 more arriving, positions 16 to 30. An empty list is
                    // redrawn instead.
                    if (size != 0) {
                        rv_list.getAdapter().notifyItemRangeInserted(size + 1, result.data.datas.size());
                    } else {
                        rv_list.getAdapter().notifyDataSetChanged();
                    }
                } else if (result != null) {
                    ToastUtil.success(result.message);
                }
                close();
            }

            @Override
            public void onFailure(Call<RequestResult<MaterialBean>> call, Throwable t) {
                close();
            }
        });
    }

    /**
     * Loads the next page of the second tab, the user's own posts, with the same login,
     * end-of-data and stale-tab checks as loadMaterial.
     */
    private void loadMyMaterial() {
        if (!SessionUtil.getInstance().isLogin()) {
            if (refresh.isRefreshing()) {
                refresh.setRefreshing(false);
            }
            ToastUtil.success("请先登录!");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (mIndex != 0 && mIndex >= mSum) {
            ToastUtil.success("暂无更多数据");
            close();
            return;
        }
        mMaterialApi.myMaterial(mID, String.valueOf(mIndex + 1), DEF_SIZE).enqueue(new Callback<RequestResult<MaterialBean>>() {
            @Override
            public void onResponse(Call<RequestResult<MaterialBean>> call, Response<RequestResult<MaterialBean>> response) {
                if (mNowBtn != btn_type2) {
                    return;
                }
                RequestResult<MaterialBean> result = response.body();
                if (result != null && result.code == 0) {
                    mSum = result.data.totalPage;
                    mNoDataLayout.setImgRes(R.mipmap.no_data);
                    mNoDataLayout.setTextView("这里空空的，什么都没有~");
                    mNoDataLayout.setVisibility(mSum > 0 ? View.GONE : View.VISIBLE);
                    btn_type2.setText(String.format("我的反馈 · %s", result.data.totalRecord));
                    mIndex++;
                    MyMaterialMenuClick mLeftClick = new MyMaterialMenuClick();
                    MyMaterialRightClick mRightClick = new MyMaterialRightClick();

                    for (MaterialBean.DatasBean bean : result.data.datas) {
                        // Status 0 and 1 mark the item isOK; status 2 gets the failure label and a
                        // re-edit button with their icons; any other status keeps what the server
                        // sent.
                        if (bean.status == 0) {
                            bean.isOK = true;
                        } else if (bean.status == 1) {
                            bean.isOK = true;
                        } else if (bean.status == 2) {
                            //审核失败
                            bean.btn_left = "审核失败";
                            bean.btn_right = "重新编辑";
                            bean.ico_left = R.mipmap.material_failure;
                            bean.ico_right = R.mipmap.material_edit;
                        }
                        // Only the menu and right-button handlers are set; these items get no
                        // left-button handler.
                        bean.onItemMenuClick = mLeftClick;
                        bean.onItemRightClick = mRightClick;
                    }
                    int size = mValues.size();
                    mValues.addAll(result.data.datas);
                    Log.e("mValues", "第几次");
                    if (size != 0) {
                        rv_list.getAdapter().notifyItemRangeInserted(size + 1, result.data.datas.size());
                        rv_list.getAdapter().notifyDataSetChanged();
                    } else {
                        rv_list.getAdapter().notifyDataSetChanged();
                    }

                } else if (result != null) {
                    ToastUtil.success(result.message);
                }
                close();
            }

            @Override
            public void onFailure(Call<RequestResult<MaterialBean>> call, Throwable t) {
                close();
            }
        });
    }

    /**
     * Loads the next page of the third tab, the user's collected posts, with the same guards as
     * loadMaterial.
     */
    private void loadMyCollectMaterial() {
        if (!SessionUtil.getInstance().isLogin()) {
            if (refresh.isRefreshing()) {
                refresh.setRefreshing(false);
            }
            ToastUtil.success("请先登录!");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (mIndex != 0 && mIndex >= mSum) {
            ToastUtil.success("暂无更多数据");
            close();
            return;
        }
        mMaterialApi.myCollectMaterial(mID, String.valueOf(mIndex + 1), DEF_SIZE).enqueue(new Callback<RequestResult<MaterialBean>>() {
            @Override
            public void onResponse(Call<RequestResult<MaterialBean>> call, Response<RequestResult<MaterialBean>> response) {
                if (mNowBtn != btn_type3) {
                    return;
                }
                RequestResult<MaterialBean> result = response.body();
                if (result != null && result.code == 0) {
                    mSum = result.data.totalPage;
                    mNoDataLayout.setImgRes(R.mipmap.no_data);
                    mNoDataLayout.setTextView("这里空空的，什么都没有~");
                    mNoDataLayout.setVisibility(mSum > 0 ? View.GONE : View.VISIBLE);
                    btn_type3.setText(String.format("我的收藏 · %s", result.data.totalRecord));
                    mIndex++;
                    // Same handler types as the first tab, but these items carry save and share
                    // icons.
                    MaterialMenuClick mLeftClick = new MaterialMenuClick();
                    SaveLeftClick mRight = new SaveLeftClick();
                    ShareRightClick mRightClick = new ShareRightClick(mFirstProfit, mSkuInfo);
                    for (MaterialBean.DatasBean bean : result.data.datas) {
                        bean.btn_left = "保存图文";
                        bean.btn_right = "分享好货";
                        bean.ico_left = R.mipmap.save;
                        bean.ico_right = R.mipmap.share;
                        bean.onItemMenuClick = mLeftClick;
                        bean.onItemLeftClick = mRight;
                        bean.onItemRightClick = mRightClick;
                        // Every item in this list is collected, so each gets collectStatus 1, the
                        // same value MenuHolder sets after a successful collect call.
                        bean.collectStatus = 1;
                    }
                    int size = mValues.size();
                    mValues.addAll(result.data.datas);
                    if (size != 0) {
                        rv_list.getAdapter().notifyItemRangeInserted(size + 1, result.data.datas.size());
                    } else {
                        rv_list.getAdapter().notifyDataSetChanged();
                    }
                } else if (result != null) {
                    ToastUtil.success(result.message);
                }
                close();
            }

            @Override
            public void onFailure(Call<RequestResult<MaterialBean>> call, Throwable t) {
                close();
            }
        });
    }

    /**
     * The checked tab's text uses a fixed ARGB colour and the others use default_text_color;
     * onEvent also calls this directly.
     */
    @OnCheckedChanged({R.id.btn_type1, R.id.btn_type2, R.id.btn_type3})
    void onCheckChanged(CompoundButton view, boolean b) {
        if (b)
            view.setTextColor(0xFFF51760);
        else
            view.setTextColor(getResources().getColor(R.color.default_text_color));
    }

    /**
     * Pairs with the registration in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies isShow to visibility: VISIBLE when a show animation starts so the slide-in can be
     * seen, GONE only after a hide animation ends so the bar stays on screen while sliding out.
     */
    private final Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (isShow) {
                rg_type.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isShow) {
                rg_type.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Left-button action: copies bean.content to the clipboard as plain text and saves every image
     * URL in bean.img, a JSON array of strings. Each save is told the total and its own index,
     * e.g. three images are saved as indexes 0, 1 and 2 of 3.
     */
    static class SaveLeftClick implements ProductMaterialAdapter.OnItemLeftClick {

        @Override
        public void onLeft(View view, MaterialBean.DatasBean bean) {
            ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null)
                cm.setPrimaryClip(ClipData.newPlainText(null, bean.content));
            int i = 0;
            List<String> list = new Gson().fromJson(bean.img, new TypeToken<List<String>>() {
            }.getType());
            for (String s : list) {
                ImageUtil.saveAllImage(view.getContext(), s, list.size(), i++, "zxyj");
            }
        }
    }

    /**
     * Menu for the user's own posts. One BottomMenuWindow is built on first use and reused; each
     * opening resets the holder, hiding btn_1, labelling btn_2 for deletion and clearing isCheck,
     * because a previous opening may have left it in the confirmation state.
     */
    static class MyMaterialMenuClick implements ProductMaterialAdapter.OnItemMenuClick {
        BottomMenuWindow window;

        @Override
        public void onMenu(View view, MaterialBean.DatasBean bean) {
            if (window == null) {
                window = new BottomMenuWindow(view.getContext(), new MyMenuHolder(View.inflate(view.getContext(), R.layout.menu_material, null)));
            }
            MyMenuHolder holder = (MyMenuHolder) window.getHolder();
            holder.btn_1.setVisibility(View.GONE);
            holder.tv_2.setText("删除");
            holder.tv_2.setTextColor(view.getResources().getColor(R.color.color_fff32b69));
            holder.tv_3.setText("取消");
            holder.isCheck = false;
            holder.bean = bean;
            window.show(view.getRootView());
        }
    }

    /**
     * Holder for the own-post menu; bean is the item the menu was opened for, and isCheck records
     * that the first delete tap has been made.
     */
    static class MyMenuHolder extends BottomMenuWindow.ViewHolder {
        @BindView(R.id.tv_1)
        DrawableTextView tv_1;
        @BindView(R.id.tv_2)
        DrawableTextView tv_2;
        @BindView(R.id.tv_3)
        DrawableTextView tv_3;
        @BindView(R.id.btn_1)
        View btn_1;
        @BindView(R.id.btn_2)
        View btn_2;
        @BindView(R.id.btn_3)
        View btn_3;

        IMaterialApi api = ServiceManager.getInstance().createService(IMaterialApi.class);
        MaterialBean.DatasBean bean;
        boolean isCheck = false;

        public MyMenuHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3})
        void onClick(View view) {
            // The window is reached through the bean's menu handler, so bean.onItemMenuClick must
            // be a MyMaterialMenuClick.
            MyMaterialMenuClick click = (MyMaterialMenuClick) bean.onItemMenuClick;
            BottomMenuWindow window = click.window;
            switch (view.getId()) {
                case R.id.btn_1:
                    break;
                case R.id.btn_2:
                    //删除事件
                    if (isCheck) {
                        api.delMaterial(bean.productId, bean.productMaterialId).enqueue(new Callback<RequestResult>() {
                            @Override
                            public void onResponse(Call<RequestResult> call, Response<RequestResult> response) {
                                RequestResult result = response.body();
                                if (result != null) {
                                    ToastUtil.success(result.message);
                                }
                                // Msg 1 makes onEvent refresh counts and remove the item from the
                                // list when the second or third tab is shown.
                                EventBus.getDefault().post(new Msg(1, bean));
                            }

                            @Override
                            public void onFailure(Call<RequestResult> call, Throwable t) {
                                ToastUtil.success(t.getMessage());
                            }
                        });
                        // The popup closes as soon as the request is queued, without waiting for
                        // the reply.
                        window.dismiss();
                    } else {
                        isCheck = true;
                        MyMenuHolder holder = (MyMenuHolder) window.getHolder();
                        holder.btn_1.setVisibility(View.VISIBLE);
                        holder.tv_1.setText("请再次确实是否删除？");
                        holder.tv_1.setDrawable(new Drawable[]{view.getResources().getDrawable(R.mipmap.material_warning), null, null, null});
                        holder.tv_2.setText("确定");
                    }
                    break;
                default://取消
                    window.dismiss();
                    break;
            }
        }
    }

    /**
     * Menu for posts on the first and third tabs, with one reusable BottomMenuWindow; tv_1 shows
     * collect or uncollect from the bean's current state, read again on each opening.
     */
    static class MaterialMenuClick implements ProductMaterialAdapter.OnItemMenuClick {
        BottomMenuWindow window;

        @Override
        public void onMenu(View view, MaterialBean.DatasBean bean) {
            if (window == null) {
                window = new BottomMenuWindow(view.getContext(), new MenuHolder(View.inflate(view.getContext(), R.layout.menu_material, null)));
            }
            MenuHolder holder = (MenuHolder) window.getHolder();
            holder.tv_1.setText(bean.isCollect() ? "取消收藏" : "收藏");
            holder.tv_2.setText("投诉");
            holder.tv_3.setText("取消");
            holder.bean = bean;
            window.show(view.getRootView());
        }
    }

    /**
     * Holder for that menu: btn_1 toggles collection, btn_2 opens the report screen, and every
     * tap, btn_3 included, closes the window at the end.
     */
    static class MenuHolder extends BottomMenuWindow.ViewHolder {
        @BindView(R.id.tv_1)
        DrawableTextView tv_1;
        @BindView(R.id.tv_2)
        DrawableTextView tv_2;
        @BindView(R.id.tv_3)
        DrawableTextView tv_3;

        IMaterialApi api = ServiceManager.getInstance().createService(IMaterialApi.class);
        MaterialBean.DatasBean bean;

        public MenuHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3})
        void onClick(View view) {
            MaterialMenuClick click = (MaterialMenuClick) bean.onItemMenuClick;
            BottomMenuWindow window = click.window;
            switch (view.getId()) {
                case R.id.btn_1:
                    //收藏或者取消收藏
                    if (bean.isCollect()) {
                        api.cancelMaterial(bean.productId, bean.productMaterialId).enqueue(new Callback<RequestResult>() {
                            @Override
                            public void onResponse(Call<RequestResult> call, Response<RequestResult> response) {
                                RequestResult result = response.body();
                                // collectStatus changes only when the server reports code 0, but
                                // both events are posted either way.
                                if (result != null && result.code == 0) {
                                    bean.collectStatus = 0;
                                }
                                // Msg 1 refreshes counts and removes the item unless the first tab
                                // is shown; Msg 3 then switches to the collected tab, or only
                                // refreshes counts if it is already shown.
                                EventBus.getDefault().post(new Msg(1, bean));
                                EventBus.getDefault().post(new Msg(3));
                                if (result != null) {
                                    ToastUtil.success(result.message);
                                }
                            }

                            @Override
                            public void onFailure(Call<RequestResult> call, Throwable t) {
                                ToastUtil.success(t.getMessage());
                            }
                        });
                    } else {
                        api.collectMaterial(bean.productId, bean.productMaterialId).enqueue(new Callback<RequestResult>() {
                            @Override
                            public void onResponse(Call<RequestResult> call, Response<RequestResult> response) {
                                RequestResult result = response.body();
                                if (result != null && result.code == 0) {
                                    bean.collectStatus = 1;
                                }
                                EventBus.getDefault().post(new Msg(1, bean));
                                EventBus.getDefault().post(new Msg(3));
                                if (result != null) {
                                    ToastUtil.success(result.message);
                                }
                            }

                            @Override
                            public void onFailure(Call<RequestResult> call, Throwable t) {
                                ToastUtil.success(t.getMessage());
                            }
                        });
                    }
                    break;
                case R.id.btn_2:
                    //投诉
                    if (bean.status == 1) {
                        Context context = view.getContext();
                        Intent intent = new Intent(context, MaterialReportActivity.class);
                        intent.putExtra("data", bean);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.success("未发布成功,无法投诉");
                    }
                    break;
            }
            window.dismiss();
        }
    }

    /**
     * Right-button handler for the user's own posts: opens a reusable confirmation popup before
     * re-editing, resetting isCheck and bean each time.
     */
    private static class MyMaterialRightClick implements ProductMaterialAdapter.OnItemRightClick {

        BottomMenuWindow window;

        @Override
        public void onRight(View view, MaterialBean.DatasBean bean) {
            if (window == null) {
                window = new BottomMenuWindow(view.getContext(), new MyRightHolder(View.inflate(view.getContext(), R.layout.menu_material, null)));
            }
            MyRightHolder holder = (MyRightHolder) window.getHolder();
            holder.tv_1.setText("请再次确实是否要重新编辑");
            holder.tv_1.setDrawable(new Drawable[]{view.getResources().getDrawable(R.mipmap.material_warning), null, null, null});
            holder.tv_2.setText("确定");
            holder.tv_2.setTextColor(-840855);
            holder.tv_3.setText("取消");
            holder.isCheck = false;
            holder.bean = bean;
            window.show(view.getRootView());
        }
    }

    /**
     * Holder for the re-edit confirmation. btn_1 holds the warning text and returns without
     * closing the popup; btn_2 re-edits and btn_3 cancels, both closing it.
     */
    static class MyRightHolder extends BottomMenuWindow.ViewHolder {

        @BindView(R.id.tv_1)
        DrawableTextView tv_1;
        @BindView(R.id.tv_2)
        DrawableTextView tv_2;
        @BindView(R.id.tv_3)
        DrawableTextView tv_3;


        boolean isCheck = false;
        MaterialBean.DatasBean bean;

        public MyRightHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3})
        void onClick(View view) {
            MyMaterialRightClick click = (MyMaterialRightClick) bean.onItemRightClick;
            BottomMenuWindow window = click.window;
            switch (view.getId()) {
                case R.id.btn_1:
                    return;
                case R.id.btn_2:
                    //重新编辑
                    if (bean.status == 2) {
                        Context context = view.getContext();
                        Intent intent = new Intent(context, MaterialShareActivity.class);
                        intent.putExtra("isEdit", true);
                        intent.putExtra("data", bean);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.success("审核不通过时重新编辑");
                    }
                    break;
                default:
                    break;
            }
            window.dismiss();
        }
    }


    /**
     * Share handler for the first and third tabs. The share content comes from the fragment's
     * SkuInfo, not from the item, so all items share the same product link, and the link reads the
     * logged-in user's invitation code.
     */
    static class ShareRightClick implements ProductMaterialAdapter.OnItemRightClick {

        private final CompositeDisposable mDisposable = new CompositeDisposable();
        BottomMenuWindow window;
        JShareDialog dialog;
        int mFirstProfit;
        SkuInfo mSkuInfo;

        public ShareRightClick(int firstProfit, SkuInfo skuInfo) {
            mFirstProfit = firstProfit;
            mSkuInfo = skuInfo;
        }

        @Override
        public void onRight(View view, MaterialBean.DatasBean bean) {
            ShareObject object = new ShareObject();
            object.title = mSkuInfo.name;
            object.desc = mSkuInfo.desc;
            object.url = "https://m.shop.example/product/" + mSkuInfo.skuId;
            // The circle URL is the product URL plus a skuId query, built before the invitation
            // suffix is added to url.
            object.shareCircleUrl = object.url + "?skuId=" + mSkuInfo.skuId;
            object.thumb = mSkuInfo.thumb;
            shareForMySelf(view, object, true);
        }

        /**
         * With isTruePerson true the URL gets "/" + invitationCode + "_" + md5(invitationCode +
         * MD5_KEY), e.g. code abc adds /abc_ followed by the digest. The object passed in is
         * changed in place, and each call replaces the dialog field with a new JShareDialog.
         */
        void shareForMySelf(View view, ShareObject shareObject, boolean isTruePerson) {
            ShareObject mObject = shareObject;
            mObject.url = mObject.url + (isTruePerson ? "/" + SessionUtil.getInstance().getLoginUser().invitationCode + "_" + StringUtil.md5(SessionUtil.getInstance().getLoginUser().invitationCode + Constants.MD5_KEY) : "");
            dialog = new JShareDialog(view.getContext(), mObject, "好物当然要分享，快把这条产品链接分享给你的好友吧！\n", "product_detail");
            dialog.show();
        }
    }

    /**
     * Holder for a share sheet with cancel, pyq, wx, zxq and link buttons; bean and mSkuInfo must
     * be set before a click, since getShare and onClick read them.
     */
    static class ShareHolder extends BottomMenuWindow.ViewHolder {

        /**
         * Builds the share content from the item's text and the SkuInfo; the invitation suffix is
         * added to url only when logged in, while shareCircleUrl never gets it.
         */
        ShareObject getShare() {
            ShareObject object = new ShareObject();
            object.content = bean.content;
            object.title = mSkuInfo.name;
            object.desc = mSkuInfo.desc;
            object.url = "https://m.shop.example/product/" + mSkuInfo.skuId;
            object.shareCircleUrl = "https://m.shop.example/skuId=" + mSkuInfo.skuId;
            if (SessionUtil.getInstance().isLogin()) {
                User loginUser = SessionUtil.getInstance().getLoginUser();
                //拼接邀请码及其签名
                String decryptData = StringUtil.md5(loginUser.invitationCode + Constants.MD5_KEY);
                object.url = object.url + "/" + loginUser.invitationCode + "_" + decryptData; }
            object.thumb = mSkuInfo.thumb;
            return object;
        }

        @OnClick({R.id.btn_cancel, R.id.btn_pyq, R.id.btn_zxq, R.id.btn_wx, R.id.btn_link})
        void onClick(View view) {
            // The window comes from the bean's right-button handler, so bean.onItemRightClick must
            // be a ShareRightClick.
            ShareRightClick click = (ShareRightClick) bean.onItemRightClick;
            BottomMenuWindow window = click.window;
            switch (view.getId()) {
                case R.id.btn_cancel:
                    window.dismiss();
                    break;
                case R.id.btn_pyq:
                    ShareObject object = getShare();
                    // thumb is parsed as a JSON array of image URLs; only the first is shared, or
                    // none when the array is empty.
                    List<String> images = new Gson().fromJson(object.thumb, new TypeToken<List<String>>() {
                    }.getType());
                    object.thumb = images.size() > 0 ? images.get(0) : null;
                    // pyq and wx both go through shareToWeChat and differ only in the boolean
                    // passed, false here and true for wx.
                    WechatUtil.shareToWeChat(WechatUtil.newWxApi(view.getContext()), object, false);
                    break;
                case R.id.btn_wx:
                    object = getShare();
                    images = new Gson().fromJson(object.thumb, new TypeToken<List<String>>() {
                    }.getType());
                    object.thumb = images.size() > 0 ? images.get(0) : null;
                    WechatUtil.shareToWeChat(WechatUtil.newWxApi(view.getContext()), object, true);
                    break;
                case R.id.btn_zxq:
                    // Posting to zxq needs a session; the early return leaves the window open.
                    if (!SessionUtil.getInstance().isLogin()) {
                        ToastUtil.success("请先登录");
                        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                        return;
                    }
                    object = getShare();

                    Intent intent = new Intent(view.getContext(), ReleaseActivity.class);
                    intent.putExtra("isProductShare", true);
                    intent.putExtra("type", "product_detail");
                    intent.putExtra("data", object);
                    view.getContext().startActivity(intent);
                    break;
                case R.id.btn_link:
                    object = getShare();
                    ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        // The copied text is the url after UrlUtils.formatUrlString, while the
                        // toast shows the raw url.
                        cm.setPrimaryClip(ClipData.newPlainText(null, UrlUtils.formatUrlString(SpannableString.valueOf(object.url))));
                        Toast.makeText(view.getContext(), "复制成功\n" + object.url, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(view.getContext(), "复制失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            window.dismiss();
        }

        @BindView(R.id.tv_tips)
        TextView tv_tips;
        MaterialBean.DatasBean bean;
        public int mFirstProfit;
        public SkuInfo mSkuInfo;

        public ShareHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // An empty click listener makes the sheet's root clickable, so taps on its background
            // are consumed and do nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            tv_tips.setText("好物当然要分享，快把这条产品链接分享给你的好友吧！");
        }
    }
}
