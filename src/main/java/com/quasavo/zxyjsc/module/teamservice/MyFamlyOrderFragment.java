/*
 * Shows a paged, pull-to-refresh list of customer orders, filtered by a row of level icons and by
 * a "directly" flag that arrives over EventBus. initTag builds the icon row and its selection
 * rules, and initView wires the order list, pull-to-refresh and load-more. Every path ends in
 * getList, which turns the current icon selection into a comma-joined grade string and requests
 * one page. levelDatas is shared by the click handler and getList, while mDirectly and mGrades
 * carry over from one request to the next. onCreateView binds views before setup runs, and
 * onDestroyView unbinds and unregisters.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Joiner;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.event.MsgFamily;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.FamilyOrder;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFamlyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Vertical list of orders backed by mDatas; recyclerView below holds the horizontal row of
     * level icons.
     */
    @BindView(R.id.rvList)
    RecyclerView mRvList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layoutRefresh)
    SwipeRefreshLayout mLayoutRefresh;

    private MyFamilyOrderAdapter mAdapter;
    private List<FamilyOrder> mDatas;
    /**
     * Starts at 0 and is replaced only by getMsg; it is sent with every request.
     */
    private int mDirectly;
    String grades;

    Unbinder unbinder;
    /**
     * The string "null" is sent while the all icon is selected, otherwise the comma-joined grades.
     * Only a refresh recomputes it, so load-more pages reuse the filter of the last refresh.
     */
    private String mGrades = "null";
    int mCheckPosition = 0;

    /**
     * One entry per drawable in mLevelRes, in the same order; index 0 is the all entry.
     */
    private final List<LevelData> levelDatas = new ArrayList<>();
    private final int[] mLevelRes = {
            R.drawable.ic_my_famly_level_all, R.drawable.ic_my_famly_level1,
            R.drawable.ic_my_famly_level2, R.drawable.ic_my_famly_level3,
            R.drawable.ic_my_famly_level4, R.drawable.ic_my_famly_level5,
            R.drawable.ic_my_famly_level6, R.drawable.ic_my_famly_level7
    };

    public static MyFamlyOrderFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyFamlyOrderFragment fragment = new MyFamlyOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    boolean isTourist = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.my_fragment_famly_order, container, false);
        // Must run before initTag and initView, because both use the bound views.
        unbinder = ButterKnife.bind(this, layout);
        initTag();
        initView();
        // The first load starts before registration. getMsg is sticky, so a MsgFamily posted
        // earlier is delivered on register and, if its action is 4, triggers a second refresh.
        getList(true);
        EventBus.getDefault().register(this);
        return layout;
    }

    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDatas = new ArrayList<>();
        mAdapter = new MyFamilyOrderAdapter(mDatas);
        mRvList.setAdapter(mAdapter);
        mRvList.setHasFixedSize(true);
        // Shown by the adapter whenever mDatas is empty.
        mAdapter.setEmptyView(new NoData(getContext()).setImgRes(R.mipmap.no_data));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more keeps mGrades and takes its page number from the rows already held.
                getList(false);
            }
        });
        mLayoutRefresh.setOnRefreshListener(this);
    }

    /**
     * 等级
     */
    private void initTag() {
        // Grade mapping: index 0 has no grades, index 1 maps to {1, 2}, and each later index i
        // maps to {i + 1}; for example, i = 4 gives {5}. Only index 0 starts selected.
        for (int i = 0; i < mLevelRes.length; i++) {
            LevelData levelData = new LevelData();
            levelData.setSelected(i == 0 ? true : false);
            levelData.icRes = mLevelRes[i];
            if (i == 0) {
                levelData.grades = null;
            } else if (i == 1) {
                levelData.grades = new int[]{1, 2};
            } else {
                levelData.grades = new int[]{i + 1};
            }
            levelDatas.add(levelData);
        }
        BaseQuickAdapter<LevelData, BaseViewHolder> tagAdapter = new BaseQuickAdapter<LevelData, BaseViewHolder>(R.layout.item_my_famly_level, levelDatas) {
            @Override
            protected void convert(BaseViewHolder helper, LevelData item) {
                // Only the first icon gets a 10dp left margin.
                if (helper.getPosition() == 0) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                    marginLayoutParams.setMargins(SizeUtils.dp2px(10f), 0, 0, 0);
                    helper.itemView.setLayoutParams(marginLayoutParams);
                }
                // The check mark overlay is visible only on selected entries.
                if (item.isSelected) {
                    helper.getView(R.id.ivMyFamlyLevelSelect).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ivMyFamlyLevelSelect).setVisibility(View.GONE);
                }
                helper.setImageResource(R.id.ivMyFamlyLevel, item.icRes);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(tagAdapter);
        recyclerView.setHasFixedSize(true);
        //等级点击事件
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Selection rules: the all entry and the level entries are mutually exclusive, and at
            // least one entry always stays selected.
            LevelData tag = levelDatas.get(position);
            // Tapping all while it is already selected returns early, with no redraw and no
            // reload. Otherwise selectAll clears every level.
            if (position == 0) {
                if (tag.isSelected) {
                    return;
                } else {
                    selectAll();
                }
            } else {
                // Tapping a level deselects all and toggles that level. If the toggle leaves no
                // level selected, checkSelectAll falls back to all.
                levelDatas.get(0).isSelected = false;
                tag.isSelected = !tag.isSelected;
                if (!tag.isSelected) {
                    checkSelectAll();
                }
            }
            // Every accepted click redraws the row and reloads from page 1 with the new filter.
            adapter.notifyDataSetChanged();
            getList(true);
        });
    }

    /**
     * Counts selected entries after index 0. When none remain, the all entry is selected again.
     */
    private void checkSelectAll() {
        int selectCount = 0;
        for (int i = 0; i < levelDatas.size(); i++) {
            if (i > 0) {
                if (levelDatas.get(i).isSelected) {
                    selectCount += 1;
                }
            }
        }
        if (selectCount == 0) {
            selectAll();
        }

    }

    /**
     * Clears every flag first, so afterwards exactly the all entry is selected.
     */
    private void selectAll() {
        for (LevelData tag : levelDatas) {
            tag.isSelected = false;
        }
        levelDatas.get(0).isSelected = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields. Unregistering stops getMsg from touching views that
        // are gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void getList(final boolean isRefresh) {
        Log.e("状态2",mGrades+"mGrades");
        // Only a refresh rebuilds the filter.
        if (isRefresh) {
            List<Integer> mGradesList = new ArrayList<>();
            for (int i = 0; i < levelDatas.size(); i++) {
                // When all is selected, the loop stops at i = 0 with "null", and the grade list
                // stays empty. Otherwise the grades of each selected level are collected: with
                // icons 1 and 3 selected this gives [1, 2, 4], joined as "1,2,4".
                if (i == 0 && levelDatas.get(0).isSelected) {
                    mGrades = "null";
                    break;
                }
                if (levelDatas.get(i).isSelected) {
                    for (final int grade : levelDatas.get(i).grades) {
                        mGradesList.add(grade);
                    }
                }
            }
            // An empty grade list leaves mGrades at its earlier value.
            if (mGradesList.size() > 0) {
                mGrades = Joiner.on(",").join(mGradesList);
            }
        }
        // Page size is 10 and the page number comes from rows already held, e.g. 20 rows gives
        // page 3; a short page would be fetched again. A refresh asks for page 1 and replaces the
        // list when its result arrives.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getCustomerOrderList(isRefresh ? 1 : mDatas.size() / 10 + 1, 10, mDirectly, mGrades), new BaseRequestListener<PaginationEntity<FamilyOrder, Object>>(this.getContext(), mLayoutRefresh) {
            @Override
            public void onSuccess(PaginationEntity<FamilyOrder, Object> result) {
                // A refresh clears the old rows only once its result has arrived, so a failed
                // refresh leaves the previous list in place.
                if (isRefresh) {
                    mDatas.clear();
                }
                for (int i = 0; i < result.list.size(); i++) {
                    mDatas.add(result.list.get(i));
                }
                mAdapter.isTourist(false);
                mAdapter.notifyDataSetChanged();
                // A page of fewer than 10 rows ends load-more. A full page lets the adapter ask
                // for the next one.
                if (result.list.size() < 10) {
                    //后面没有数据了
                    mAdapter.loadMoreEnd();
                } else {
                    //设置刷新结束
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The null check is needed because unbind sets mLayoutRefresh to null, and the
                // response can arrive after the view is destroyed.
                if (mLayoutRefresh != null) {
                    mLayoutRefresh.setRefreshing(false);
                }
                // Marks the load-more footer as failed so the user can retry.
                mAdapter.loadMoreFail();
            }


        });
    }


    @Override
    public void onRefresh() {
        getList(true);
    }

    /**
     * Runs on the main thread and also receives the last sticky MsgFamily. Only action 4 is
     * handled here: it stores the new directly value, scrolls to the top and refreshes with the
     * current level filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMsg(MsgFamily msgFamily) {
        if (msgFamily.getAction() == 4) {
            mDirectly = msgFamily.getDirectly();
            mRvList.scrollToPosition(0);
            getList(true);
        }
    }

    /**
     * State for one level icon. The click handler toggles isSelected, grades is null only for the
     * all entry, and icRes is the drawable shown.
     */
    class LevelData {
        private String titile;
        private boolean isSelected;
        private int[] grades;
        private int icRes;

        public String getTitle() {
            return titile;
        }

        public void setTitle(String title) {
            this.titile = title;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
