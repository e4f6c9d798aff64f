/*
 * Loads the flash-sale page from IUserService on an io thread and draws it on the main thread.
 * loadData fetches the sessions and the first products and hands them to showSessions.
 * showSessions builds a fresh product adapter and a fresh session adapter on every load.
 * mSecondKillId is the only state kept between loads, and it is read and cleared on the first load
 * that has sessions. Pull-to-refresh calls loadData again, and both success and failure stop the
 * refresh spinner.
 */
package com.quasavo.zxyjsc.module.instant;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.fenrenix.code.adapter.CenterLayoutManager;
import cc.fenrenix.code.adapter.SuperSeckillSeletAdapter;
import cc.fenrenix.code.adapter.SuperSeckilllProductAdapter;
import cc.fenrenix.code.bean.SecondKillProductsBean;
import cc.fenrenix.code.bean.SuperSeckillBean;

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
 * 限时抢购: the flash-sale sessions in a row and the products of the picked one
 * (IUserService.IndexSecondKill, then KillProductList when another session is picked); pull down
 * to reload. The extra "secondKillId", when given, picks that session first.
 */
public class InstantActivity extends BaseActivity {

    private RecyclerView mRecyHor;
    private RecyclerView mRecyVert;
    private SwipeRefreshLayout mRefresh;
    private NoData mNoDataLayout;
    private String mSecondKillId;
    /**
     * Created once per activity from ServiceManager3 and shared by both requests.
     */
    private final IUserService mUserService = ServiceManager3.getInstance().createService(IUserService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant);
        showHeader("限时抢购", true);
        mRecyHor = findViewById(R.id.recy_hor);
        mRecyVert = findViewById(R.id.recy_vert);
        mRefresh = findViewById(R.id.refresh);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        mNoDataLayout.setTextView("暂无抢购场次");
        mRecyVert.setLayoutManager(new LinearLayoutManager(this));
        mSecondKillId = getIntent().getStringExtra("secondKillId");
        // Pull-to-refresh runs the same load as onCreate.
        mRefresh.setOnRefreshListener(this::loadData);
        loadData();
    }

    private void loadData() {
        mUserService.IndexSecondKill("2.0", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The spinner is stopped on success and failure alike, so it never keeps
                    // spinning after a refresh.
                    mRefresh.setRefreshing(false);
                    showSessions(bean);
                }, throwable -> {
                    mRefresh.setRefreshing(false);
                    // The error's message is shown as is. The lists keep whatever the last
                    // successful load drew.
                    ToastUtil.error(throwable.getMessage());
                });
    }

    private void showSessions(SuperSeckillBean bean) {
        List<SuperSeckillBean.DataBean.SecondKillsBean> sessions = bean.getData() == null ? null : bean.getData().getSecondKills();
        // A missing product list becomes an empty list, so the adapter is never given null.
        List<SecondKillProductsBean> products = bean.getData() == null || bean.getData().getSecondKillProducts() == null
                ? new ArrayList<>() : bean.getData().getSecondKillProducts();
        // A new adapter is made on every load, so products a previous load or session pick put
        // into the old one are dropped.
        SuperSeckilllProductAdapter productAdapter = new SuperSeckilllProductAdapter(products, this);
        mRecyVert.setAdapter(productAdapter);
        // With no sessions the product list still gets the adapter above, the session row is
        // emptied and the empty state is shown. mSecondKillId is not cleared in that case.
        if (sessions == null || sessions.isEmpty()) {
            mRecyHor.setAdapter(null);
            mNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        mNoDataLayout.setVisibility(View.GONE);
        // The session asked for by the caller is picked on the first load only.
        if (mSecondKillId != null) {
            for (SuperSeckillBean.DataBean.SecondKillsBean session : sessions) {
                // A session already at status 2 is not picked again. For example, with sessions A
                // at 2 and B at 1 and B requested, both are set to 1, then B is set to 2, and B's
                // products load into the adapter built above.
                if (mSecondKillId.equals(session.getSecondKillId()) && session.getStatus() != 2) {
                    for (SuperSeckillBean.DataBean.SecondKillsBean other : sessions) {
                        other.setStatus(1);
                    }
                    session.setStatus(2);
                    loadProducts(session.getSecondKillId(), productAdapter);
                }
            }
            // Cleared whether or not a session matched, so later refreshes keep the statuses the
            // server sends.
            mSecondKillId = null;
        }
        CenterLayoutManager layoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyHor.setLayoutManager(layoutManager);
        // The session row is built after any status change above, so its adapter sees the updated
        // statuses. It is given the product list, the product adapter, both lists and the layout
        // manager.
        mRecyHor.setAdapter(new SuperSeckillSeletAdapter(sessions, this, mRecyVert, products, mRecyHor, layoutManager, productAdapter));
    }

    private void loadProducts(String secondKillId, SuperSeckilllProductAdapter productAdapter) {
        mUserService.KillProductList("2.0", "1", secondKillId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A response without data leaves the list as it was built. Otherwise the
                    // session's products go to the adapter's updata.
                    if (bean.getData() != null && bean.getData().getDatas() != null) {
                        productAdapter.updata(bean.getData().getDatas());
                    }
                }, throwable -> ToastUtil.error(throwable.getMessage()));
    }
}
