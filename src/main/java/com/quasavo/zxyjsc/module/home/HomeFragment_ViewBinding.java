/*
 * Connects HomeFragment to its layout. The constructor fills twenty view fields from the source
 * view and attaches click listeners that forward to the fragment's search, shopkeeper, scan and
 * news methods, plus a touch listener on the pager. Views that carry a listener are also kept in
 * this object's fields, so that unbind can remove the listeners after nulling the fragment's
 * fields; unbind can run only once. Both the search text and the search layout call
 * clickSearchLayout, so either tap reaches the same handler.
 */
package com.quasavo.zxyjsc.module.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.ItemWithIcon3;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder
{

    /**
     * Null once unbound; unbind checks it to reject a second call.
     */
    private HomeFragment target;
    private View         searchTvView;
    private View         viewPagerView;
    private View         linkToBeShopkeeperView;
    private View         scanItemView;
    private View         searchLayoutView;
    private View         newsbnView;

    /**
     * Only the two-argument form exists, so the caller must pass the fragment's root view as
     * source.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source)
    {
        this.target = target;

        View view;
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        // One lookup serves both the field and the listener, so searchTv is stored and is also
        // clickable.
        view = Utils.findRequiredView(source, R.id.searchTv, "field 'searchTv' and method 'clickSearchLayout'");
        target.searchTv = Utils.castView(view, R.id.searchTv, "field 'searchTv'", TextView.class);
        searchTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.clickSearchLayout();
            }
        });
        target.searchBody = Utils.findRequiredViewAsType(source, R.id.searchBody, "field 'searchBody'", LinearLayout.class);
        target.magicIndicatorBody = Utils.findRequiredViewAsType(source, R.id.magicIndicatorBody, "field 'magicIndicatorBody'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPager' and method 'onPagerTouch'");
        target.mViewPager = Utils.castView(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        viewPagerView = view;
        // Unlike the click bindings, this is a plain listener with no debouncing. The boolean from
        // onPagerTouch goes back to the framework, so returning true consumes the event before the
        // ViewPager's own touch handling.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View p0, MotionEvent p1)
            {
                return target.onPagerTouch(p0, p1);
            }
        });
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.body_img_bg = Utils.findRequiredViewAsType(source, R.id.body_img_bg, "field 'body_img_bg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.linkToBeShopkeeper, "field 'mLinkToBeShopkeeper' and method 'toBeShopKeeper'");
        target.mLinkToBeShopkeeper = Utils.castView(view, R.id.linkToBeShopkeeper, "field 'mLinkToBeShopkeeper'", LinearLayout.class);
        linkToBeShopkeeperView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.toBeShopKeeper();
            }
        });
        target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'mIvNoData'", ImageView.class);
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
        // The field name and id differ here: tvGoMain is stored as mTvNoDataBtn, so search the
        // layout by id when editing it.
        target.mTvNoDataBtn = Utils.findRequiredViewAsType(source, R.id.tvGoMain, "field 'mTvNoDataBtn'", TextView.class);
        target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.layoutNodata, "field 'mLayoutNodata'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.scanItem, "field 'scanItem' and method 'scanItemClick'");
        target.scanItem = Utils.castView(view, R.id.scanItem, "field 'scanItem'", ImageView.class);
        scanItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.scanItemClick();
            }
        });
        // A view with this id that is not an ItemWithIcon3 fails the cast with
        // IllegalStateException.
        target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", ItemWithIcon3.class);
        target.mXiala = Utils.findRequiredViewAsType(source, R.id.iv_xiala, "field 'mXiala'", ImageView.class);
        // No type argument is given, so these two are stored as plain View.
        target.guideTargetView = Utils.findRequiredView(source, R.id.guideTargetView, "field 'guideTargetView'");
        target.magicIndicatorView = Utils.findRequiredView(source, R.id.magicIndicatorView, "field 'magicIndicatorView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
        target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        // searchLayout and newsbn have listeners but no fragment field, so the references kept
        // here are the only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.searchLayout, "method 'clickSearchLayout'");
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.clickSearchLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.newsbn, "method 'viewNewsbnList'");
        newsbnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.viewNewsbnList();
            }
        });
    }

    @Override
    public void unbind()
    {
        HomeFragment target = this.target;
        // Clearing target before the rest means a repeated unbind throws at once, instead of
        // reaching the listener views that are already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.searchTv = null;
        target.searchBody = null;
        target.magicIndicatorBody = null;
        target.mViewPager = null;
        target.mMagicIndicator = null;
        target.body_img_bg = null;
        target.mLinkToBeShopkeeper = null;
        target.mIvNoData = null;
        target.mTvNoData = null;
        target.mTvNoDataBtn = null;
        target.mLayoutNodata = null;
        target.scanItem = null;
        target.mShare = null;
        target.mXiala = null;
        target.guideTargetView = null;
        target.magicIndicatorView = null;
        target.mRecyclerView = null;
        target.ll_menu = null;
        target.iv_tips = null;

        // Each listener is removed because the anonymous classes hold the fragment. The pager
        // needs setOnTouchListener because it never had a click listener.
        searchTvView.setOnClickListener(null);
        searchTvView = null;
        viewPagerView.setOnTouchListener(null);
        viewPagerView = null;
        linkToBeShopkeeperView.setOnClickListener(null);
        linkToBeShopkeeperView = null;
        scanItemView.setOnClickListener(null);
        scanItemView = null;
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
        newsbnView.setOnClickListener(null);
        newsbnView = null;
    }
}
