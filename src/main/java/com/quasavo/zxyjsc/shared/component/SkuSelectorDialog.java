/*
 * Shows a bottom sheet where the user picks one value per property of a Product to choose a SKU,
 * then buys it, adds it to the cart or changes an existing cart line. TagFlowAdapter renders each
 * property as a row of tags. A tag click updates the isSelected and isHide flags on the shared
 * properties list and records the choice in mSelected. Once every property has a choice,
 * selectTags fetches the matching SkuInfo from the server. setSkuInfo then redraws price, stock,
 * weight, purchase limits and button states, and the NumberField listener keeps mAmount and the
 * labels in step. mAction, fixed at construction, decides which buttons show and which endpoint
 * and stock count are used.
 */
package com.quasavo.zxyjsc.shared.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.address.AddressListActivity;
import com.quasavo.zxyjsc.module.cart.CartFragment;
import com.quasavo.zxyjsc.module.getfree.BottomDialogBase;
import com.quasavo.zxyjsc.module.getfree.ListAddressRecyAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.Property;
import com.quasavo.zxyjsc.shared.bean.PropertyValue;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.SkuPvIds;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.contracts.OnValueChangeLister;
import com.quasavo.zxyjsc.shared.decoration.ListDividerDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.CartManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.service.contract.IAddressService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.LogUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 商品sku选择器
 **/
public class SkuSelectorDialog extends Dialog {

    @BindView(R.id.closeBtn)
    ImageView mCloseBtn;
    @BindView(R.id.thumbIv)
    protected SimpleDraweeView mThumbIv;
    @BindView(R.id.priceTv)
    protected TextView mPriceTv;
    @BindView(R.id.stockTv)
    protected TextView mStockTv;
    @BindView(R.id.weightTv)
    protected TextView mWeightTv;
    @BindView(R.id.selectedTv)
    protected TextView mSelectedTv;
    @BindView(R.id.numberField)
    protected NumberField mNumberField;
    @BindView(R.id.confirmBtn)
    protected TextView mConfirmBtn;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.addToCartBtn)
    protected TextView mAddToCartBtn;
    @BindView(R.id.buyNowBtn)
    protected TextView mBuyNowBtn;
    @BindView(R.id.tv_integrals)
    protected TextView tv_integrals;
    @BindView(R.id.buyQuantityTv)
    protected TextView buyQuantityTv;
    /**
     * Bottom bar holding addToCartBtn2 and buyNowBtn2; it is visible only while mIsSale is true,
     * and getSystemDate can show it again.
     */
    @BindView(R.id.layoutBotttom)
    LinearLayout mLayoutBotttom;
    @BindView(R.id.layoutBotttom2)
    LinearLayout mLayoutBotttom2;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.addToCartBtn2)
    TextView mAddToCartBtn2;
    @BindView(R.id.buyNowBtn2)
    TextView mBuyNowBtn2;
    private IAddressService mAddressService;
    /**
     * Address picker that onConfirm opens when help is 100; its own click handler dismisses it
     * through this field.
     */
    private BottomDialogDemo mBottomDialogDemo;
    /**
     * Set through setHelp; the address picker passes it to the address list adapter and starts
     * AddressListActivity from it, so setHelp must be called before the picker is used.
     */
    private ProductDetailsActivity productDetailsActivity;

    /**
     * A help value of 100 makes the confirm button open the address picker instead of buying or
     * adding to the cart.
     */
    public void setHelp(int help, ProductDetailsActivity productDetailsActivity) {
        this.productDetailsActivity = productDetailsActivity;
        this.help = help;
    }

    /**
     * Sheet that requests page 1 of the address list when created and shows the results in a
     * one-column list.
     */
    public class BottomDialogDemo extends BottomDialogBase implements View.OnClickListener {
        private RecyclerView mRecyAddren;

        public BottomDialogDemo(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            setContentView(R.layout.get_free_bottom);
            ImageView mClose = findViewById(R.id.close);
            TextView mAddAddressTv = findViewById(R.id.addAddressTv);
            mRecyAddren = findViewById(R.id.recy_addren);
            mClose.setOnClickListener(this);
            mAddAddressTv.setOnClickListener(this);
            //地址接口
            mAddressService = ServiceManager.getInstance().createService(IAddressService.class);
            //请求接口
            APIManager.startRequest(mAddressService.getAddressList(1, "", ""), new BaseRequestListener<PaginationEntity<Address, Object>>(getContext()) {
                @Override
                public void onSuccess(PaginationEntity<Address, Object> result) {
                    LogUtil.e("result", result.toString());
                    // A staggered grid with one span and vertical orientation lays the addresses
                    // out as a plain list.
                    mRecyAddren.setLayoutManager(new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL));
                    ListAddressRecyAdapter mListAddressRecyAdapter = new ListAddressRecyAdapter(result.list, getContext());
                    mRecyAddren.setAdapter(mListAddressRecyAdapter);
                    mListAddressRecyAdapter.setACT(productDetailsActivity);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Both buttons dismiss through the outer mBottomDialogDemo field, which onConfirm sets
            // before showing this sheet.
            switch (v.getId()) {
                case R.id.close:
                    mBottomDialogDemo.dismiss();
                    break;
                case R.id.addAddressTv:
                    mBottomDialogDemo.dismiss();
                    // Launching from productDetailsActivity needs setHelp to have been called
                    // first.
                    productDetailsActivity.startActivity(new Intent(productDetailsActivity, AddressListActivity.class));
                    break;
            }

        }
    }

    /**
     * Only decides whether the bottom button bar is visible; it stays true unless the
     * five-argument constructor passes false.
     */
    private boolean mIsSale = true;

    /**
     * Every public constructor chains here with 0, and the dialog always uses the
     * Theme_Light_Dialog style.
     */
    private SkuSelectorDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.Theme_Light_Dialog);
    }

    protected Product product;

    private SkuInfo skuInfo;

    /**
     * Leaves mAction as the empty string, so onCreate takes its default branch and shows the
     * separate add-to-cart and buy-now buttons.
     */
    public SkuSelectorDialog(Context context, Product product, SkuInfo skuInfo) {
        this(context, 0);
        this.product = product;
        this.skuInfo = skuInfo;
    }

    /**
     * This is the only constructor that can hide the bottom bar, by passing false for mIsSale.
     */
    public SkuSelectorDialog(Context context, Product product, SkuInfo skuInfo, String mAction, boolean mIsSale) {
        this(context, 0);
        this.product = product;
        this.skuInfo = skuInfo;
        this.mAction = mAction;
        this.mIsSale = mIsSale;
    }

    /**
     * skuInfo must be non-null here, because its skuId is read for the log before anything else.
     */
    public SkuSelectorDialog(Context context, Product product, SkuInfo skuInfo, String mAction) {
        this(context, product, skuInfo);
        this.mAction = mAction;
        Log.e("skuInfo.type", this.skuInfo.skuId + "111111111111111" + product.productId);
        this.product = product;
        this.skuInfo = skuInfo;
    }

    /**
     * ButterKnife.bind must run before initViews and the visibility changes, since they all use
     * the bound views. mProductService must also exist before initViews, because initSelected can
     * reach a SKU request through selectTags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_sku_selector);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        mProductService = ServiceManager2.getInstance().createService(IProductService.class);
        Log.e("mActione", mAction + "111111111111111");
        mLayoutBotttom2.setVisibility(mIsSale ? View.VISIBLE : View.GONE);

        initViews();
        // buy, cart and changeProperty use the single confirm button. integral_buy also swaps the
        // price for the points label and drops the bottom cart button. Any other action, including
        // the empty default, shows separate add-to-cart and buy-now buttons.
        if (mAction.equalsIgnoreCase("buy") || mAction.equalsIgnoreCase("cart") || mAction.equalsIgnoreCase("changeProperty")) {
            mConfirmBtn.setVisibility(View.VISIBLE);
            mAddToCartBtn.setVisibility(View.GONE);
            mBuyNowBtn.setVisibility(View.GONE);
        } else if (mAction.equalsIgnoreCase("integral_buy")) {
            tv_integrals.setVisibility(View.VISIBLE);
            mPriceTv.setVisibility(View.GONE);
            mConfirmBtn.setVisibility(View.VISIBLE);
            mAddToCartBtn.setVisibility(View.GONE);
            mBuyNowBtn.setVisibility(View.GONE);
            mAddToCartBtn2.setVisibility(View.GONE);
            mBuyNowBtn2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_rectangle_red_45radius));
        } else {
            mConfirmBtn.setVisibility(View.GONE);
            mAddToCartBtn.setVisibility(View.VISIBLE);
            mBuyNowBtn.setVisibility(View.VISIBLE);
        }
        // In changeProperty mode the bottom cart button is kept alone and restyled, and it acts as
        // the confirm action.
        if (mAction.equalsIgnoreCase("changeProperty")) {
            mBuyNowBtn2.setVisibility(View.GONE);
            mAddToCartBtn2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_addcart2));

        }
    }

    /**
     * Chosen quantity, starting at 1; the purchase-limit rules in setSkuInfo reset it and the
     * NumberField change listener updates it.
     */
    private int mAmount = 1;

    /**
     * Redraws the dialog for one SKU: image, price, subsidy text, stock, button states, quantity
     * range and weight. A null argument only shows an error toast and disables the confirm button,
     * keeping the previous skuInfo.
     */
    private void setSkuInfo(SkuInfo skuInfo) {
        if (skuInfo == null) {
            ToastUtil.success("数据出错");
            mConfirmBtn.setTextColor(getContext().getResources().getColor(R.color.grayDark));
            mConfirmBtn.setBackgroundResource(R.color.gray);
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setText("确定");
            return;
        }
        this.skuInfo = skuInfo;
        FrescoUtil.setImage(mThumbIv, skuInfo.thumb);
        // Glide loads a 115dp square resized image URL into the same view FrescoUtil just set,
        // falling back to ico_def on error.
        int width = SizeUtils.dp2px(115);
        int height = SizeUtils.dp2px(115);
        Glide.with(mThumbIv.getContext())
                .load(FrescoUtil.imgUrlToImgOssUrl(this.skuInfo.thumb, width, height))
                .thumbnail(0.5f)
                .error(R.mipmap.ico_def)
                .into(mThumbIv);
        // extType takes precedence over ext_type unless extType is 0, so later checks need to read
        // only ext_type.
        this.skuInfo.ext_type = this.skuInfo.extType == 0 ? this.skuInfo.ext_type : this.skuInfo.extType;
        // Member price is salePrice when appVipTerminal is 2 or appVipPrice is empty, otherwise
        // appVipPrice parsed as a long; a non-numeric appVipPrice makes parseLong throw.
        Long appVipPrice = this.skuInfo.appVipTerminal == 2 ? this.skuInfo.salePrice : TextUtils.isEmpty(this.skuInfo.appVipPrice) ? this.skuInfo.salePrice : Long.parseLong(skuInfo.appVipPrice);
        Long finalPrice;
        // The community price replaces the member price only when community is 1 and
        // DateUtils.TimeCompare accepts communityEnd.
        if (this.skuInfo.community == 1 && DateUtils.TimeCompare(skuInfo.communityEnd)) {
            finalPrice = skuInfo.communityPrice;
        } else {
            finalPrice = appVipPrice;
        }
        // During an activity period, a buy action on a SKU with ext_type 1 and a type other than 3
        // shows the group price, and every other case shows the final price. Outside the period,
        // the price is formatted from the whole SkuInfo.
        if (ProductService.isActivityTime()) {
            if (mAction.equalsIgnoreCase("buy") && this.skuInfo.type != 3 && this.skuInfo.ext_type == 1) {
                mPriceTv.setText(ConvertUtil.centToCurrency(getContext(), this.skuInfo.groupSkuInfo.groupPrice));
            } else {
                mPriceTv.setText(ConvertUtil.centToCurrency(getContext(), finalPrice));
            }
        } else {
            mPriceTv.setText(ConvertUtil.centToCurrency(getContext(), skuInfo));
        }
        // The subsidy is salePrice minus memberPrice, times mAmount; for example 1000 and 800 with
        // mAmount 2 passes 400 to MakemoneyCurrency. mAmount is still the previous quantity here,
        // because the limit rules below set it later.
        if (this.skuInfo.type == 0 || this.skuInfo.type == 3 || this.skuInfo.type == 4) {
            if ((this.skuInfo.salePrice - this.skuInfo.memberPrice) > 0) {
                mBuyNowBtn2.setText(Html.fromHtml("立即购买" + "<small><small><br>补贴" + ConvertUtil.MakemoneyCurrency(mConfirmBtn.getContext(), (this.skuInfo.salePrice - this.skuInfo.memberPrice) * mAmount) + "<small><small>"));
                if (mAction.equalsIgnoreCase("changeProperty")) {
                    mAddToCartBtn2.setText(Html.fromHtml("确认" + "<small><small><br>补贴" + ConvertUtil.MakemoneyCurrency(mConfirmBtn.getContext(), (this.skuInfo.salePrice - this.skuInfo.memberPrice) * mAmount) + "<small><small>"));

                }
            } else {
                mBuyNowBtn2.setText("立即购买");
            }

        }
        tv_integrals.setText(this.skuInfo.consumeexp + "积分");
        // integral_buy counts inventory while other actions count stock, and the same split recurs
        // for every quantity cap below.
        mStockTv.setText(String.format("库存 %s 件", mAction.equalsIgnoreCase("integral_buy") ? this.skuInfo.inventory : this.skuInfo.stock));
        // The SKU counts as purchasable when inventory is above 0 for integral_buy, or when stock
        // is above 0 and isOnSale is true otherwise.
        if ((mAction.equalsIgnoreCase("integral_buy") ? this.skuInfo.inventory > 0 : (this.skuInfo.stock > 0 && this.skuInfo.isOnSale))) {
            // In changeProperty mode the restyled bottom cart button is the only action shown.
            if (mAction.equalsIgnoreCase("changeProperty")) {
                mAddToCartBtn2.setVisibility(View.VISIBLE);
                mAddToCartBtn2.setEnabled(true);
                mBuyNowBtn2.setVisibility(View.GONE);
                mAddToCartBtn2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_addcart2));
                mAddToCartBtn2.setTextColor(getContext().getResources().getColor(R.color.red));

            }
            if (mAction.equalsIgnoreCase("integral_buy")) {
                mBuyNowBtn2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_rectangle_red_45radius));
                mBuyNowBtn2.setEnabled(true);
            } else {
                mBuyNowBtn2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_addcart_pay));
                mBuyNowBtn2.setTextColor(getContext().getResources().getColor(R.color.white));
                mAddToCartBtn2.setVisibility(View.VISIBLE);
                mBuyNowBtn2.setEnabled(true);
                if (this.skuInfo.type == 0 || this.skuInfo.type == 3 || this.skuInfo.type == 4) {
                    if ((this.skuInfo.salePrice - this.skuInfo.memberPrice) > 0) {
                        mBuyNowBtn2.setText(Html.fromHtml("立即购买" + "<small><small><br>补贴" + ConvertUtil.MakemoneyCurrency(mConfirmBtn.getContext(), (this.skuInfo.salePrice - this.skuInfo.memberPrice) * mAmount) + "</small></small>"));
                        if (mAction.equalsIgnoreCase("changeProperty")) {
                            mAddToCartBtn2.setText(Html.fromHtml("确认" + "<small><br>补贴" + ConvertUtil.MakemoneyCurrency(mConfirmBtn.getContext(), (this.skuInfo.salePrice - this.skuInfo.memberPrice) * mAmount) + "</small>"));
                        }
                    } else {
                        mBuyNowBtn2.setText("立即购买");
                    }
                }
            }
        } else {
            // When the SKU is not purchasable, the one remaining bottom button is disabled, greyed
            // and labelled sold out if still on sale, or delisted otherwise.
            if (!mAction.equalsIgnoreCase("changeProperty")) {
                mAddToCartBtn2.setVisibility(View.GONE);
                mBuyNowBtn2.setVisibility(View.VISIBLE);
                mBuyNowBtn2.setEnabled(false);
                mBuyNowBtn2.setText(this.skuInfo.isOnSale ? "已售罄" : "已下架");
                mBuyNowBtn2.setTextColor(getContext().getResources().getColor(R.color.white));
                mBuyNowBtn2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_rectangle_gray_45radius));
            } else {
                mAddToCartBtn2.setVisibility(View.VISIBLE);
                mAddToCartBtn2.setEnabled(false);
                mAddToCartBtn2.setText(this.skuInfo.isOnSale ? "已售罄" : "已下架");
                mAddToCartBtn2.setTextColor(getContext().getResources().getColor(R.color.white));
                mAddToCartBtn2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_rectangle_gray_45radius));
            }
        }
        // Purchase limits apply only when skuRestrictStatus is 1. Each branch sets mAmount to the
        // same quantity it passes first to setValues.
        if (skuInfo.skuRestrictStatus == 1) {
            // Milliseconds until skuRestrictLastDate, split into days, hours mod 24 and minutes
            // mod 60; for example 90,000,000 ms gives 1 day, 1 hour, 0 minutes.
            long dateCompare = DateUtils.getDate(skuInfo.skuRestrictLastDate).getTime() - System.currentTimeMillis();
            long dateCompare1 = dateCompare / 3600;
            long dateCompare2 = dateCompare1 / 1000 / 24;
            long dateCompare4 = (dateCompare / 1000 / 60) % 60;
            long dateCompare3 = (dateCompare1 / 1000) % 24;
            buyQuantityTv.setVisibility(View.VISIBLE);
            // A minimum at or above a positive maximum fixes the starting quantity at the maximum;
            // for example min 3 and max 2 starts at 2.
            if (skuInfo.buyMinQuantity >= skuInfo.buyMaxQuantity && skuInfo.buyMaxQuantity > 0) {
                buyQuantityTv.setText("(亲～限购" + skuInfo.buyMaxQuantity + "件喔！)");
                mNumberField.setValues(skuInfo.buyMaxQuantity, skuInfo.buyMinQuantity, mAction.equalsIgnoreCase("integral_buy") ? this.skuInfo.inventory : this.skuInfo.buyMaxQuantity);
                mAmount = skuInfo.buyMaxQuantity;
            } else if ((skuInfo.buyMinQuantity == 0 && skuInfo.buyMaxQuantity != 0) || skuInfo.buyMinQuantity == 1) {
                buyQuantityTv.setText("(亲～限购" + skuInfo.buyMaxQuantity + "件喔！)");
                mNumberField.setValues(1, 1, mAction.equalsIgnoreCase("integral_buy") ? this.skuInfo.inventory : this.skuInfo.buyMaxQuantity);
                mAmount = 1;
            } else if (skuInfo.buyMinQuantity > 1 && skuInfo.buyMinQuantity < skuInfo.buyMaxQuantity) {
                buyQuantityTv.setText("(亲～" + skuInfo.buyMinQuantity + "件起购喔！)");
                mNumberField.setValues(skuInfo.buyMinQuantity, skuInfo.buyMinQuantity, mAction.equalsIgnoreCase("integral_buy") ? this.skuInfo.inventory : this.skuInfo.buyMaxQuantity);
                mAmount = skuInfo.buyMinQuantity;
            } else if (skuInfo.buyMaxQuantity > 0 && skuInfo.buyMinQuantity >= 0) {
                if (skuInfo.buyMaxQuantity == 0 && skuInfo.buyMinQuantity == 0) {
                    mNumberField.setValues(0, 0, mAction.equalsIgnoreCase("integral_buy") ? this.skuInfo.inventory : 0);
                    buyQuantityTv.setText("(亲～您不能再购买咯！)");
                    mWeightTv.setText("距限购结束" + dateCompare2 + "天" + dateCompare3 + "时" + dateCompare4 + "分");
                    mConfirmBtn.setTextColor(getContext().getResources().getColor(R.color.grayDark));
                    mConfirmBtn.setBackgroundResource(R.color.gray);
                    mConfirmBtn.setEnabled(false);
                } else {
                    buyQuantityTv.setVisibility(View.GONE);
                    mNumberField.setValues(mAmount, 1, mAction.equalsIgnoreCase("integral_buy") ? this.skuInfo.inventory : this.skuInfo.stock);
                }
            } else {
                mNumberField.setValues(0, 0, mAction.equalsIgnoreCase("integral_buy") ? this.skuInfo.inventory : 0);
                buyQuantityTv.setText("(亲～您不能再购买咯！)");
                mWeightTv.setText("距限购结束" + dateCompare2 + "天" + dateCompare3 + "时" + dateCompare4 + "分");
                mConfirmBtn.setTextColor(getContext().getResources().getColor(R.color.grayDark));
                mConfirmBtn.setBackgroundResource(R.color.gray);
                mConfirmBtn.setEnabled(false);
            }
        } else {
            // Without a limit, the quantity keeps its current value, ranging from 1 up to the
            // stock count.
            buyQuantityTv.setVisibility(View.GONE);
            mNumberField.setValues(mAmount, 1, mAction.equalsIgnoreCase("integral_buy") ? this.skuInfo.inventory : this.skuInfo.stock);
        }
        // Types 7 and 8 run after the limit rules and override them, capping the quantity at 1
        // outside integral_buy.
        if (skuInfo.type == 7 || skuInfo.type == 8) {
            buyQuantityTv.setVisibility(View.GONE);
            mNumberField.setValues(mAmount, 1, mAction.equalsIgnoreCase("integral_buy") ? this.skuInfo.inventory : 1);
            Log.e("限购", "(亲～限购1件喔！)");
        }
        // The weight shown is the unit weight times mAmount, after the limit rules have settled
        // the amount.
        mWeightTv.setText(String.format("(约重：%s)", ConvertUtil.convertWeight(this.skuInfo.weight * mAmount)));
        // Type 3, or an active community price, triggers a server-time check outside integral_buy,
        // and that check can switch the bottom bar to the confirm layout.
        if (skuInfo.type == 3 || (skuInfo.community == 1 && DateUtils.TimeCompare(skuInfo.communityEnd))) {
            if(!mAction.equalsIgnoreCase("integral_buy"))  getSystemDate();
        }

    }

    /**
     * Shared with the adapter: its order sets the row order, and its PropertyValue flags drive
     * what each tag shows.
     */
    private List<Property> properties;
    /**
     * Chosen value per property. The choice is complete once its size matches properties, and a
     * later click on the same property replaces the entry.
     */
    private final Map<Property, PropertyValue> mSelected = new HashMap<>();
    private IProductService mProductService;
    /**
     * integral_buy and changeProperty are also recognised, and every comparison ignores case.
     */
    private String mAction = "";//buy-直接购买|cart-加入购物车
    /**
     * Set through setHelp; 100 makes the confirm button open the address picker.
     */
    private int help = 0;

    /**
     * Reads properties before attaching the adapter, then applies the starting SKU and its
     * preselection. The quantity listener is attached only afterwards, so it is not yet in place
     * during the setValues calls of that first setSkuInfo.
     */
    private void initViews() {
        properties = product.properties;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        TagFlowAdapter tagFlowAdapter = new TagFlowAdapter();
        mRecyclerView.setAdapter(tagFlowAdapter);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        setSkuInfo(skuInfo);
        initSelected();
        mNumberField.setOnChangeListener(new OnValueChangeLister() {
            @Override
            public void changed(int value) {
                // mAmount updates even when no SKU is loaded.
                mAmount = value;
                if (skuInfo == null) return;
                // Once the quantity is positive, the subsidy line is dropped and only the plain
                // button labels remain.
                if (skuInfo.type == 0 || skuInfo.type == 3 || skuInfo.type == 4) {
                    if ((skuInfo.salePrice - skuInfo.memberPrice) > 0) {
                        if (value > 0) {
                            mBuyNowBtn2.setText(Html.fromHtml("立即购买"));
                            if (mAction.equalsIgnoreCase("changeProperty")) {
                                mAddToCartBtn2.setText(Html.fromHtml("确认"));
                            }
                        }

                    } else {
                        mBuyNowBtn2.setText("立即购买");
                    }
                }
                Log.e("数量", value + "-----");
                // Types 7 and 8 always show the one-item notice and skip the weight update.
                if (skuInfo.type == 7 || skuInfo.type == 8) {
                    buyQuantityTv.setVisibility(View.VISIBLE);
                    buyQuantityTv.setText("(亲～限购1件喔！)");
                    return;
                }
                // Limit notices change only when the quantity reaches the maximum or the minimum;
                // other values leave the previous text.
                if (skuInfo.skuRestrictStatus == 1) {
                    if (skuInfo.buyMinQuantity > 0) {
                        if (mAmount == skuInfo.buyMaxQuantity) {
                            buyQuantityTv.setText("(亲～限购" + skuInfo.buyMaxQuantity + "件喔！)");
                        } else if (mAmount == skuInfo.buyMinQuantity) {
                            buyQuantityTv.setText("(亲～" + skuInfo.buyMinQuantity + "件起购喔！)");
                        }
                    } else if (skuInfo.buyMinQuantity == 0) {
                        if (mAmount == skuInfo.buyMaxQuantity) {
                            buyQuantityTv.setText("(亲～限购" + skuInfo.buyMaxQuantity + "件喔！)");
                        }
                    }
                }
                mWeightTv.setText(String.format("(约重：%s)", ConvertUtil.convertWeight(value * skuInfo.weight)));
            }
        });
    }

    /**
     * Preselects the values of the starting SKU by finding its pvIds in product.skus. If the SKU
     * is not listed or has empty ids, no flags change and nothing is preselected.
     */
    private void initSelected() {
        String pvIds = "";
        for (SkuPvIds skuPvIds : product.skus) {
            if (skuPvIds.skuId.equals(skuInfo.skuId)) {
                pvIds = skuPvIds.pvIds;
                break;
            }
        }
        if (TextUtils.isEmpty(pvIds)) return;
        // For example, pvIds "12,34" marks the values with ids 12 and 34 as selected and clears
        // the flag on every other value.
        for (Property property : properties) {
            for (PropertyValue propertyValue : property.values) {
                // A value counts as selected when its id is one of the comma-separated ids in pvIds.
                propertyValue.isSelected = Arrays.asList(pvIds.split(",")).contains(propertyValue.id);
                if (propertyValue.isSelected) {
                    mSelected.put(property, propertyValue);
                    // Runs for each matched value, but only acts once mSelected covers every
                    // property. It refetches the SKU only in integral_buy mode, from the score
                    // endpoint.
                    selectTags(mAction.equalsIgnoreCase("integral_buy"));
                }
            }
        }
        Log.e("www", new Gson().toJson(properties));
    }

    @OnClick(R.id.buyNowBtn)
    protected void buyNow() {
        // integral_buy copies inventory into stock first, so the SkuInfo handed to
        // CartManager.buyNow carries the count this mode uses everywhere else.
        if (mAction.equalsIgnoreCase("integral_buy")) skuInfo.stock = skuInfo.inventory;
        CartManager.buyNow(getContext(), skuInfo, mAmount, mAction);
    }

    @OnClick(R.id.addToCartBtn)
    protected void addToCart() {
        // In changeProperty mode, the same SKU and the same quantity as the cart line just closes
        // the dialog, and the same SKU with a new quantity updates that line's amount. A different
        // SKU falls through to addToCart, which receives this dialog and the action.
        if (mAction.equalsIgnoreCase("changeProperty")) {
            if (CartFragment.getChangePropertySkuId().equalsIgnoreCase(skuInfo.skuId) && CartFragment.getChangePropertyAmount() == mAmount) {
                dismiss();
                return;
            }
            if (CartFragment.getChangePropertyAmount() != mAmount && CartFragment.getChangePropertySkuId().equals(skuInfo.skuId)) {
                CartManager.updateCartItem(getContext(), CartFragment.getChangePropertySkuId(), mAmount, "changeProperty");
                dismiss();
                return;
            }
        }
        CartManager.addToCart(getContext(), skuInfo, mAmount, true, this, mAction);
    }

    @OnClick(R.id.confirmBtn)
    protected void onConfirm() {
        // With help 100 it opens the address picker, building a new one unless one is already
        // showing. Otherwise buy and integral_buy buy at once, and every other action goes through
        // addToCart.
        if (help == 100) {
            if (mBottomDialogDemo != null) {
                if (!mBottomDialogDemo.isShowing()) {
                    mBottomDialogDemo = new BottomDialogDemo(getContext());
                    mBottomDialogDemo.show();
                }
            } else {
                mBottomDialogDemo = new BottomDialogDemo(getContext());
                mBottomDialogDemo.show();
            }
        } else {
            if (mAction.equalsIgnoreCase("buy") || mAction.equalsIgnoreCase("integral_buy")) {
                buyNow();
            } else {
                addToCart();
            }
        }

    }

    @OnClick(R.id.closeBtn)
    protected void onClose() {
        dismiss();
    }

    /**
     * Once every property has a choice, shows the quoted chosen values and, if getSkuInfoByIds is
     * true, fetches the SKU for their ids. A chosen value still marked hidden shares no SKU with
     * the last clicked value, so the prompt returns and confirm is disabled.
     */
    private void selectTags(boolean getSkuInfoByIds) {
        if (mSelected.keySet().size() == properties.size()) {
            ArrayList<String> tagNames = new ArrayList<>();
            ArrayList<String> tagSelectedIds = new ArrayList<>();
            for (PropertyValue propertyValue : mSelected.values()) {
                if (propertyValue.isSelected && propertyValue.isHide) {
                    mSelectedTv.setText("请选择规格");
                    mConfirmBtn.setTextColor(getContext().getResources().getColor(R.color.grayDark));
                    mConfirmBtn.setBackgroundResource(R.color.gray);
                    mConfirmBtn.setEnabled(false);
                    return;
                }
                tagSelectedIds.add(propertyValue.id);
                tagNames.add("“" + propertyValue.value + "”");
            }
            // The names appear in mSelected's HashMap iteration order, not in property row order.
            mSelectedTv.setText("已选：" + Joiner.on(", ").join(tagNames));
            if (getSkuInfoByIds) {
                if (mAction.equalsIgnoreCase("integral_buy")) {
                    loadSkuInfoByPropertyValueIds1(tagSelectedIds);
                } else {
                    loadSkuInfoByPropertyValueIds(tagSelectedIds);
                }

            }
        } else mSelectedTv.setText("请选择规格");
    }

    /**
     * Looks up the SKU for the comma-joined value ids from the product endpoint with version 2.0,
     * and redraws through setSkuInfo on success.
     */
    private void loadSkuInfoByPropertyValueIds(ArrayList<String> tagSelectedIds) {
        APIManager.startRequest(mProductService.getSkuByPropertyValueIds("product/skuDetailByProperty", product.productId, Joiner.on(",").join(tagSelectedIds), "2.0")
                , new BaseRequestListener<SkuInfo>(getContext()) {
                    @Override
                    public void onSuccess(SkuInfo result) {
                        setSkuInfo(result);
                    }
                });
    }

    /**
     * Same lookup against the score endpoint with version 1.0, used for integral_buy.
     */
    private void loadSkuInfoByPropertyValueIds1(ArrayList<String> tagSelectedIds) {
        APIManager.startRequest(mProductService.getSkuByPropertyValueIds("score/skuDetailByProperty", product.productId, Joiner.on(",").join(tagSelectedIds), "1.0")
                , new BaseRequestListener<SkuInfo>(getContext()) {
                    @Override
                    public void onSuccess(SkuInfo result) {
                        setSkuInfo(result);
                    }
                });
    }

    /**
     * One row per property: its title plus a wrapping container of tags.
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
     * Until the first tag click, every tag is shown regardless of isHide.
     */
    boolean isFirst = true;
    /**
     * Server time string from getSystemDate, compared against the sale or community window.
     */
    String mBaseDate = "";

    private class TagFlowAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_product_sku_tag_group_layout, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Property property = properties.get(position);
            holder.titleTv.setText(String.format("请选择%s", property.name));
            // Clearing first stops a recycled row from piling up tags across binds.
            holder.tagContainer.removeAllViews();
            for (PropertyValue propertyValue : property.values) {
                View itemView = getLayoutInflater().inflate(R.layout.sku_tag_item_layout, null);
                TextView tagTv = itemView.findViewById(R.id.tagTv);
                tagTv.setText(propertyValue.value);
                // After the first click, values that share no SKU with the last clicked value are
                // hidden.
                tagTv.setVisibility(isFirst ? View.VISIBLE : propertyValue.isHide ? View.GONE : View.VISIBLE);
                tagTv.setSelected(propertyValue.isSelected);
                holder.tagContainer.addView(itemView);
                tagTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the tag that is already selected does nothing.
                        if (tagTv.isSelected()) return;
                        isFirst = false;
                        // Only the clicked value stays selected within its own property.
                        for (PropertyValue propertyValue1 : property.values) {
                            propertyValue1.isSelected = propertyValue1.id.equals(propertyValue.id);
                        }
                        // Hides every value of the other properties, then unhides those that share
                        // a SKU with the clicked value. For example, with SKUs "1,4" and "2,5",
                        // clicking 1 leaves 4 visible and 5 hidden. Values of the clicked property
                        // itself stay visible.
                        for (Property property1 : properties) {
                            for (PropertyValue propertyValue1 : property1.values) {
                                propertyValue1.isHide = !property1.id.equals(property.id);

                            }
                        }
                        for (int i = 0; i < product.skus.size(); i++) {
                            List<String> pvIdList = Arrays.asList(product.skus.get(i).pvIds.split(","));
                            if (pvIdList.contains(propertyValue.id)) {
                                for (Property property1 : properties) {
                                    if (!property1.id.equals(property.id)) {
                                        for (PropertyValue propertyValue1 : property1.values) {
                                            if (pvIdList.contains(propertyValue1.id)) {
                                                propertyValue1.isHide = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Records the choice and redraws every row so the new flags show, then
                        // fetches the SKU if every property now has a choice.
                        mSelected.put(property, propertyValue);
                        TagFlowAdapter.this.notifyDataSetChanged();
                        selectTags(true);
                        Log.e("www", new Gson().toJson(properties));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The list is empty until both a product and its properties exist.
            if (product == null) return 0;
            return properties == null ? 0 : properties.size();
        }
    }

    /**
     * The bottom bar buttons reuse the same cart and buy paths as the top buttons.
     */
    @OnClick({R.id.addToCartBtn2, R.id.buyNowBtn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addToCartBtn2:
                addToCart();
                break;
            case R.id.buyNowBtn2:
                buyNow();
                break;
        }
    }

    /**
     * Shows the get_free_rule layout in an AlertDialog with a transparent window, whose close icon
     * dismisses it.
     */
    public void Popup() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(getContext()).create();
        dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.get_free_rule, null);
        ImageView close = dialogView.findViewById(R.id.close);
        TextView detailTv = dialogView.findViewById(R.id.detailTv);
        TextView name = dialogView.findViewById(R.id.name);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();

    }

    /**
     * 获取系统当前时间
     */
    private void getSystemDate() {
        // Uses ServiceManager rather than the ServiceManager2 service held in mProductService. The
        // request runs on a new thread and results are delivered on the main thread.
        IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(mProductService.getBaseDate()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestResult<String>>() {
                    @Override
                    public void accept(final RequestResult<String> result) throws Exception {
                        // Only a non-null result with data and code 0 is acted on; hideLoading
                        // runs for every result that arrives.
                        if (null != result && null != result.data && result.code == 0) {
                            Log.e("yyy", new Gson().toJson(result));
                            mBaseDate = result.data;
                            String ProductEnd;
                            String ProductStart;
                            // Instant products are checked against their sell window, and all
                            // others against the SKU's community window.
                            if (product.isInstant()) {
                                ProductStart = product.sellBegin;
                                ProductEnd = product.sellEnd;
                            } else {
                                ProductStart = skuInfo.communityStart;
                                ProductEnd = skuInfo.communityEnd;
                            }

                            // When TimeCompare(mBaseDate, start) is false or
                            // TimeCompare(mBaseDate, end) is true, the buy button hides and the
                            // bottom cart button becomes confirm with a one-unit subsidy.
                            if (!DateUtils.TimeCompare(mBaseDate, ProductStart) || DateUtils.TimeCompare(mBaseDate, ProductEnd)) {
                                mBuyNowBtn2.setVisibility(View.GONE);
                                mLayoutBotttom2.setVisibility(View.VISIBLE);

                                mAddToCartBtn2.setVisibility(View.VISIBLE);
                                mAddToCartBtn2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_addcart2));
                                mAddToCartBtn2.setText(Html.fromHtml("确认" + "<small><small><br>补贴"
                                        + ConvertUtil.MakemoneyCurrency(mConfirmBtn.getContext(), skuInfo.salePrice - skuInfo.memberPrice)
                                        + "<small><small>"));
                            }
                        }
                        ToastUtil.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.hideLoading();
                        // Only a connection failure shows a message; other errors just hide the
                        // loading indicator.
                        if (throwable instanceof ConnectException) {
                            ToastUtil.error("当前网络不可用，请检查您的网络连接");
                            return;
                        }
                    }
                }));
    }
}
