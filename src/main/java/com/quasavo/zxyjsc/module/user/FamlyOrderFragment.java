/*
 * Shows a paged list of team orders from IUserService.getTeamOrder, with pull-to-refresh and
 * load-more. On refresh getList asks for page 1; otherwise the page is derived from the item
 * count. The current rows are replaced only when a refresh result arrives. ButterKnife binding and
 * EventBus registration follow the view lifecycle: both are set up in onCreateView and undone in
 * onDestroyView. Sticky MsgFamily events with action 4 scroll to the top and reload.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.adapter.FamilyOrderAdapter;
import com.quasavo.zxyjsc.module.user.event.MsgFamily;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.TeamOrder;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamlyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private int mDirectly;
    private final String mGrades = "null";

    @BindView(R.id.rvList)
    RecyclerView mRvList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layoutRefresh)
    SwipeRefreshLayout mLayoutRefresh;

    private FamilyOrderAdapter mAdapter;
    private List<TeamOrder> mDatas;
    /**
     * The unbinder is kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    public static FamlyOrderFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FamlyOrderFragment fragment = new FamlyOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment_famly_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The first load starts before registration. A pending sticky action-4 MsgFamily is
        // delivered on register and triggers a second reload.
        getList(true);
        // No isRegistered check is needed here, because onDestroyView unregisters and so each new
        // view registers exactly once.
        EventBus.getDefault().register(this);

        return view;
    }

    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDatas = new ArrayList<>();
        mAdapter = new FamilyOrderAdapter(mDatas);

        mRvList.setAdapter(mAdapter);
        mRvList.setHasFixedSize(true);

        mAdapter.setEmptyView(new NoData(getContext()).setImgRes(R.mipmap.no_data));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getList(false);
            }
        });
        mLayoutRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls mLayoutRefresh, so a request that fails after this reaches onError with
        // that field null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    private void getList(final boolean refresh) {
        Log.e("状态2", mGrades + "mGrades");
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        // The page is derived from the item count with pages of 10. For example, 10 items asks for
        // page 2; a refresh asks for page 1 and replaces the list when its result arrives.
        APIManager.startRequest(service.getTeamOrder(refresh ? 1 : mDatas.size() / 10 + 1, 10), new BaseRequestListener<PaginationEntity<TeamOrder,Object>>(getContext(), mLayoutRefresh) {
            @Override
            public void onSuccess(PaginationEntity<TeamOrder,Object> result) {
                // Clearing when the result arrives, not before, keeps the old rows visible during
                // a refresh. After an error they stay in place.
                if (refresh) {
                    mDatas.clear();
                }
                for (int i = 0; i < result.list.size(); i++) {
                    mDatas.add(result.list.get(i));
                }
                mAdapter.isTourist(false);
                mAdapter.notifyDataSetChanged();
                // A page with fewer than 10 orders ends load-more. A full page leaves it open for
                // another request.
                if (result.list.size() < 10) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The view may already have been unbound when the error arrives.
                if (mLayoutRefresh != null) {
                    mLayoutRefresh.setRefreshing(false);
                }
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        getList(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMsg(MsgFamily msg) {
        // Only action 4 is handled. Other actions are ignored.
        if (msg.getAction() == 4) {
            mDirectly = msg.getDirectly();
            mRvList.scrollToPosition(0);
            getList(true);

        }
    }
}
