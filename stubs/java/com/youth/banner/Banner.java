// Stand-in for youth banner 1.4 (com.youth.banner), which Maven Central does not serve: only what the app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through its items, each shown in an image view that the ImageLoader makes and fills. The
 * pages loop: the pager holds count + 2 pages, page 0 repeating the last item and page count + 1
 * the first, so item i sits on page i + 1. The private field currentItem is the pager page shown
 * (one more than the item index), which callers read by reflection. Autoplay moves on every
 * delayTime ms while the banner is attached; style 0 hides the dots, any other style shows them.
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<Object> mItems = new ArrayList<>();
    private final List<ImageView> mPages = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoader mImageLoader;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mDelayTime = 2000;
    private int mBannerStyle = 1;
    private boolean mPlaying = true;
    private int count;
    private int currentItem;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && mPlaying) {
                // From the last real page, jump back to page 1 first, then move on smoothly.
                if (currentItem >= count + 1) {
                    mViewPager.setCurrentItem(1, false);
                }
                mViewPager.setCurrentItem(currentItem + 1, true);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int before = toRealPosition(currentItem);
                currentItem = position;
                int real = toRealPosition(position);
                updateIndicator(real);
                if (mOnPageChangeListener != null && real != before) {
                    mOnPageChangeListener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mHandler.removeCallbacks(mTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Off the ends of the loop, go to the same item on its real page.
                    if (count > 0 && currentItem == 0) {
                        mViewPager.setCurrentItem(count, false);
                    } else if (count > 0 && currentItem == count + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                    schedule();
                }
                if (mOnPageChangeListener != null) mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int toRealPosition(int page) {
        if (count == 0) return 0;
        int real = (page - 1) % count;
        return real < 0 ? real + count : real;
    }

    public Banner setDelayTime(int delayTime) {
        this.mDelayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
        return this;
    }

    /**
     * Any style but 0 shows plain dots. In the library, the BannerConfig styles 2 to 5 show a page
     * number or titles instead of dots, or beside them, and this stub never draws those.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.mBannerStyle = bannerStyle;
        mIndicator.setVisibility(bannerStyle == 0 || count <= 1 ? GONE : VISIBLE);
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

    /** Shows these items from the first one on. */
    public void update(List<?> items) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        count = mItems.size();
        mPages.clear();
        for (int page = 0; count > 0 && page < count + 2; page++) {
            ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mItems.get(toRealPosition(page)), imageView);
            }
            mPages.add(imageView);
        }
        buildIndicator();
        currentItem = count > 0 ? 1 : 0;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mPages.get(position);
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(currentItem, false);
        updateIndicator(0);
        if (count > 0 && mOnPageChangeListener != null) mOnPageChangeListener.onPageSelected(0);
        schedule();
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
        mIndicator.setVisibility(mBannerStyle == 0 || count <= 1 ? GONE : VISIBLE);
    }

    private void updateIndicator(int real) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == real ? 0xFFFFFFFF : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    public void startAutoPlay() {
        mPlaying = true;
        schedule();
    }

    public void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mTask);
    }

    private void schedule() {
        mHandler.removeCallbacks(mTask);
        if (mPlaying && count > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mTask, mDelayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTask);
        super.onDetachedFromWindow();
    }
}
