/*
 * Loads the top categories once per view and shows them as a one-column list, with mCategoryId as
 * the marked one. Every choice goes through select: the server reply, a tap on a row and a
 * viewCategory event. select redraws the rows and posts the sticky changeCategory event. An id
 * that arrives before the list has loaded is kept and applied when the reply lands.
 */
package com.quasavo.zxyjsc.module.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Category;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICategoryService;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Left pane of the category tab: the top categories. The chosen one is marked and posted as a
 * sticky changeCategory event, which CategoryFragment answers with its groups. The "categoryId"
 * argument, or a later viewCategory event, picks the category; else the first is chosen.
 */
public class LeftCategoryFragment extends BaseFragment {
    /**
     * Rows are drawn against mCategoryId, so it must be set before notifyDataSetChanged runs.
     */
    private LeftAdapter mAdapter;
    /**
     * Empty means no preference, and select then falls back to the first category.
     */
    private String mCategoryId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_left_category, container, false);
        if (getArguments() != null) {
            // Read each time the view is made, so a recreated view resets the choice to the
            // argument and drops one made earlier by a tap or an event.
            mCategoryId = getArguments().getString("categoryId", "");
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LeftAdapter();
        // The tapped row's id goes through select rather than marking the row directly, so taps
        // also post the event.
        mAdapter.setOnItemClickListener((adapter, v, position) -> select(mAdapter.getItem(position).id));
        recyclerView.setAdapter(mAdapter);
        // A single request; until onSuccess runs the list stays empty and select only stores the
        // id it is given.
        APIManager.startRequest(ServiceManager.getInstance().createService(ICategoryService.class).getParentCategory(), new BaseRequestListener<PaginationEntity<Category, Object>>() {
            @Override
            public void onSuccess(PaginationEntity<Category, Object> result) {
                mAdapter.setNewData(result.list);
                // Applies the id from the argument or from an event that came while loading; an
                // empty id picks the first row.
                select(mCategoryId);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop does not unregister, so a second onStart would register twice without this guard,
        // and EventBus rejects a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only in onDestroy, so viewCategory events still arrive while the fragment
        // is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Another screen asked for the category tab with this category (EventUtil.viewCategory).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewCategory(EventMessage message) {
        // The data is turned into text, so a number 5 and the string "5" both match a category
        // whose id is "5".
        if (message.getEvent() == Event.viewCategory && message.getData() != null) {
            select(String.valueOf(message.getData()));
        }
    }

    /**
     * Marks the category and tells the right pane; an unknown or empty id picks the first one.
     */
    private void select(String categoryId) {
        // With no rows there is nothing to mark; the id is parked, null becoming empty, for the
        // onSuccess call to use.
        if (mAdapter.getData().isEmpty()) {
            mCategoryId = categoryId == null ? "" : categoryId;
            return;
        }
        // Starts from the first row, and the loop scans every row, so with duplicate ids the last
        // match wins. For example, ids [a, b, c] and "x" choose a, and "b" chooses b.
        Category chosen = mAdapter.getData().get(0);
        for (Category category : mAdapter.getData()) {
            if (!TextUtils.isNull(categoryId) && categoryId.equals(category.id)) {
                chosen = category;
            }
        }
        mCategoryId = chosen.id;
        mAdapter.notifyDataSetChanged();
        // Sticky, so a right pane that subscribes later still gets the latest choice; it is posted
        // on every call, even when the choice has not changed.
        EventBus.getDefault().postSticky(new EventMessage(Event.changeCategory, chosen.id));
    }

    /**
     * Non-static because convert reads the fragment's mCategoryId.
     */
    private class LeftAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

        LeftAdapter() {
            super(R.layout.item_left_category);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            helper.setText(R.id.categoryNameTv, item.name);
            // A row is marked only when its id equals mCategoryId, and a null id never matches.
            helper.getConvertView().setSelected(item.id != null && item.id.equals(mCategoryId));
        }
    }
}
