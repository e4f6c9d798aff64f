/*
 * Shows one store page built from a page id, and can add a horizontally paged coupon strip above
 * it. The page id comes from the arguments set by newInstance, and loadPageConfig turns it into a
 * PageInfoBean that is handed to the shared pager holder. refresh from the host activity repeats
 * that load. Coupons arrive later through setStoreCouponLayout. They inflate a ViewStub once, on
 * the first non-empty list; after that they only refresh the pager adapter. A static loading
 * dialog is also kept here. It is tied to one context at a time, and the back key can close it.
 */
package com.quasavo.zxyjsc.module.store;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.adapter.HomePagerAdapter;
import cc.fenrenix.code.bean.PageInfoBean;
import cc.fenrenix.libs.adapter.RecyclePagerAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.bean.couponBean;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.CouponService;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.service.contract.IPageService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.zhy.magicviewpager.transformer.AlphaPageTransformer;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class StoreIndexFragment extends BaseFragment implements StoreHomeActivity.Refresh {
    private String mPageId = "";
    private IPageService mPageService;
    /**
     * Wraps the inflated layout. It receives the page config in loadPageConfig and is cleared in
     * onDestroy.
     */
    HomePagerAdapter.PagerHolder mHolder;
    protected SwipeRefreshLayout mRefreshLayout;
    /**
     * The one list instance the coupon adapter is constructed with. setStoreCouponLayout refills
     * it in place instead of replacing it.
     */
    List<couponBean> mCoupons = new ArrayList<>();
    ViewPager vp_coupon;
    /**
     * Non-null until the coupon strip is inflated, and nulled right after, because a ViewStub can
     * inflate only once.
     */
    ViewStub vp_stub;
    FrameLayout vp_group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_storeindex, container, false);
        mHolder = new HomePagerAdapter.PagerHolder(view);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        vp_stub = view.findViewById(R.id.vp_stub);
        // Runs before any coupons exist, so the stub is left alone here and vp_coupon stays null.
        initPager();
        mHolder.nd_nodata.setImgRes(R.mipmap.no_data_order);
        mHolder.nd_nodata.setTextView("该放产品了！小牛还要养家糊口的！");
        // Reads the id stored by newInstance. An empty or missing id shows an error toast and
        // skips the load, but the refresh spinner below is still turned on.
        mPageId = getArguments().getString("id");

        mPageService = ServiceManager.getInstance().createService(IPageService.class);
        if (TextUtils.isEmpty(mPageId)) {
            ToastUtil.error("参数错误");
        } else {
            loadPageConfig();
        }
        mRefreshLayout.setRefreshing(true);
        return view;
    }

    /**
     * Replaces the coupon contents, then lets initPager either build the strip on the first
     * non-empty list or notify the existing adapter.
     */
    public void setStoreCouponLayout(List<couponBean> s) {
        mCoupons.clear();
        mCoupons.addAll(s);
        initPager();
    }

    private void initPager() {
        if (vp_coupon == null) {
            // The strip is built only when the stub is still present and there is at least one
            // coupon. An empty list before that first build leaves the layout untouched.
            if (vp_stub != null && mCoupons.size() > 0) {
                vp_group = (FrameLayout) vp_stub.inflate();
                vp_stub = null;
                vp_coupon = vp_group.findViewById(R.id.vp_coupon);
                vp_group.setOnTouchListener(new View.OnTouchListener() {
                    boolean isMove = false;
                    float down_x = 0;
                    float down_y = 0;
                    long time = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Sent on every event, so the parent container cannot take over a
                        // horizontal swipe in the coupon area.
                        vp_group.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getActionMasked()) {
                            // ACTION_DOWN falls through into ACTION_MOVE. The start position and
                            // time are therefore recorded at the first event of a gesture, and
                            // isMove keeps later moves from overwriting them.
                            case MotionEvent.ACTION_DOWN:
                                vp_group.performClick();
                            case MotionEvent.ACTION_MOVE:
                                if (!isMove) {
                                    isMove = true;
                                    down_x = event.getRawX();
                                    down_y = event.getRawY();
                                    time = System.currentTimeMillis();
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                // A tap counts only if the finger moved less than the system touch
                                // slop and stayed under 500 ms.
                                boolean isTap = (Math.hypot(event.getRawX() - down_x, event.getRawY() - down_y) <
                                        ViewConfiguration.get(getContext()).getScaledTouchSlop());
                                boolean isLong = (System.currentTimeMillis() - time > 500);
                                if (isTap && !isLong) {
                                    // A tap that starts right of half the group's width moves one
                                    // page forward, and any other tap moves one page back, clamped
                                    // to the ends. For example, with 3 coupons on page 2, a right
                                    // tap gives min(2, 3) = 2, so the page stays put. On page 0, a
                                    // left tap gives max(0, -1) = 0.
                                    if (down_x > vp_group.getWidth() / 2) {
                                        int curr = vp_coupon.getCurrentItem() + 1;
                                        int last = vp_coupon.getAdapter().getCount() - 1;
                                        vp_coupon.setCurrentItem(Math.min(last, curr));
                                    } else {
                                        int curr = vp_coupon.getCurrentItem() - 1;
                                        vp_coupon.setCurrentItem(Math.max(0, curr));
                                    }
                                }
                                // Resets the gesture state so the next DOWN records a fresh start
                                // point.
                                isMove = false;
                                down_x = 0;
                                down_y = 0;
                                time = 0;
                                break;
                            default:
                                break;
                        }
                        // Hands every event to the pager, so swipes that start in the side margins
                        // still scroll it.
                        return vp_coupon.onTouchEvent(event);
                    }
                });
                int itemWidth = ConvertUtil.dip2px(168);
                int itemMargin = ConvertUtil.dip2px(16);
                // Centers one item by putting equal margins on both sides. For example, on a 1080
                // px screen where dip2px(168) returns 504, the margin is (1080 - 504) / 2 = 288
                // and nextPage is 288 / 504 + 2 = 2. That keeps enough neighbouring pages alive to
                // fill the visible margins.
                int bringIntoLeft = (getResources().getDisplayMetrics().widthPixels - itemWidth) / 2;
                int nextPage = bringIntoLeft / itemWidth + 2;
                FrameLayout.LayoutParams vp_coupon_params = (FrameLayout.LayoutParams)
                        vp_coupon.getLayoutParams();
                vp_coupon_params.setMarginStart(bringIntoLeft);
                vp_coupon_params.setMarginEnd(bringIntoLeft);
                vp_coupon.setLayoutParams(vp_coupon_params);
                vp_coupon.setPageMargin(itemMargin);
                vp_coupon.setOffscreenPageLimit(nextPage);
                vp_coupon.setPageTransformer(true, new AlphaPageTransformer(new ScaleInTransformer()));
                // The same nextPage value is passed to the adapter as its offscreen page limit, so
                // it matches the pager setting.
                vp_coupon.setAdapter(new CouponPagerAdapter(getActivity(),
                        mCoupons, nextPage));
            }
        }
        // Also runs after every later coupon update, once the pager exists.
        if (vp_coupon != null) vp_coupon.getAdapter().notifyDataSetChanged();
    }

    /**
     * Binds each coupon's title, price, description and claim button into a recycled pager item.
     */
    private static class CouponPagerAdapter extends RecyclePagerAdapter<couponBean, CouponPagerHolder> {

        CouponPagerAdapter(Context context, List<couponBean> data, int offScreenPageLimit) {
            super(context, data, offScreenPageLimit);
        }

        @Override
        protected CouponPagerHolder onCreaterPagerHolder(Context context, int viewType) {
            return new CouponPagerHolder(View.inflate(context, R.layout.item_store_coupon, null));
        }

        @Override
        protected void onBindPagerHolde(CouponPagerHolder holder, couponBean data, int position) {
            // Stores the bound coupon so the button's click listener acts on the coupon currently
            // shown in this recycled holder.
            holder.bean = data;
            holder.tvTitle.setText(data.title);
            holder.tvPrice.setText(ConvertUtil.cent2yuanNoZero(data.cost));
            // The description joins two optional parts. The first is a product-specific label when
            // productId is set. The second is a "spend X, save Y" text, and only when
            // minOrderMoney is above zero. A coupon with neither gets empty text.
            String pdName = !StringUtils.isEmpty(data.productId) ? "指定产品" : "";
            String limit = data.minOrderMoney > 0 ?
                    String.format("满%s减%s",
                            ConvertUtil.cent2yuanNoZero(data.minOrderMoney),
                            ConvertUtil.cent2yuanNoZero(data.cost)) : "";
            holder.tvDesc.setText(pdName + limit);
            holder.setBtnStatus(holder.getCouponBtn, data);
        }
    }

    private static class CouponPagerHolder extends RecyclePagerAdapter.PagerHolder {
        couponBean bean;
        TextView tvTitle;
        TextView tvDesc;
        TextView tvPrice;
        TextView getCouponBtn;

        public CouponPagerHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.itemTitleTv);
            tvDesc = view.findViewById(R.id.itemDescTv);
            tvPrice = view.findViewById(R.id.itemPriceTv);
            getCouponBtn = view.findViewById(R.id.getCouponBtn);
            getCouponBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only requests a coupon that is not already claimed. On success it marks the
                    // coupon as claimed locally and redraws the button without reloading the list.
                    if (bean.receiveStatus != 1) {
                        CouponService.getCoupon(v.getContext(), bean.couponId, new BaseCallback<Object>() {
                            @Override
                            public void callback(Object data) {
                                bean.receiveStatus = 1;
                                setBtnStatus(getCouponBtn, bean);
                            }
                        });
                    }
                }
            });
        }

        /**
         * receiveStatus 1 (claimed) and 2 (used) both disable the button with their own label. Any
         * other value leaves it enabled with the claim label.
         */
        void setBtnStatus(TextView btn, couponBean bean) {
            if (bean.receiveStatus == 1) {
                btn.setEnabled(false);
                btn.setText("已领取");
            } else if (bean.receiveStatus == 2) {
                btn.setEnabled(false);
                btn.setText("已使用");
            } else {
                btn.setEnabled(true);
                btn.setText("立刻领取");
            }
        }
    }

    /**
     * Stores the id under "id", the key onCreateView reads back.
     */
    public static StoreIndexFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        StoreIndexFragment fragment = new StoreIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadPageConfig() {
        // A null id skips the load. The switch below only matches the two known ids, and any other
        // id loads with both flags left false.
        if (mPageId == null) return;
        PageInfoBean pageInfoBean = new PageInfoBean();
        switch (mPageId) {
            case "HOME":
                pageInfoBean.isHome = true;
                break;
            case "to_be_shopkeeper": // 成为店主
                // Only the shopkeeper page sets its own title.
                setTitle("成为店主");
                pageInfoBean.isShopkeeper = true;
                break;
        }
        ProductService.getDiscounts();
        pageInfoBean.pageId = mPageId;
        // The holder is given the page config and an index of 0.
        mHolder.init(pageInfoBean, 0);


    }

    /**
     * When true, showLoading does nothing at all.
     */
    static boolean isFinishing = false;
    private static Dialog mProgressDialog;

    /**
     * The dialog is static and built once, then reused for the same context until hideLoading
     * drops it. A new key
     * listener replaces the old one on every call.
     */
    public static void showLoading(Context mContext) {
        if (!isFinishing) {
            // A dialog built for a different base context is dismissed and dropped, so a new one
            // gets built for mContext below.
            if (mProgressDialog != null && mContext != null
                    && ((ContextWrapper) mProgressDialog.getContext()).getBaseContext() != mContext) {
                hideLoading();
            }
            if (mProgressDialog == null && mContext != null) {
                View loadingView = LayoutInflater.from(mContext).inflate(R.layout.loading_layout, null);
                mProgressDialog = new Dialog(mContext, R.style.LoadingDialog);
                mProgressDialog.setContentView(loadingView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                // Not cancelable, so the back key does not close it by default; the key listener
                // below does that instead.
                mProgressDialog.setCancelable(false);
            }
            if (null != mProgressDialog && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            if (null != mProgressDialog) {
                mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        //点取消返回键关闭loading
                        if (i == 4 && keyEvent.getAction() == 0) {
                            hideLoading();
                        }
                        return false;
                    }
                });
            }
        }
    }

    private static void hideLoading() {
        if (null != mProgressDialog) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Nulling the field makes the next showLoading build a fresh dialog.
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHolder.clearData();
    }

    @Override
    public void refresh() {
        // Called by the host activity. It rebuilds the page config from the same id.
        loadPageConfig();
    }
}
