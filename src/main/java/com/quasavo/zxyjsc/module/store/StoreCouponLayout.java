/*
 * Shows a store's coupons as a horizontally paged carousel. setCouponView builds one page per
 * coupon with a title, a price, a threshold line and a claim button, then installs an adapter over
 * those prebuilt pages. Tapping an unclaimed coupon's button calls CouponService.getCoupon, and
 * the success callback marks the bean as received and disables the button. The left and right
 * arrow clicks step one page at a time and stop at either end.
 */
package com.quasavo.zxyjsc.module.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.coupon.CouponDetailActivity;
import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.bean.couponBean;
import com.quasavo.zxyjsc.shared.service.CouponService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.zhy.magicviewpager.transformer.AlphaPageTransformer;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class StoreCouponLayout extends LinearLayout {

    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;

    private View mContentView;
    /**
     * Holds the same list object that was passed in, not a copy. Setting receiveStatus after a
     * claim changes the caller's beans too.
     */
    private List<couponBean> mDatas;
    /**
     * Holds one page view per coupon in list order. The adapter reads this list by position.
     */
    private ArrayList<View> mViews;

    public StoreCouponLayout(Context context) {
        super(context);
        initView();
    }

    public StoreCouponLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mContentView = inflate(getContext(), R.layout.merge_storecoupon_layout, this);
        ButterKnife.bind(this, mContentView);

    }

    /**
     * Each call rebuilds all pages and replaces the adapter. A null list throws
     * NullPointerException in the loop.
     */
    public void setCouponView(List<couponBean> list){
        mDatas = list;
        mViews = new ArrayList<>();
        for (final couponBean coupon :mDatas) {
            // The page is inflated with no parent, so it stays unattached until instantiateItem
            // adds it to the pager.
            View view = View.inflate(getContext(),R.layout.item_store_coupon,null);
            TextView tvTitle = (TextView)view.findViewById(R.id.itemTitleTv);
            TextView tvDesc = (TextView) view.findViewById(R.id.itemDescTv);
            TextView tvPrice = (TextView)view.findViewById(R.id.itemPriceTv);
            final TextView getCouponBtn = (TextView)view.findViewById(R.id.getCouponBtn);
            tvTitle.setText(coupon.title);
            tvPrice.setText(ConvertUtil.cent2yuanNoZero(coupon.cost));
            // The format puts the minimum order amount first and the discount second. Both pass
            // through the same conversion as the price.
            tvDesc.setText(String.format("满%s减%s",ConvertUtil.cent2yuanNoZero(coupon.minOrderMoney),ConvertUtil.cent2yuanNoZero(coupon.cost)));
            // 设置领取按钮状态
            setBtnStatus(getCouponBtn,coupon);
            mViews.add(view);
            // A request is sent only while receiveStatus is not 1. The success callback sets it to
            // 1 and redraws the button as disabled, so later taps send nothing.
            getCouponBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(coupon.receiveStatus != 1){
                        CouponService.getCoupon(getContext(), coupon.couponId, new BaseCallback<Object>() {
                            @Override
                            public void callback(Object result) {
                                coupon.receiveStatus = 1;
                                setBtnStatus(getCouponBtn,coupon);
                            }
                        });
                    }
                }
            });
        }
        // Sets a 60-pixel gap between pages. Up to three pages on each side stay alive, and the
        // pages get combined alpha and scale transforms while scrolling.
        mViewPager.setPageMargin(60);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true,new AlphaPageTransformer(new ScaleInTransformer()));
        mViewPager.setAdapter(new MyPagerAdapter());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three or more coupons the pager opens on index 1, so a page shows on each side.
        // With one or two coupons it stays on index 0.
        if(mDatas.size() > 2) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * A receiveStatus of 1 disables the button and shows "已领取". Any other value enables it and
     * shows "立刻领取".
     */
    private void setBtnStatus(TextView btn,couponBean coupon){
        if(coupon.receiveStatus == 1){
            btn.setEnabled(false);
            btn.setText("已领取");
        }else{
            btn.setEnabled(true);
            btn.setText("立刻领取");
        }
    }

    /**
     * Serves the prebuilt pages in mViews. instantiateItem returns the page itself as the key, so
     * isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A removed page stays in mViews and is added again when needed, so its text and
            // button state persist.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }
    }

    private void viewCouponDetail(couponBean couponBean) {
        Intent intent = new Intent(getContext(), CouponDetailActivity.class);
        intent.putExtra("couponId", couponBean.couponId);
        intent.putExtra("coupon", couponBean);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.viewLeft)
    protected void viewLeftClick() {
        // Stops at the first page and never wraps around.
        if(mViewPager.getCurrentItem() == 0) return;
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.viewRight)
    protected void viewRightClick() {
        // Stops at the last index, mDatas.size() - 1. For example, with 4 coupons the last index
        // is 3. Before setCouponView has run, mDatas is null and the method returns early.
        if(mDatas == null || mViewPager.getCurrentItem() == mDatas.size() - 1) return;
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

}
