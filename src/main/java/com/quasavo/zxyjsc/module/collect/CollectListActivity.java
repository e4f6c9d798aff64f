/*
 * Shows collected products through PageManager, which calls nextPage. Page 1 replaces the
 * adapter's data and later pages append, and the empty view follows the data after every change. A
 * row's delete button opens a confirm dialog that leads to delete. delete calls the server and, on
 * success, drops the row locally and posts Event.refNum on EventBus.
 */
package com.quasavo.zxyjsc.module.collect;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICollectService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The products the user has collected, page by page. A tap opens the product; 删除 removes it from
 * the favourites once the user confirms and the server agrees.
 */
public class CollectListActivity extends BaseActivity implements PageManager.RequestListener {
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    private ICollectService mCollectService;
    private PageManager mPageManager;

    /**
     * Built with the field, before onCreate sets it on the list. convert runs for each bound row,
     * so all of a row's listeners are reattached on every bind.
     */
    private final BaseQuickAdapter<SkuInfo, BaseViewHolder> mAdapter = new BaseQuickAdapter<SkuInfo, BaseViewHolder>(R.layout.item_foot_collect_sku) {
        @Override
        protected void convert(BaseViewHolder helper, SkuInfo item) {
            // mContext is the adapter's own context field.
            FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivThumb), item.thumb);
            helper.setText(R.id.tvName, item.name);
            helper.setText(R.id.tvPrice, ConvertUtil.centToCurrency(mContext, item.salePrice));
            // Set on each bind, since recycled rows keep whatever visibility they had.
            helper.getView(R.id.tvDelete).setVisibility(View.VISIBLE);
            // Each lambda captures this row's item, so a recycled row always acts on the product
            // it currently shows.
            helper.setOnClickListener(R.id.tvDelete, v -> confirmDelete(item));
            helper.itemView.setOnClickListener(v -> EventUtil.viewProductDetail(mContext, item.skuId));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared list layout provides the refresh view, the list and the no-data view bound
        // above.
        setContentView(R.layout.base_list_layout);
        ButterKnife.bind(this);
        showHeader("我的收藏", true);
        mCollectService = ServiceManager.getInstance().createService(ICollectService.class);
        mRecyclerView.setAdapter(mAdapter);
        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // The text for the empty state, which the visibility checks below show or hide.
        mNoDataLayout.setTextView("还没有收藏商品~");
        // The first page loads as soon as the screen is built.
        mPageManager.onRefresh();
    }

    private void confirmDelete(SkuInfo item) {
        WJDialog wjDialog = new WJDialog(this);
        // Only the confirm button leads to delete.
        wjDialog.show();
        wjDialog.setConfirmText("删除");
        wjDialog.setContentText("确定不再收藏该商品？");
        wjDialog.setOnConfirmListener(v -> {
            wjDialog.dismiss();
            delete(item);
        });
    }

    //取消收藏
    private void delete(SkuInfo item) {
        // Passes the endpoint path "collect/delCollect" and the sku; unlike nextPage, no refresh
        // view is handed to the listener. On failure the row stays, since only onSuccess changes
        // the list.
        APIManager.startRequest(mCollectService.changeCollect("collect/delCollect", item.skuId), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // remove uses equals and takes out the first matching product; the whole list is
                // then redrawn.
                mAdapter.getData().remove(item);
                mAdapter.notifyDataSetChanged();
                // Removing the last product shows the empty state without another request.
                mNoDataLayout.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                ToastUtil.success("已取消收藏");
                // Tells the user centre that its collect count changed.
                EventBus.getDefault().post(new EventMessage(Event.refNum));
            }
        });
    }

    //获取列表
    @Override
    public void nextPage(final int page) {
        // Pages of 15 products, numbered from 1.
        APIManager.startRequest(mCollectService.getCollectList(page, 15), new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(this, mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                if (page == 1) {
                    // setNewData replaces the list, so a refresh drops stale rows; addData
                    // appends.
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                mPageManager.setTotalPage(result.totalPage);
                mPageManager.setLoading(false);
                // Runs after both branches, so an empty first page shows the empty state.
                mNoDataLayout.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the list keeps its current rows.
                mPageManager.setLoading(false);
            }
        });
    }
}
