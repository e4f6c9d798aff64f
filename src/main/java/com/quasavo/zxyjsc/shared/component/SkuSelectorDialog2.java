/*
 * Shows a bottom dialog where the user picks one value per product property, then adds the chosen
 * SKU to the cart, buys it, or starts or joins a group buy. onCreate binds views, builds one row
 * per property, shows the starting SKU and preselects its values. Each tag click recomputes which
 * values of the other properties stay visible and records the choice in mSelected. Once every
 * property has a value, the dialog asks the server for the matching SKU, whose reply refreshes
 * thumbnail, stock, price, quantity range and bottom buttons. The isSelected and isHide flags live
 * on the shared Product's values and are rewritten in place.
 */
package com.quasavo.zxyjsc.shared.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Joiner;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.Property;
import com.quasavo.zxyjsc.shared.bean.PropertyValue;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.SkuPvIds;
import com.quasavo.zxyjsc.shared.contracts.OnValueChangeLister;
import com.quasavo.zxyjsc.shared.decoration.ListDividerDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.CartManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkuSelectorDialog2 extends Dialog {
    @BindView(R.id.confirmBtn)
    protected TextView mConfirmBtn;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.selectedTv)
    protected TextView mSelectedTv;
    @BindView(R.id.priceTv)
    protected TextView mPriceTv;
    @BindView(R.id.thumbIv)
    protected SimpleDraweeView mThumbIv;
    @BindView(R.id.stockTv)
    protected TextView mStockTv;
    @BindView(R.id.buyNowBtn)
    protected TextView mBuyNowBtn;
    @BindView(R.id.addToCartBtn)
    protected TextView mAddToCartBtn;
    @BindView(R.id.numberField)
    protected NumberField mNumberField;
    @BindView(R.id.closeBtn)
    ImageView mCloseBtn;
    @BindView(R.id.layoutBotttom)
    LinearLayout mLayoutBotttom;
    @BindView(R.id.tvBottomGreyText)
    TextView mTvBottomGreyText;

    protected Product product;
    /**
     * 已选.
     */
    private final Map<Property, PropertyValue> mSelected = new HashMap<>();
    private OnSelectListener mSelectListener;
    private SkuInfo skuInfo;
    private IProductService mProductService;
    /**
     * Chooses the bottom layout and what confirm does: -1 shows add-to-cart and buy-now, while 1,
     * 2, 4 and 8 show a single confirm button that onConfirm routes to cart, buy now, group buy or
     * join group.
     */
    private int mAction = -1;
    /**
     * Quantity taken from mNumberField, starting at 1 and passed with every cart or purchase call.
     */
    private int mAmount = 1;
    /**
     * Passed only to the join-group call (action 8); stays null unless setGroupCode is called
     * first.
     */
    private String mGroupCode;

    /**
     * The public constructors all pass through here, and the dialog takes
     * R.style.Theme_Light_Dialog whatever themeResId holds.
     */
    private SkuSelectorDialog2(@NonNull Context context, int themeResId) {
        super(context, R.style.Theme_Light_Dialog);
    }

    public SkuSelectorDialog2(@NonNull Context context, Product product, SkuInfo skuInfo) {
        this(context, 0);
        this.product = product;
        this.skuInfo = skuInfo;
    }

    /**
     * Same as the three-argument form, plus an action that switches the bottom area to the single
     * confirm button.
     */
    public SkuSelectorDialog2(@NonNull Context context, Product product, SkuInfo skuInfo, int action) {
        this(context, product, skuInfo);
        this.mAction = action;
        this.product = this.product;
        this.skuInfo = skuInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_sku_selector2);
        // Binding must come before initViews and setBottomViews, which both touch the bound views.
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        initViews();

        // The service is used only by loadSkuInfoByPropertyValueIds, which runs on a tag click, so
        // creating it after initViews is enough: the preselection there calls selectTags(false),
        // which makes no request.
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        setBottomViews();

    }

    /**
     * Hides all four bottom items, then shows one choice: sold-out text when stock is 0 or less,
     * otherwise the confirm button when an action is set, otherwise add-to-cart and buy-now.
     * Example: stock 5 with mAction 4 shows only the confirm button.
     */
    private void setBottomViews() {
        mTvBottomGreyText.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.GONE);
        mAddToCartBtn.setVisibility(View.GONE);
        mBuyNowBtn.setVisibility(View.GONE);
        if (skuInfo.stock <= 0) {
            mTvBottomGreyText.setVisibility(View.VISIBLE);
            mTvBottomGreyText.setText("已售罄");
        } else if (mAction != -1) {
            mConfirmBtn.setVisibility(View.VISIBLE);
        } else {
            mAddToCartBtn.setVisibility(View.VISIBLE);
            mBuyNowBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a SKU to the header and buttons; called once at start and again after each server
     * lookup.
     */
    private void setSkuInfo(SkuInfo skuInfo) {
        this.skuInfo = skuInfo;
        FrescoUtil.setImage(mThumbIv, skuInfo.thumb);
        mStockTv.setText(String.format("库存 %s 件", this.skuInfo.stock));
        // 如果库存为空, 购买按钮将置灰
        if (skuInfo.stock <= 0 || !skuInfo.isOnSale) {
            mConfirmBtn.setText("已下架");
            mConfirmBtn.setTextColor(getContext().getResources().getColor(R.color.grayDark));
            mConfirmBtn.setBackgroundResource(R.color.gray);
            mConfirmBtn.setEnabled(false);
        } else {
            mConfirmBtn.setTextColor(getContext().getResources().getColor(R.color.white));
            mConfirmBtn.setBackgroundResource(R.color.red);
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setText("确定");
        }

        // The group price applies only to extType 1 products opened for group buy or join (actions
        // 4 and 8); the group entry is looked up by skuId.
        if (product.extType == 1) {
            if (mAction == 4 || mAction == 8) {
                Product.GroupExtEntity.GroupSkuListEntity groupEntity = product.getGroupEntity(this.skuInfo.skuId);
                mPriceTv.setText(ConvertUtil.centToCurrency(getContext(), groupEntity.groupPrice));
            } else {
                mPriceTv.setText(ConvertUtil.centToCurrency(getContext(), this.skuInfo));

            }
        } else {
            mPriceTv.setText(ConvertUtil.centToCurrency(getContext(), this.skuInfo));
        }

        // Keeps the current quantity and limits it to the range 1 through the SKU's stock.
        mNumberField.setValues(mAmount, 1, this.skuInfo.stock);
        // Re-run because the new SKU's stock may move the bottom area into or out of the sold-out
        // state.
        setBottomViews();
    }

    private void initViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        TagFlowAdapter adapter = new TagFlowAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));

        // Runs before initSelected so the header shows the starting SKU even when no preselection
        // matches.
        setSkuInfo(this.skuInfo);
        //已选.
        initSelected();
        // Only records the value; nothing is sent until a button is pressed.
        mNumberField.setOnChangeListener(new OnValueChangeLister() {
            @Override
            public void changed(int value) {
                mAmount = value;
            }
        });
    }

    /**
     * 添加之前的已选的规格.
     */
    private void initSelected() {
        // Starts empty so that a skuInfo not listed in product.skus leaves every flag untouched
        // and nothing preselected.
        String pvIds = "";
        for (SkuPvIds skuPvIds : product.skus) {
            if (skuPvIds.skuId.equals(skuInfo.skuId)) {
                pvIds = skuPvIds.pvIds;
                break;
            }
        }
        if (pvIds.isEmpty()) {
            return;
        }
        for (Property property : product.properties) {
            for (PropertyValue propertyValue : property.values) {
                // Resets isSelected on every value of every property. A value matches when its id
                // is one of the comma-joined pvIds, e.g. "12" in "12,34".
                propertyValue.isSelected = Arrays.asList(pvIds.split(",")).contains(propertyValue.id);
                if (propertyValue.isSelected) {
                    mSelected.put(property, propertyValue);
                    // Called once per matched value with load false, so it only refreshes the
                    // summary text; the text is final after the last property is filled.
                    selectTags(false);
                }
            }
        }
    }

    @OnClick(R.id.buyNowBtn)
    protected void buyNow() {
        CartManager.buyNow(getContext(), skuInfo, mAmount, "buy");
    }

    @OnClick(R.id.addToCartBtn)
    protected void addToCart() {
        CartManager.addToCart(getContext(), skuInfo, mAmount, true);

    }

    @OnClick(R.id.confirmBtn)
    protected void onConfirm() {
        // Any other action, including -1, does nothing here but still closes the dialog.
        switch (mAction) {
            case 1:
                addToCart();
                break;
            case 2:
                buyNow();
                break;
            case 4:
                CartManager.groupBuy(getContext(), skuInfo, mAmount);
                break;
            case 8:
                CartManager.joinGroup(getContext(), skuInfo, mAmount, mGroupCode);
                break;
        }
        dismiss();
    }

    @OnClick(R.id.closeBtn)
    protected void onClose() {
        dismiss();
    }

    /**
     * While true, onBindViewHolder shows every value even if isHide is set; the first tag click
     * clears it for the rest of the dialog's life.
     */
    boolean isFirst = true;

    /**
     * Builds the summary only once every property has a value. A selected value flagged hidden
     * stops the loop, restores the prompt and disables confirm. Otherwise, with values 红 and L,
     * the text reads 已选：“红”, “L”, and when load is true their ids go to the server.
     */
    private void selectTags(boolean load) {
        if (mSelected.keySet().size() == product.properties.size()) {
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> ids = new ArrayList<>();
            boolean isSell = true;
            for (PropertyValue pv : mSelected.values()) {
                if (pv.isSelected && pv.isHide) {
                    mSelectedTv.setText("请选择规格");
                    mConfirmBtn.setTextColor(getContext().getResources().getColor(R.color.grayDark));
                    mConfirmBtn.setBackgroundResource(R.color.gray);
                    mConfirmBtn.setEnabled(false);
                    isSell = false;
                    break;
                }
                ids.add(pv.id);
                list.add("“" + pv.value + "”");
            }
            if (isSell) {
                mSelectedTv.setText("已选：" + Joiner.on(", ").join(list));
                if (load) {
                    loadSkuInfoByPropertyValueIds(ids);
                }
            }
        } else {
            mSelectedTv.setText("请选择规格");
        }
    }

    /**
     * Joins the ids with commas, so ["12","34"] gives "12,34", and asks for this product's
     * matching SKU. On success the listener hears first, then setSkuInfo redraws the dialog.
     */
    private void loadSkuInfoByPropertyValueIds(ArrayList<String> list) {
        String ids = Joiner.on(",").join(list);
        APIManager.startRequest(mProductService.getSkuByPropertyValueIds("product/skuDetailByProperty", product.productId, ids, "2.0"), new BaseRequestListener<SkuInfo>(getContext()) {
            @Override
            public void onSuccess(SkuInfo skuInfo) {
                if (mSelectListener != null) {
                    mSelectListener.onSelectSku(skuInfo);
                }
                setSkuInfo(skuInfo);
            }
        });
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public void setGroupCode(String code) {
        mGroupCode = code;
    }

    /**
     * Row for one property: its title and a wrapping container of value tags.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        protected TextView titleTv;
        @BindView(R.id.tagContainer)
        protected FlexboxLayout tagContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One row per property, in product.properties order.
     */
    private class TagFlowAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_product_sku_tag_group_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final Property property = product.properties.get(position);
            holder.titleTv.setText(String.format("请选择%s", property.name));
            // Rows are reused, so old tags are cleared before this property's values are added.
            holder.tagContainer.removeAllViews();

            PropertyValue value;
            for (int i = 0; i < property.values.size(); i++) {
                value = property.values.get(i);
                View tagLayout = getLayoutInflater().inflate(R.layout.sku_tag_item_layout, null);
                final TextView tagView = tagLayout.findViewById(R.id.tagTv);
                tagView.setText(value.value);
                tagView.setVisibility(isFirst ? View.VISIBLE : (value.isHide ? View.GONE : View.VISIBLE));
                tagView.setSelected(value.isSelected);
                holder.tagContainer.addView(tagLayout);
                final PropertyValue finalActValue = value;
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the selected tag does nothing, so a selection can move to
                        // another value but never be cleared.
                        if (tagView.isSelected()) {
                            return;
                        }
                        isFirst = false;
                        // Leaves exactly the clicked value selected within its property.
                        for (PropertyValue pv : property.values) {
                            pv.isSelected = pv.id.equals(finalActValue.id);
                        }
                        //设置HIDE
                        for (Property pro : product.properties) {
                            for (PropertyValue pv : pro.values) {
                                // Hides every value of the other properties and shows every value
                                // of this one; the loop below then reveals the compatible ones.
                                pv.isHide = !pro.id.equals(property.id) ? true : false;
                            }
                        }
                        // Reveals, in the other properties, values that appear in some SKU
                        // together with the clicked value. Example: with SKUs "1,3" and "2,4",
                        // clicking 1 leaves 3 shown and 4 hidden.
                        for (int k = 0; k < product.skus.size(); k++) {
                            List<String> skuPvIdList = Arrays.asList(product.skus.get(k).pvIds.split(","));
                            if (skuPvIdList.contains(finalActValue.id)) {
                                for (Property pro : product.properties) { //除了本属性
                                    if(!pro.id.equals(property.id)) {
                                        for (PropertyValue pv : pro.values) {
                                            // Splits the SKU's pvIds on commas, e.g. "12,34" gives
                                            // "12" and "34", and shows each value whose id is one
                                            // of them.
                                            if (skuPvIdList.contains(pv.id)) {
                                                pv.isHide = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Flags and mSelected are updated before the rows redraw and before
                        // selectTags(true) checks for a complete, visible choice.
                        mSelected.put(property, finalActValue);
                        notifyDataSetChanged();
                        selectTags(true);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Gives zero rows when product or its properties are null.
            return product == null ? 0 : (product.properties == null ? 0 : product.properties.size());
        }
    }

    /**
     * Receives each SKU loaded after a tag click, before the dialog redraws with it.
     */
    public interface OnSelectListener {
        void onSelectSku(SkuInfo skuInfo);
    }
}
