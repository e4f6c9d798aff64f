/*
 * Loads the new-person specials in one request and shows them through a NewPersonSpAdapter that
 * shares the activity's mItems list. Each answer clears and refills that list on the main thread
 * and then notifies the adapter, so the list is only ever changed there. Pull-to-refresh repeats
 * the same request. An error closes the refresh and shows the message as a toast.
 */
package com.quasavo.zxyjsc.module.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.bean.NewPersonSpecialBean;
import cc.fenrenix.code.util.FScrollView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole list of new-person specials on sale now (IUserService.NewPersonProduct), for the
 * members above grade 2 who may buy several; pull down to reload. The list is not paged, so it
 * ends with the "no more" line.
 */
public class SpecialListActivity extends BaseActivity {

    @BindView(R.id.myscroview)
    FScrollView mMyscroview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recy)
    RecyclerView mRecy;
    @BindView(R.id.noDataLayout)
    NoData mNoDataLayout;
    @BindView(R.id.nomore)
    TextView mNomore;

    /**
     * Final so the adapter's reference stays valid across reloads; the list is cleared and
     * refilled, never replaced.
     */
    private final List<NewPersonSpecialBean.DataBean.DatasBean> mItems = new ArrayList<>();
    private NewPersonSpAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_list);
        // Binding must come after setContentView, since the @BindView fields are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        showHeader("新人专享", true);
        mNoDataLayout.setTextView("暂无专享商品");
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewPersonSpAdapter(mItems, this);
        mRecy.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        loadData();
    }

    private void loadData() {
        // The request runs on an IO thread and its result comes back on the main thread, where the
        // list and the views may be touched.
        ServiceManager3.getInstance().createService(IUserService.class)
                .NewPersonProduct("1.0", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mRefreshLayout.finishRefresh();
                    // Cleared first so a reload replaces the rows instead of adding to them. A
                    // null data or datas leaves the list empty and shows NoData.
                    mItems.clear();
                    if (bean.getData() != null && bean.getData().getDatas() != null) {
                        mItems.addAll(bean.getData().getDatas());
                    }
                    mAdapter.notifyDataSetChanged();
                    mNoDataLayout.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                    mNomore.setVisibility(mItems.isEmpty() ? View.GONE : View.VISIBLE);
                }, throwable -> {
                    // On failure the list keeps the rows it already had.
                    mRefreshLayout.finishRefresh();
                    ToastUtil.error(throwable.getMessage());
                });
    }
}
