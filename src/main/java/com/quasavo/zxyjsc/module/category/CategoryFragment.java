/*
 * Shows the subcategory groups of the currently selected category in a refreshable list, next to a
 * child fragment that holds the left-hand list. onCreateView binds the views, creates the category
 * service and builds a PageManager that calls back nextPage when a load is needed. A sticky
 * changeCategory event on the bus replaces mCategoryId and triggers a refresh; nextPage then
 * fetches the child groups off the main thread and hands them to the adapter on the main thread.
 * The fragment registers with EventBus in onStart and unregisters in onDestroy.
 */
package com.quasavo.zxyjsc.module.category;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.category.adapter.CategoryGroupAdapter;
import com.quasavo.zxyjsc.module.search.SearchActivity;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.bean.CategoryGroup;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICategoryService;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends BaseFragment implements PageManager.RequestListener {
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    private CategoryGroupAdapter mCategoryGroupAdapter;
    private PageManager mPageManager;
    private ICategoryService mCategoryService;
    /**
     * Empty until a changeCategory event arrives; nextPage loads nothing while TextUtils.isNull
     * holds for this value.
     */
    private String mCategoryId = "";
    private boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_layout, container, false);
        ButterKnife.bind(this, view);
        mCategoryService = ServiceManager.getInstance().createService(ICategoryService.class);
        initViews();
        return view;
    }

    void initViews() {
        // 整合左侧列表（父类）Fragment
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Skips the add when the child manager already holds a fragment in leftContainer, so a
        // recreated view does not stack a second copy.
        if (fm.findFragmentById(R.id.leftContainer) == null)
            ft.add(R.id.leftContainer, getCategoryLeftFragment());
        ft.commit();
        mCategoryGroupAdapter = new CategoryGroupAdapter(getContext());
        mRecyclerView.setAdapter(mCategoryGroupAdapter);
        // 相当于底层的mRecyclerView,mRefreshLayout
        try {
            // Passing this as request listener is what makes the manager call nextPage on refresh;
            // if build throws, mPageManager stays null.
            mPageManager = PageManager.getInstance().setLayoutManager(getLayoutManager()).showItemDecoration(false).setRecyclerView(mRecyclerView).setSwipeRefreshLayout(mRefreshLayout).setRequestListener(this).build(getContext());
        } catch (PageManager.PageManagerException e) {
            e.printStackTrace();
        }
        isLoaded = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isAdded();
        }
    }

    private LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    private LeftCategoryFragment getCategoryLeftFragment() {
        LeftCategoryFragment leftCategoryFragment = new LeftCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", mCategoryId);
        leftCategoryFragment.setArguments(bundle);
        return leftCategoryFragment;
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while unregistering happens only in onDestroy, so the check
        // prevents a duplicate registration after a stop and restart.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    /**
     * Being sticky, a changeCategory posted before this fragment registered is still delivered as
     * soon as it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectCategory(EventMessage eventMessage){
        if (eventMessage.getEvent() == Event.changeCategory){
            // Removing the sticky event stops it from being replayed on later registrations.
            EventBus.getDefault().removeStickyEvent(eventMessage);
            String categoryId = String.valueOf(eventMessage.getData());
            Log.e("ssssss", categoryId + "aaaaaaaaaa");
            // Comparison ignores case; for example, with mCategoryId "12" an incoming "12" causes
            // no refresh, while "15" replaces the id and reloads.
            if (!categoryId.equalsIgnoreCase(mCategoryId)) {
                mCategoryId = categoryId;
                mPageManager.onRefresh();
            }
        }
    }
    @Override
    public void nextPage(int page) {
        if (TextUtils.isNull(mCategoryId)) {
            return;
        }
        // The request runs on a new thread and the result is observed on the main thread, because
        // the adapter and refresh layout must be touched there.
        mCategoryService.getCategoryLowerChild(mCategoryId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RequestResult<List<CategoryGroup>>>() {
            @Override
            public void accept(RequestResult<List<CategoryGroup>> result) throws Exception {
                // The spinner and loading flag are cleared before the result is checked, so they
                // reset even when the result is rejected below.
                mRefreshLayout.setRefreshing(false);
                mPageManager.setLoading(false);
                // A total of one page means the whole list arrives in this single request.
                mPageManager.setTotalPage(1);
                if (result == null || result.data == null || result.code != 0)
                    return;
                mCategoryGroupAdapter.setItems(result.data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error only the spinner is stopped; the items already shown stay as they are.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.searchTv)
    protected void goToSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

}
