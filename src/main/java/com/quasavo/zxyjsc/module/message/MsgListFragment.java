/*
 * Lists messages of one type, page by page, in a swipe-refresh list for a logged-in user.
 * onCreateView binds the layout, installs a MessageAdapter, builds a paging helper with this
 * fragment as its request listener, and reads the type from the host activity. A logged-in user
 * gets a refresh; anyone else is sent to login and the host is finished. nextPage requests the
 * given page for that type, then on success replaces or extends the adapter's items and updates
 * the total page count and the empty-state view. Error and completion both clear the loading flag
 * and the refresh spinner.
 */
package com.quasavo.zxyjsc.module.message;

import android.content.Intent;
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

import cc.fenrenix.code.activity.property.PropertyActionActivity;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.message.adapter.MessageAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Message;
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

public class MsgListFragment extends BaseFragment implements PageManager.RequestListener {


    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    private MessageAdapter mMessageAdapter;
    private PageManager mPageManager;
    private IMessageService mMessageService;
    /**
     * Load type taken from the host activity and sent with every page request.
     */
    private String mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_list_layout, container, false);
        ButterKnife.bind(this, rootView);

        // service & adapter
        mMessageService = ServiceManager.getInstance().createService(IMessageService.class);
        mMessageAdapter = new MessageAdapter(getActivity());
        mRecyclerView.setAdapter(mMessageAdapter);

        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(5), true))
                    .setRequestListener(this)
                    .build(getActivity());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // The cast requires the fragment to be hosted by PropertyActionActivity; any other host
        // throws ClassCastException here.
        PropertyActionActivity activity = (PropertyActionActivity) getActivity();
        mType=activity.getLoadType();
        Log.e("TAG",activity.getLoadType()+"````");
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
        APIManager.startRequest(mMessageService.getMessageListType(page,mType), new BaseRequestListener<PaginationEntity<Message, Object>>(getActivity()) {
            @Override
            public void onSuccess(PaginationEntity<Message, Object> result) {
                // Page 1 or a running pull-to-refresh replaces the list, while any later page,
                // such as page 3 with no refresh running, is appended after the items already
                // shown.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    mMessageAdapter.getItems().clear();
                }

                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);
                mMessageAdapter.addItems(result.list);

                mNoDataLayout.setImgRes(R.mipmap.no_data_nomessage);
                // The empty state follows the server's total count, not the size of this page, so
                // it stays hidden on a later empty page as long as total is above zero.
                mNoDataLayout.setVisibility(result.total > 0 ? View.GONE : View.VISIBLE);
                mNoDataLayout.setTextView("");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both flags are reset on error and on completion, so the spinner stops however
                // the request ends.
                mPageManager.setLoading(false);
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
