/*
 * Lists notices page by page in a swipe-refresh list for a logged-in user. onCreateView binds the
 * layout, installs a MsgNoticeAdapter, and builds a paging helper with this fragment as its
 * listener. It then refreshes the list or, when there is no session, opens login and finishes the
 * host. nextPage requests one page, replaces or extends the adapter's items, updates the total
 * page count and toggles the empty-state view. Error and completion both reset the loading flag
 * and the spinner.
 */
package com.quasavo.zxyjsc.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.message.adapter.MsgNoticeAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.MsgNotice;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IMessageService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.drarira.app.activity.LoginActivity;

import java.util.List;

public class MsgNotificationFragment extends BaseFragment implements PageManager.RequestListener {


    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    /**
     * Notice adapter; nextPage clears and appends its items.
     */
    private MsgNoticeAdapter mMessageAdapter;
    private PageManager mPageManager;
    private IMessageService mMessageService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_list_layout, container, false);
        ButterKnife.bind(this, rootView);

        // service & adapter
        mMessageService = ServiceManager.getInstance().createService(IMessageService.class);
        mMessageAdapter = new MsgNoticeAdapter(getActivity());
        mRecyclerView.setAdapter(mMessageAdapter);
        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .setItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(5), true))
                    .build(getActivity());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // Login is checked only after the page manager is built, so the list is set up even when
        // the user is sent to login.
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            mPageManager.onRefresh();
        }

        return rootView;
    }


    @Override
    public void nextPage(final int page) {
        // Requests the given page and passes a fixed 10 as the second argument.
        APIManager.startRequest(mMessageService.getNoticeLsit(page,10), new BaseRequestListener<PaginationEntity<List<MsgNotice>, Object>>(getActivity()) {
            @Override
            public void onSuccess(PaginationEntity<List<MsgNotice>, Object> result) {
                // On page 1 or during a pull-to-refresh the old items are cleared first; later
                // pages are appended.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    mMessageAdapter.getItems().clear();
                }

                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);
                mMessageAdapter.addItems(result.list);

                mNoDataLayout.setImgRes(R.mipmap.no_data_nomessage);
                // Visibility depends only on the list in this response: a page with 0 items shows
                // the empty-state view, and a page with 3 hides it.
                mNoDataLayout.setVisibility(result.list.size() > 0 ? View.GONE : View.VISIBLE);
                mNoDataLayout.setTextView("");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPageManager.setLoading(false);
                // Reset on both error and completion, so the spinner stops however the request
                // ends.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mPageManager.setLoading(false);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }
}
