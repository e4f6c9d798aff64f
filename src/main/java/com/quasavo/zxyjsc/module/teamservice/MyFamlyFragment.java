/*
 * Shows a paged, filterable list of the user's team members. A horizontal strip of eight level
 * tags chooses which grades to request; each tap updates the selection, rebuilds a comma-separated
 * grade filter and reloads from page one. The list pages ten rows at a time through
 * getCustomerList and appends to mDatas, whose size also determines the next page number.
 * Swipe-to-refresh and sticky MsgFamily events with action 1 restart the list, the latter with new
 * directly and keyword values. Each response also updates the customer count and the active-share
 * progress bar.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Joiner;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.event.MsgFamily;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Family;
import com.quasavo.zxyjsc.shared.component.InstantProgressBar;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.decoration.MyLinearLayoutManager;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFamlyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rvList)
    RecyclerView mRvList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layoutRefresh)
    SwipeRefreshLayout mLayoutRefresh;
    @BindView(R.id.customerNumTv)
    protected TextView customerNumTv;
    /**
     * Static so the static isTourist method can reach them. They hold the widgets from the most
     * recently created view of any instance, assigned in onCreateView, so isTourist depends on
     * such a view having been created.
     */
    protected static InstantProgressBar progressBar;
    protected static TextView tv1, tv2;


    private IUserService service;
    private MyFamilyAdapter mAdapter;
    private ArrayList<Family.DatasEntity> mDatas;
    /**
     * Filter values sent with every request, set from MsgFamily and kept across refreshes. mGrades
     * and keyword start as the literal text null, which is sent as is.
     */
    private int mDirectly;
    private String mGrades = "null";
    private String keyword = "null";

    public static MyFamlyFragment newInstance(int type) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        MyFamlyFragment fragment = new MyFamlyFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * For a visitor, hides tv2 and the bar and puts a fixed note in tv1; otherwise shows both
     * again and clears tv1.
     */
    public static void isTourist(boolean isTourist) {
        if (isTourist) {
            tv2.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tv1.setText("游客身份不考核活跃度");
        } else {
            tv2.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tv1.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_fragment_famly, container, false);
        ButterKnife.bind(this, v);
        service = ServiceManager.getInstance().createService(IUserService.class);
        progressBar = v.findViewById(R.id.progressBar);
        tv1 = v.findViewById(R.id.tv1);
        tv2 = v.findViewById(R.id.tv2);
        // initTag and initView must run before the first getList, which reads levelDatas, mDatas
        // and mAdapter.
        initTag();
        initView();
        getList(true);
        return v;
    }

    int mCheckPosition = 0;

    /**
     * Holds one entry per mLevelRes icon, in the same order, with index 0 as the all-grades tag.
     */
    private final List<LevelData> levelDatas = new ArrayList<>();

    private final int[] mLevelRes = new int[]{
            R.drawable.ic_my_famly_level_all,
            R.drawable.ic_my_famly_level1,
            R.drawable.ic_my_famly_level2,
            R.drawable.ic_my_famly_level3,
            R.drawable.ic_my_famly_level4,
            R.drawable.ic_my_famly_level5,
            R.drawable.ic_my_famly_level6,
            R.drawable.ic_my_famly_level7
    };

    /**
     * A single level tag: its icon, whether it is selected, and the grade numbers it adds to the
     * request filter. grades is null for the all tag, and getList never iterates over it.
     */
    class LevelData {
        private boolean isSelected;
        private int icRes;

        private int[] grades;

        public String getTitle() {
            return titile;
        }

        public void setTitle(String titile) {
            this.titile = titile;
        }

        private String titile;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    private void initTag() {
        for (int i = 0; i < mLevelRes.length; i++) {
            LevelData data = new LevelData();
            data.setSelected(i == 0);
            data.icRes = mLevelRes[i];
            // the first tag means "all grades"; the second covers grades 1 and 2
            if (i == 0) {
                data.grades = null;
            } else if (i == 1) {
                data.grades = new int[]{1, 2};
            } else {
                // From index 2 on, each tag maps to the single grade one above its index; for
                // example, index 2 gives grade 3 and index 7 gives grade 8.
                data.grades = new int[]{i + 1};
            }
            levelDatas.add(data);
        }
        BaseQuickAdapter adapter = new BaseQuickAdapter<LevelData, BaseViewHolder>(R.layout.item_my_famly_level, levelDatas) {
            @Override
            protected void convert(BaseViewHolder helper, LevelData item) {
                // Only the first tag gets a 10dp left margin.
                if (helper.getPosition() == 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                    layoutParams.setMargins(SizeUtils.dp2px(10), 0, 0, 0);
                    helper.itemView.setLayoutParams(layoutParams);
                }
                if (item.isSelected) {
                    helper.getView(R.id.ivMyFamlyLevelSelect).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ivMyFamlyLevelSelect).setVisibility(View.GONE);
                }
                helper.setImageResource(R.id.ivMyFamlyLevel, item.icRes);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Tapping the all tag when it is already selected does nothing; otherwise it clears the
        // rest. Any other tag clears the all tag and toggles itself. If that leaves nothing
        // selected, checkSelectAll turns the all tag back on, so at least one tag stays selected
        // after every tap.
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            LevelData data = levelDatas.get(position);
            if (position == 0) {
                if (data.isSelected) {
                    return;
                } else {
                    selectAll();
                }
            } else {
                levelDatas.get(0).setSelected(false);
                data.setSelected(!data.isSelected);
                if (!data.isSelected) checkSelectAll();
            }
            // The whole strip is redrawn because several entries may have changed, then the list
            // reloads from page one with the new filter.
            clickedAdapter.notifyDataSetChanged();
            getList(true);
        });
    }

    /**
     * Falls back to the all tag when no tag after index 0 remains selected.
     */
    private void checkSelectAll() {
        for (int i = 0; i < levelDatas.size(); i++) {
            if (i > 0 && levelDatas.get(i).isSelected()) return;
        }
        selectAll();
    }

    private void selectAll() {
        for (LevelData data : levelDatas) {
            data.setSelected(false);
        }
        levelDatas.get(0).setSelected(true);
    }

    private void initView() {
        mRvList.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mDatas = new ArrayList<>();
        mAdapter = new MyFamilyAdapter(mDatas);
        mRvList.setAdapter(mAdapter);
        mRvList.setHasFixedSize(true);
        mAdapter.setEmptyView(new NoData(getContext()).setImgRes(R.mipmap.no_data));
        // Reaching the end of the list asks for the next page without clearing what is already
        // loaded.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getList(false);
            }
        });

        mLayoutRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart lets a pending sticky MsgFamily arrive at once. The isRegistered
        // checks stop repeated onStart calls from registering twice, and the registration lasts
        // until onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void getList(boolean isRefresh) {
        if (isRefresh) {
            // Clearing first also makes the page computed below come out as 1.
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            List<Object> list = new ArrayList<>();
            // With the all tag selected, the loop stops at once and the filter becomes the literal
            // text null. Otherwise the grades of each selected tag are collected; for example,
            // tags 1 and 3 give the filter 1,2,4. If nothing is collected, mGrades keeps its
            // previous value.
            for (int i = 0; i < levelDatas.size(); i++) {
                if (i == 0 && levelDatas.get(i).isSelected) {
                    mGrades = "null";
                    break;
                }
                if (levelDatas.get(i).isSelected) {
                    int[] grades = levelDatas.get(i).grades;
                    for (int grade : grades) {
                        list.add(grade);
                    }
                }
            }
            if (list.size() > 0)
                mGrades = Joiner.on(",").join(list);
        }
        Log.e("状态", mGrades + "mGrades");
        // The page number is mDatas.size() / 10 + 1 with a page size of 10; for example, 20 loaded
        // rows asks for page 3.
        APIManager.startRequest(service.getCustomerList((mDatas.size() / 10) + 1, 10, mDirectly, mGrades, keyword), new BaseRequestListener<Family>(getContext(), mLayoutRefresh) {
            @Override
            public void onSuccess(Family result) {
                customerNumTv.setText("客户人数：" + result.totalRecord);
                mDatas.addAll(result.datas);
                mAdapter.isTourist(false);
                mAdapter.notifyDataSetChanged();
                // Fewer than ten rows marks the end, so no more load-more requests are made; a
                // full page allows another.
                if (result.datas.size() < 10) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // Shows the active share as a percentage; for example, 3 active out of 12 gives
                // 25.0. A zero total sets 0 instead of dividing.
                if (result.ex.totalCount == 0) {
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress(result.ex.activeCount * 100.0F / result.ex.totalCount);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Stops the refresh spinner and marks the load-more footer as failed.
                mLayoutRefresh.setRefreshing(false);
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        getList(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMsg(MsgFamily msg) {
        // Only action 1 is handled. It replaces the directly and keyword filters, scrolls back to
        // the top and reloads from page one.
        if (msg.getAction() == 1) {
            mDirectly = msg.getDirectly();
            keyword = msg.getKeyword();
            mRvList.scrollToPosition(0);
            getList(true);
        }
    }

    @OnClick(R.id.tv1)
    protected void ruleClick() {
        // Shows the rules view in a dialog that only its close button dismisses, since outside
        // touches are turned off. The content view is set after show().
        WJDialog wjDialog = new WJDialog(getActivity());
        TeamServiceRuleView ruleView = new TeamServiceRuleView(getActivity());
        wjDialog.show();
        ruleView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wjDialog.dismiss();
            }
        });
        wjDialog.setCanceledOnTouchOutside(false);
        wjDialog.setContentView(ruleView);
    }
}
