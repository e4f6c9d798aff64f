/*
 * Shows a paged list of team members from IUserService.getteam, with pull-to-refresh, load-more, a
 * slide-out filter panel and an activity progress bar. Every fetch goes through getList, and the
 * page number comes from the current item count with pages of 10. The filter values mMin, mMax,
 * mDirectly and keyword live in fields that each request reads. The panel's OK button and sticky
 * MsgFamily events with action 1 overwrite those fields and then reload from the first page. The
 * static tv1, tv2 and progressBar are assigned in onCreateView, so isTourist and onSuccess depend
 * on a view having been created first.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.adapter.FamilyAdapter;
import com.quasavo.zxyjsc.module.user.event.MsgFamily;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Team;
import com.quasavo.zxyjsc.shared.component.InstantProgressBar;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.decoration.MyLinearLayoutManager;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.HiddenAnimUtils;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamlyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bounds come from the min and max fields, stored as the entered whole number times 100. A
     * value of 0 means unset and is sent to getteam as an empty string.
     */
    private int mMin;
    private int mMax;
    /**
     * This is 1 when the filter checkbox is checked on OK and 0 otherwise. A MsgFamily event also
     * overwrites it, and every getteam request sends it.
     */
    private int mDirectly;
    private final String mGrades = "null";
    @BindView(R.id.btn_filter)
    TextView btn_filter;
    @BindView(R.id.rvList)
    RecyclerView mRvList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layoutRefresh)
    SwipeRefreshLayout mLayoutRefresh;
    @BindView(R.id.customerNumTv)
    protected TextView customerNumTv;
    @BindView(R.id.profit_filterLayuout)
    protected View profit_filterLayuout;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.et_min_)
    EditText mEtMin;
    @BindView(R.id.et_max_)
    EditText mEtMax;
    @BindView(R.id.ck3_)
    CheckBox mCk3;
    @BindView(R.id.btn_reset_)
    Button mBtnReset;
    @BindView(R.id.btn_ok_)
    Button mBtnOk;

    private FamilyAdapter mAdapter;
    private ArrayList<Team.DatasEntity> mDatas;
    private IUserService service;
    /**
     * These are static, so they are shared by all instances. Each onCreateView overwrites them,
     * which means isTourist and the progress update act on the most recently created view.
     */
    protected static TextView tv1;
    protected static TextView tv2;
    protected static InstantProgressBar progressBar;

    public static FamlyFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FamlyFragment fragment = new FamlyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Passing true hides tv2 and the progress bar and shows a fixed message in tv1. Passing false
     * makes them visible again and clears tv1. It throws if called before any onCreateView has
     * assigned the static views.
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
        View view = inflater.inflate(R.layout.fragment_famly, container, false);
        ButterKnife.bind(this, view);
        // The service is created once per view and reused by every getList call.
        service = ServiceManager.getInstance().createService(IUserService.class);
        progressBar = view.findViewById(R.id.progressBar);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        initView();
        // This is the initial load. Because onStart registers with EventBus later, a sticky
        // MsgFamily with action 1 posted earlier is delivered at that point and triggers a second
        // reload with its filters.
        getList(true);

        return view;
    }

    /**
     * This must run before any getList call, because getList reads mDatas and mAdapter.
     */
    private void initView() {
        mRvList.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mDatas = new ArrayList<>();
        mAdapter = new FamilyAdapter(mDatas);

        mRvList.setAdapter(mAdapter);
        mRvList.setHasFixedSize(true);

        mAdapter.setEmptyView(new NoData(getContext()).setImgRes(R.mipmap.no_data));
        // Scrolling to the end calls getList(false), which appends the next page to mDatas.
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
        // onStart can run several times while onDestroy unregisters only once. Registering an
        // already registered subscriber makes EventBus throw, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The literal string "null" is sent as the keyword until a MsgFamily event replaces it.
     */
    private String keyword = "null";

    /**
     * On refresh the list is emptied before the request, so mDatas.size() is 0 and page 1 is asked
     * for. Otherwise the page is size / 10 + 1; with 20 items that is page 3. Min and max are sent
     * only when positive.
     */
    private void getList(final boolean refresh) {
        if (refresh) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        APIManager.startRequest(service.getteam(mDatas.size() / 10 + 1, 10, mMin > 0 ? mMin + "" : "", mMax > 0 ? mMax + "" : "", mDirectly, keyword), new BaseRequestListener<Team>(getContext(), mLayoutRefresh) {
            @Override
            public void onSuccess(Team result) {
                mDatas.addAll(result.datas);
                mAdapter.isTourist(false);
                mAdapter.notifyDataSetChanged();
                // A page with fewer than 10 items ends load-more. A full page keeps it open even
                // if it was the last page, so the next request returns nothing and ends it then.
                if (result.datas.size() < 10) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // This guard avoids a NaN or infinite value when totalCount is 0. For example, an
                // activeCount of 3 with a totalCount of 12 sets the bar to 25.0.
                if (result.ex.totalCount == 0){
                    progressBar.setProgress((float) 0);
                }else {
                    progressBar.setProgress(result.ex.activeCount * 100.0F / result.ex.totalCount);
                }

            }

            @Override
            public void onError(Throwable e) {
                // The spinner stops and load-more is marked failed, so the adapter can offer a
                // retry. Rows already loaded stay in place.
                mLayoutRefresh.setRefreshing(false);
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        getList(true);
    }

    /**
     * Only action 1 is handled. It replaces mDirectly and keyword but keeps mMin and mMax, then
     * scrolls to the top before reloading from page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMsg(MsgFamily msg) {
        if (msg.getAction() == 1) {
            mDirectly = msg.getDirectly();
            keyword = msg.getKeyword();
            mRvList.scrollToPosition(0);
            getList(true);

        }
    }



    /**
     * Both the filter button and the panel itself toggle the panel.
     */
    @OnClick({R.id.btn_filter,R.id.profit_filterLayuout,R.id.btn_reset_,R.id.btn_ok_})
    public void onViewClicked(View view) {
        HiddenAnimUtils hiddenAnimUtils;
        switch (view.getId()) {
            case R.id.btn_filter:
                // Each click builds a new HiddenAnimUtils with the panel, mView and the display
                // height, then toggles it.
                hiddenAnimUtils = HiddenAnimUtils.newInstance(getActivity(), profit_filterLayuout, mView, getActivity().getWindowManager().getDefaultDisplay().getHeight());
                hiddenAnimUtils.toggle();
                break;
            case R.id.profit_filterLayuout:
                hiddenAnimUtils = HiddenAnimUtils.newInstance(getActivity(), profit_filterLayuout, mView, getActivity().getWindowManager().getDefaultDisplay().getHeight());
                hiddenAnimUtils.toggle();
                break;
            // Reset clears only the inputs. The stored filter fields and the list stay unchanged
            // until OK is pressed.
            case R.id.btn_reset_:
                mEtMin.setText("");
                mEtMax.setText("");
                mCk3.setChecked(false);
                break;
            case R.id.btn_ok_:
                // The bounds are compared only when both fields are non-blank. For example,
                // entering 50 and 20 shows a toast and returns with no field changed and no
                // reload.
                if (!TextUtils.isNull(mEtMin.getText().toString()) && !TextUtils.isNull(mEtMax.getText().toString())) {
                    if (Integer.parseInt(mEtMin.getText().toString()) > Integer.parseInt(mEtMax.getText().toString())) {
                        ToastUtil.success("最小价格不可大于最大价格");
                        return;
                    }
                }

                // An empty field becomes 0, meaning unset. Otherwise the value is scaled by 100,
                // so "12" is stored as 1200.
                if (mEtMin.getText().toString().isEmpty()) {
                    mMin = 0;
                } else {
                    mMin = Integer.parseInt(mEtMin.getText().toString()) * 100;
                }
                if (mEtMax.getText().toString().isEmpty()) {
                    mMax = 0;
                } else {
                    mMax = Integer.parseInt(mEtMax.getText().toString()) * 100;
                }

                if (mCk3.isChecked()) {
                    mDirectly = 1;
                } else {
                    mDirectly = 0;
                }

                // The panel is toggled and the list is reloaded from page 1 with the new filters.
                hiddenAnimUtils = HiddenAnimUtils.newInstance(getActivity(), profit_filterLayuout, mView, getActivity().getWindowManager().getDefaultDisplay().getHeight());
                hiddenAnimUtils.toggle();
                getList(true);
                break;
            default:
                break;
        }
    }


}
