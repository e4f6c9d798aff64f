/*
 * Connects StoreSearchActivity to its layout. The constructor looks up each required view by id,
 * casts it into the activity's field and attaches debounced click listeners that forward to the
 * activity's handlers. The views that hold listeners are kept here so unbind can detach them.
 * unbind clears the activity's fields and these references, and it may be called only once.
 */
package com.quasavo.zxyjsc.module.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class StoreSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private StoreSearchActivity target;

    /**
     * Views that received click listeners, kept so unbind can remove those listeners.
     */
    private View tab1View;
    private View tab2View;
    private View tab3View;
    private View layoutSwitchBtnView;
    private View ivSearchView;
    private View searchBtnView;
    private View backBtnView;

    /**
     * Uses the window's decor view as the root, so every bound id must exist somewhere in the
     * activity's content.
     */
    public StoreSearchActivity_ViewBinding(StoreSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StoreSearchActivity_ViewBinding(final StoreSearchActivity target, View source) {
        this.target = target;

        // Each findRequired call throws an exception naming the field or method when its id is
        // missing, so a layout that lacks one of these ids fails as soon as binding runs.
        target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'mKeywordEt'", EditText.class);
        View view;
        // Each tab view serves as both a field and a click target, so it is found once, cast to
        // TextView and then given its listener.
        view = Utils.findRequiredView(source, R.id.tab1, "field 'tvTab1' and method 'tabClick1'");
        target.tvTab1 = Utils.castView(view, R.id.tab1, "field 'tvTab1'", TextView.class);
        tab1View = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap runs tabClick1 only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tabClick1();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab2, "field 'tvTab2' and method 'tabClick2'");
        target.tvTab2 = Utils.castView(view, R.id.tab2, "field 'tvTab2'", TextView.class);
        tab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tabClick2();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab3, "field 'tvTab3' and method 'tabClick3'");
        target.tvTab3 = Utils.castView(view, R.id.tab3, "field 'tvTab3'", TextView.class);
        tab3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tabClick3();
            }
        });
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", TextView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", TextView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", TextView.class);
        target.mTvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'mTvBrandName'", TextView.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layoutSwitchBtn, "field 'mLayoutSwitchBtn' and method 'switchLayout'");
        target.mLayoutSwitchBtn = Utils.castView(view, R.id.layoutSwitchBtn, "field 'mLayoutSwitchBtn'", ImageView.class);
        layoutSwitchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchLayout();
            }
        });
        // These three ids have no field in the activity; they are looked up only to receive click
        // listeners.
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'viewSearch'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchBtn, "method 'searchBtn'");
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBack'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        StoreSearchActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKeywordEt = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.tvTab3 = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.mTvBrandName = null;
        target.mNoDataLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLayoutSwitchBtn = null;

        // Removing the listeners drops their references to the activity, because each anonymous
        // listener captures the final target.
        tab1View.setOnClickListener(null);
        tab1View = null;
        tab2View.setOnClickListener(null);
        tab2View = null;
        tab3View.setOnClickListener(null);
        tab3View = null;
        layoutSwitchBtnView.setOnClickListener(null);
        layoutSwitchBtnView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
