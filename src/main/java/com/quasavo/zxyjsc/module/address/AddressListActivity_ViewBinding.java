/*
 * Connects an AddressListActivity to the views of its layout and routes four views' clicks to its
 * methods. The second constructor finds each required view by id under the given root, casts it to
 * the field's type and stores it on the target; clickable views also get a debouncing listener
 * that calls a target method and are kept for later cleanup. unbind must follow construction
 * exactly once, because a second call finds target null and throws.
 */
package com.quasavo.zxyjsc.module.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.view.ClearEditText;

public class AddressListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the binding has already been released.
     */
    private AddressListActivity target;

    /**
     * Kept only so unbind can remove their click listeners; backIv has no target field, so
     * mBackIvView is its only reference here.
     */
    private View mAddAddressTvView;
    private View mSearchTvView;
    private View mSearchIvView;
    private View mBackIvView;

    /**
     * Uses the decor view as search root, so each bound id must be in the activity's own view
     * tree.
     */
    public AddressListActivity_ViewBinding(AddressListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.labelRv = Utils.findRequiredViewAsType(source, R.id.labelRv, "field 'labelRv'", RecyclerView.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
        view = Utils.findRequiredView(source, R.id.addAddressTv, "field 'addAddressTv' and method 'addAddressTvClick'");
        target.addAddressTv = Utils.castView(view, R.id.addAddressTv, "field 'addAddressTv'", TextView.class);
        mAddAddressTvView = view;
        // The debouncing listener ignores further clicks until the current one is handled, so a
        // double tap opens the form once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAddressTvClick();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.keywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'keywordEt'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.searchTv, "field 'searchTv' and method 'searchClick'");
        target.searchTv = Utils.castView(view, R.id.searchTv, "field 'searchTv'", TextView.class);
        mSearchTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchIv, "field 'searchIv' and method 'showSearch'");
        target.searchIv = Utils.castView(view, R.id.searchIv, "field 'searchIv'", ImageView.class);
        mSearchIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSearch();
            }
        });
        // Only a method binding, so no field on the target is set for this view.
        view = Utils.findRequiredView(source, R.id.backIv, "method 'back'");
        mBackIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.labelRv = null;
        target.mNoDataLayout = null;
        target.addAddressTv = null;
        target.titleTv = null;
        target.keywordEt = null;
        target.searchTv = null;
        target.searchIv = null;

        // Detaching listeners drops the anonymous classes' references to the activity, so views
        // that outlive it do not keep it reachable.
        mAddAddressTvView.setOnClickListener(null);
        mAddAddressTvView = null;
        mSearchTvView.setOnClickListener(null);
        mSearchTvView = null;
        mSearchIvView.setOnClickListener(null);
        mSearchIvView = null;
        mBackIvView.setOnClickListener(null);
        mBackIvView = null;
    }
}
