/*
 * Shows the viewed products through the PageManager request cycle. Every request, page 1 or not,
 * fetches the whole history from IProductService.getViewHistory and replaces the adapter's data.
 * The total page count is then set to 1 so no further page is asked for. Rows are drawn by an
 * inline BaseQuickAdapter.
 */
package com.quasavo.zxyjsc.module.foot;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

/**
 * 我的足迹: the products the user looked at, latest first, in one list. A tap opens the product.
 */
public class FootListActivity extends BaseActivity implements PageManager.RequestListener {

    private SwipeRefreshLayout mRefreshLayout;
    private NoData mNoDataLayout;
    private PageManager mPageManager;

    /**
     * Built with the field, before onCreate. mContext is the adapter's own context, which is
     * available once it is attached to the recycler view.
     */
    private final BaseQuickAdapter<SkuInfo, BaseViewHolder> mAdapter = new BaseQuickAdapter<SkuInfo, BaseViewHolder>(R.layout.item_foot_collect_sku) {
        @Override
        protected void convert(BaseViewHolder helper, SkuInfo item) {
            FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivThumb), item.thumb);
            helper.setText(R.id.tvName, item.name);
            // salePrice is in cents and is shown as currency.
            helper.setText(R.id.tvPrice, ConvertUtil.centToCurrency(mContext, item.salePrice));
            // Opens the product by skuId, not by a product id.
            helper.itemView.setOnClickListener(v -> EventUtil.viewProductDetail(mContext, item.skuId));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_list_layout);
        showHeader("我的足迹", true);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        mNoDataLayout.setTextView("还没有浏览过商品~");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAdapter);
        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this))
                    .setRecyclerView(recyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            // On failure only a toast is shown.
            ToastUtil.error("PageManager 初始化失败");
        }
        // The first load starts here in onCreate; there is no reload on return.
        mPageManager.onRefresh();
    }

    /**
     * The history comes whole in one answer, so there is only page 1.
     */
    @Override
    public void nextPage(int page) {
        APIManager.startRequest(ServiceManager.getInstance().createService(IProductService.class).getViewHistory(),
                new BaseRequestListener<IProductService.ViewHistory>(this, mRefreshLayout) {
                    @Override
                    public void onSuccess(IProductService.ViewHistory result) {
                        // setNewData replaces the list, so the page argument does not matter and a
                        // refresh adds no duplicates.
                        mAdapter.setNewData(result.datas);
                        // One page in all, so scrolling to the end asks for nothing more.
                        mPageManager.setTotalPage(1);
                        mPageManager.setLoading(false);
                        // The empty view is shown when the history list is empty.
                        mNoDataLayout.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading flag is cleared so that pulling to refresh can try again.
                        mPageManager.setLoading(false);
                    }
                });
    }
}
