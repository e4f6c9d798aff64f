/*
 * Shows a profit history list for a chosen period of "1", "3" or "6", with a text line for the
 * update time. onCreateView builds a PageManager around the RecyclerView and SwipeRefreshLayout,
 * with this fragment as its request listener. When logged in, it starts the first load through
 * mPageManager.onRefresh(). Otherwise it opens LoginActivity and finishes the host activity.
 * nextPage fetches the whole history for the current Month and reports one total page. The
 * m1/m3/m6 buttons change Month, restyle themselves and reload. initTime separately fetches a base
 * date for the time label.
 */
package cc.fenrenix.code.activity.property;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ProfitHistoryBean;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IMessageService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IStoreService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.drarira.app.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.List;

public class MonthlyReportFragment extends BaseFragment implements PageManager.RequestListener {

    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    /**
     * Built in onCreateView; nextPage, onViewClicked and the callbacks all use it for loading
     * state and reloads.
     */
    private PageManager mPageManager;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.m1)
    TextView mM1;
    @BindView(R.id.m3)
    TextView mM3;
    @BindView(R.id.m6)
    TextView mM6;
    @BindView(R.id.checkAll)
    TextView mCheckAll;
    @BindView(R.id.deleteBtn)
    TextView mDeleteBtn;
    @BindView(R.id.layoutBottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.addAddressTv)
    TextView mAddAddressTv;
    @BindView(butterknife.R.id.time)
    TextView time;
    private PropertyAdapter mPropertyAdapter;
    private IMessageService mMessageService;
    private IStoreService mStoreService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.monthly_list_layout, container, false);
        ButterKnife.bind(this, view);
        // Assigned before the PageManager is built and refreshed, because nextPage uses
        // mStoreService.
        mStoreService = ServiceManager.getInstance().createService(IStoreService.class);
        // 初始化recyclerView的adapter
        mPropertyAdapter = new PropertyAdapter(getActivity());
        mRecyclerView.setAdapter(mPropertyAdapter);
        try {
            mPageManager = PageManager.getInstance().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)).setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10), true))
                    .setRequestListener(this).build(getActivity());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // The login check runs after the PageManager is built. initTime is called in both
        // branches.
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            mPageManager.onRefresh();
        }
        initTime();
        return view;
    }

    private void initTime() {
        //基本信息数据获取
        IProductService iService = ServiceManager.getInstance().createService(IProductService.class);

        // Fetches the base date on a new thread and updates the time label on the main thread.
        new CompositeDisposable().add(iService.getBaseDate()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestResult<String>>() {
                    @Override
                    public void accept(RequestResult<String> stringRequestResult) throws Exception {
                        // The label changes only for a non-null result with non-null data and code
                        // 0; any other reply leaves it as it was.
                        if (stringRequestResult != null && stringRequestResult.data != null
                                && stringRequestResult.code == 0) {
                            Log.e("yyy", new Gson().toJson(stringRequestResult));
                            time.setText("更新时间" + stringRequestResult.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error hides the loading indicator, but only a ConnectException
                        // shows a network message.
                        ToastUtil.hideLoading();
                        if (throwable instanceof ConnectException) {
                            ToastUtil.error("当前网络不可用，请检查您的网络连接");
                        }
                    }
                }));

    }

    /**
     * Period passed to getProfithiStory; starts as "3" and is replaced by onViewClicked with "1",
     * "3" or "6".
     */
    private String Month = "3";

    @Override
    public void nextPage(final int page) {
        APIManager.startRequest(mStoreService.getProfithiStory(Month), new
                BaseRequestListener<List<ProfitHistoryBean>>(getContext()) {
                    @Override
                    public void onSuccess(List<ProfitHistoryBean> result) {
                        if (!result.isEmpty()) {
                            Log.e("result", result.get(0).getMonth() + "");
                        }
                        // Clearing on page 1 or during a swipe refresh makes a reload replace the
                        // rows instead of appending to them.
                        if (page == 1 || mRefreshLayout.isRefreshing()) {
                            mPropertyAdapter.removeAllItems();
                        }
                        mPageManager.setLoading(false);
                        // A total of one page is reported, since the whole list arrives in a
                        // single response.
                        mPageManager.setTotalPage(1);
                        mPropertyAdapter.addItems(result);
                        mPropertyAdapter.notifyDataSetChanged();

                        // An empty result shows the no-data view, and any rows hide it.
                        mNoDataLayout.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both onError and onComplete reset the loading flag and stop the swipe
                        // spinner, so neither stays on after a request ends.
                        super.onError(e);
                        mPageManager.setLoading(false);
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mPageManager.setLoading(false);
                        mRefreshLayout.setRefreshing(false);
                    }


                });//开始请求
    }

    /**
     * Each case highlights the tapped button with bg_reds2 and white text, and resets the other
     * two to dialog_background with #333333 text. It then stores the period in Month and calls
     * mPageManager.onRefresh(). Example: tapping m6 sets Month to "6", and the next nextPage call
     * requests the "6" history.
     */
    @OnClick({R.id.m1, R.id.m3, R.id.m6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m1:
                mM1.setBackground(getResources().getDrawable(R.drawable.bg_reds2));
                mM3.setBackground(getResources().getDrawable(R.drawable.dialog_background));
                mM6.setBackground(getResources().getDrawable(R.drawable.dialog_background));
                mM1.setTextColor(Color.parseColor("#FFFFFF"));
                mM3.setTextColor(Color.parseColor("#333333"));
                mM6.setTextColor(Color.parseColor("#333333"));
                Month = "1";
                mPageManager.onRefresh();
                break;
            case R.id.m3:
                mM1.setBackground(getResources().getDrawable(R.drawable.dialog_background));
                mM3.setBackground(getResources().getDrawable(R.drawable.bg_reds2));
                mM6.setBackground(getResources().getDrawable(R.drawable.dialog_background));
                mM1.setTextColor(Color.parseColor("#333333"));
                mM3.setTextColor(Color.parseColor("#FFFFFF"));
                mM6.setTextColor(Color.parseColor("#333333"));
                Month = "3";
                mPageManager.onRefresh();
                break;
            case R.id.m6:
                mM1.setBackground(getResources().getDrawable(R.drawable.dialog_background));
                mM3.setBackground(getResources().getDrawable(R.drawable.dialog_background));
                mM6.setBackground(getResources().getDrawable(R.drawable.bg_reds2));
                mM1.setTextColor(Color.parseColor("#333333"));
                mM3.setTextColor(Color.parseColor("#333333"));
                mM6.setTextColor(Color.parseColor("#FFFFFF"));
                Month = "6";
                mPageManager.onRefresh();
                break;
        }
    }
}
