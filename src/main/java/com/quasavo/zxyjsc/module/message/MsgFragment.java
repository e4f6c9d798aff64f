/*
 * Shows message data in a swipe-refresh list for a logged-in user and sends a user without a
 * session to the login screen instead. onCreateView binds the layout, installs a MessageAdapter,
 * builds a paging helper with this fragment as its request listener, and then asks that helper to
 * refresh. The nextPage callback ignores its page number and runs one classify request. On success
 * it replaces the list's layout manager and adapter with a one-column grid that holds only the
 * returned bean, then clears the loading and refreshing flags.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.message.adapter.MessageAdapter;
import com.quasavo.zxyjsc.module.message.adapter.MsgRecyAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.MsgBean;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IMessageService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.drarira.app.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Fragment
 */
public class MsgFragment extends BaseFragment implements PageManager.RequestListener {

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    /**
     * Installed first, then replaced by a MsgRecyAdapter once a classify request succeeds.
     */
    private MessageAdapter mMessageAdapter;
    private PageManager mPageManager;
    private IMessageService mMessageService;
    /**
     * Created inside initData on each request, not in onCreateView.
     */
    private ICouponService mMCouponService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.msg_fragment, container, false);
        ButterKnife.bind(this, rootView);

        // service & adapter
        mMessageService = ServiceManager.getInstance().createService(IMessageService.class);
        mMessageAdapter = new MessageAdapter(getActivity());
        mRecyclerView.setAdapter(mMessageAdapter);
        try {
            // All builder settings are applied before build; on a PageManagerException only a
            // toast is shown.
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
        // Without a session the host activity is finished after login is started, so no request is
        // made.
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            mPageManager.onRefresh();
        }
        return rootView;
    }

    /**
     * The result is wrapped in a one-element list, so the grid shows a single item per successful
     * request; only onSuccess is overridden here.
     */
    private void initData() {
        mMCouponService = ServiceManager2.getInstance().createService(ICouponService.class);
        APIManager.startRequest(mMCouponService.getClassify("1.0"), new BaseRequestListener<MsgBean>(getContext()) {
            @Override
            public void onSuccess(MsgBean result) {
                Log.e("mMCouponService", beanToString(result));
                // Each success installs a new one-column vertical staggered grid, replacing
                // whatever layout manager the list had before.
                mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                List<MsgBean> data = new ArrayList<>();
                data.add(result);
                MsgRecyAdapter msgRecyAdapter = new MsgRecyAdapter(data, getContext());
                mRecyclerView.setAdapter(msgRecyAdapter);

                mPageManager.setLoading(false);
                mRefreshLayout.setRefreshing(false);
            }


        });
    }

    //实现通用的Bean--String
    public static <T> String beanToString(T obj) {
        // obj must not be null, because getClass is called on it. Integer 42 becomes "42" by being
        // appended to the empty string, and a String is returned unchanged. Long 7 is printed,
        // parsed back and appended, which gives "7". Any other object becomes fastjson JSON text.
        String json = "";
        Class<?> clazz = obj.getClass();
        if (clazz == Integer.class) {
            json += (Integer) obj;
        } else if (clazz == String.class) {
            String str = (String) obj;
            json = str;
        } else if (clazz == Long.class) {
            Long l = Long.valueOf((String.valueOf(obj)));
            json += l;
        } else {
            json = JSON.toJSONString(obj);
        }
        return json;
    }
    /**
     * Called with a page number that is ignored; every call issues the same classify request.
     */
    @Override
    public void nextPage(final int page) {
        initData();
    }
}
