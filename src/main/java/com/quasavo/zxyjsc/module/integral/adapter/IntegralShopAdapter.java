/*
 * Shows redeemable point products as a list and opens a SKU selector dialog in "integral_buy" mode
 * when a row or its redeem button is tapped. Each tap first checks the item's rank against the
 * logged-in user's grade. getSkuInfo then resolves the SKU, from the holder's cache or via
 * getSkuById2, and hands it to getProductInfo. getProductInfo resolves the product, from cache or
 * via ProductService, before showing the dialog. Both caches live in each ViewHolder, so they
 * persist across whatever items a recycled holder displays, and they are only appended to.
 */
package com.quasavo.zxyjsc.module.integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.IntegralBean;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralShopAdapter extends BaseAdapter<IntegralBean, RecyclerView.ViewHolder> {

    private int totalScore;

    public IntegralShopAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new ViewHolder(layoutInflater.inflate(R.layout.item_integral_list, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ViewHolder) viewHolder).setDatas(getItems().get(i));
    }

    /**
     * Stores the score and asks RecyclerView to rebind the row at position 0.
     */
    public void setTotalScore(int score) {
        this.totalScore = score;
        this.notifyItemChanged(0);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.headIv)
        SimpleDraweeView headIv;
        @BindView(R.id.tv_integrals)
        TextView tv_integrals;
        @BindView(R.id.tv_exchangeSale)
        TextView tv_exchangeSale;
        @BindView(R.id.itemTitleTv)
        protected TextView itemTitleTv;
        @BindView(R.id.selloutIv)
        protected ImageView selloutIv;
        /**
         * Per-holder caches searched by linear scan on productId and skuId; entries are added on
         * each cache miss and never removed.
         */
        private final List<Product> productLists = new ArrayList<>();
        private final List<SkuInfo> skuInfoLists = new ArrayList<>();
        /**
         * mSkuInfo and mProduct hold the most recently fetched SKU and product for this holder.
         */
        SkuInfo mSkuInfo;
        Product mProduct;

        IProductService mProductService;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each holder creates its own IProductService through ServiceManager.
            mProductService = ServiceManager.getInstance().createService(IProductService.class);

        }

        /**
         * Runs the same rank check as the row click in setDatas, but reads the item at the
         * holder's current position instead of a bean captured at bind time.
         */
        @OnClick(R.id.tv_integral)
        protected void integralClick() {
            // Rank 3 items are refused for users whose grade is below 3: grade 2 gets the toast
            // (only shopkeeper level or above may redeem) and no request is made, while grade 3 or
            // higher proceeds.
            if (IntegralShopAdapter.this.getItems().get(getPosition()).rank == 3 && SessionUtil.getInstance().getLoginUser().grade < 3) {
                ToastUtil.success("该产品仅店主以上级别用户可兑换");
                return;
            }
            getSkuInfo(IntegralShopAdapter.this.getItems().get(getPosition()));
        }

        void setDatas(final IntegralBean integralBean) {
            FrescoUtil.setImageSmall(headIv, integralBean.thumbUrl);
            itemTitleTv.setText(integralBean.productName);
            itemTitleTv.setTextSize(14);
            tv_integrals.setText("" + integralBean.consumeexp);
            // Fills the popularity label (热度) with exchangeSale through %s, followed by a trailing
            // space.
            tv_exchangeSale.setText(String.format("热度：%s ", integralBean.exchangeSale));
            // The sold-out image shows when countInventory is 0 or negative; any positive stock
            // hides it.
            selloutIv.setVisibility(integralBean.countInventory > 0 ? View.GONE : View.VISIBLE);
            // A new listener capturing this bean is set on every bind, so a recycled row always
            // acts on the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (integralBean.rank == 3 && SessionUtil.getInstance().getLoginUser().grade < 3) {
                        ToastUtil.success("该产品仅店主以上级别用户可兑换");
                        return;
                    }
                    getSkuInfo(integralBean);
                }
            });
        }


        /**
         * On a cache hit and on the network path alike, consumeexp and inventory are copied
         * from integralBean into skuInfo before showing.
         */
        void getProductInfo(final IntegralBean integralBean, String productId, final SkuInfo skuInfo) {

                // A cache hit reuses the first cached product whose productId matches and makes no
                // network call; the size check only skips the loop when the cache is empty.
                if (productLists.size() != 0) {
                    for (Product productInfo : productLists) {
                        if (productInfo.productId.equals(productId)) {
                            skuInfo.consumeexp=integralBean.consumeexp +"";
                            skuInfo.inventory=integralBean.countInventory;
                            SkuSelectorDialog skuSelectorDialog = new SkuSelectorDialog(context, productInfo, skuInfo, "integral_buy");
                            skuSelectorDialog.show();
                            return;
                        }
                    }
                }

            // On a cache miss, the fetched product is appended to productLists before the dialog
            // shows, so a later tap on the same product in this holder skips the request.
            ProductService.getProductInfoById(productId, new BaseCallback<Product>() {
                @Override
                public void callback(Product productInfo) {
                    mProduct = productInfo;
                    productLists.add(mProduct);
                    skuInfo.consumeexp=integralBean.consumeexp +"";
                    skuInfo.inventory=integralBean.countInventory;
                    SkuSelectorDialog skuSelectorDialog = new SkuSelectorDialog(context, productInfo, skuInfo, "integral_buy");
                    skuSelectorDialog.show();
                }
            });

        }

        void getSkuInfo(final IntegralBean integralBean) {
            // Looks up the SKU by the bean's skuId in this holder's cache; a hit goes straight to
            // getProductInfo with the cached SkuInfo and its productId.
            if (skuInfoLists.size() != 0) {
                for (SkuInfo skuInfo : skuInfoLists) {
                    if (skuInfo.skuId.equals(integralBean.skuId)) {
                        getProductInfo(integralBean, skuInfo.productId, skuInfo);
                        return;
                    }
                }
            }

            // On a cache miss, requests the SKU by the bean's skuId; the listener is built with
            // the adapter's context.
            APIManager.startRequest(
                    mProductService.getSkuById2(integralBean.skuId, 1),
                    new BaseRequestListener<SkuInfo>(IntegralShopAdapter.this.context) {


                        @Override
                        public void onSuccess(SkuInfo outerSkuInfo) {
                            // The fetched SKU is cached before the product step, so repeat taps on
                            // the same SKU skip this request.
                            mSkuInfo = outerSkuInfo;
                            skuInfoLists.add(mSkuInfo);
                            getProductInfo(integralBean, mSkuInfo.productId, mSkuInfo);
                        }

                    });


        }

    }
}
