/*
 * Shows a paged list of balance records with a slide-out filter panel for category, shop and date
 * range. The filters live in a map that onOk rebuilds from the picked state. nextPage serializes
 * that map to JSON with Gson and sends it through the balance service, 15 rows per page, and the
 * response fills the list adapter and the summary line. mPosition holds the category being picked
 * and mOldPosition the one last confirmed by a successful response, so reopening the panel or a
 * failed request can roll the grid back.
 */
package cc.fenrenix.code.fragment.property;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.profit.ProfitAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.CommonExtra;
import com.quasavo.zxyjsc.shared.bean.Profit;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.HiddenAnimUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DetailFragment extends BaseFragment implements PageManager.RequestListener {

    /**
     * The filter panel itself. Its visibility decides in onFilter whether an unconfirmed category
     * pick is rolled back.
     */
    @BindView(R.id.profit_filterLayuout)
    protected View profit_filterLayuout;
    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.noDataLayout)
    protected View mNoDataLayout;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.btn_filter)
    TextView btn_filter;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    private ProfitAdapter mProfitAdapter;
    private IBalanceService mBalanceService;
    private PageManager mPageManager;

    /**
     * Display labels for the category grid. Each index pairs with the key at the same index in
     * mApiDatas, so both arrays must keep the same length and order.
     */
    private final String[] mVals = {"全部", "抽奖", "退款", "兑换", "转赠", "充值","支付","收获","待收获","其他"};
    /**
     * Keys put into the request map. onOk sets exactly one of them to true, the one at mPosition.
     */
    private final String[] mApiDatas = {"all", "luckDraw", "refund", "putForward","transfer","recharge","pay","harvest","unharvest","other"};
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.zx)
    TextView mZx;
    @BindView(R.id.zxisFlag)
    ImageView mZxisFlag;
    @BindView(R.id.taobao)
    TextView mTaobao;
    @BindView(R.id.taobaoisFlag)
    ImageView mTaobaoisFlag;
    @BindView(R.id.opendate)
    TextView mOpendate;
    @BindView(R.id.enddate)
    TextView mEnddate;
    /**
     * Filter sent by nextPage. It starts with only "all" true and is replaced wholesale by onOk.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Index of the category being picked in the grid, or -1 when none is picked. convert
     * highlights the cell whose position equals it.
     */
    int mPosition = -1;
    /**
     * Category index in force after the last successful response, used to undo picks that were
     * never confirmed.
     */
    int mOldPosition = -1;
    boolean isOk = false;
    /**
     * Holds an empty string, "zx" or "tb". When it is not empty, onOk adds it to the map as a key
     * with value true.
     */
    String shopState = "";
    /**
     * creatdate and enddate hold the DateUtils.toDate text sent as startDate and endDate. creat
     * and end hold the DateUtils.DateToStr text of the same picks and are used only for the order
     * check in changeDate.
     */
    private String creatdate="";
    private String enddate="";
    private String creat="";
    private String end="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_property_detail,
                container,
                false
        );
        ButterKnife.bind(this, view);
        mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        mProfitAdapter = new ProfitAdapter(getActivity());
        mRecyclerView.setAdapter(mProfitAdapter);

        //创建分页管理器
        try {
            // The manager is given this fragment as its request listener, so its paging calls come
            // back into nextPage.
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(getActivity());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }

        // Initial filter: of the ten category keys only "all" maps to true, and there are no shop
        // or date entries yet.
        for (int i=0;i<mApiDatas.length;i++){
            map.put(mApiDatas[i],i==0);
        }

        ToastUtil.showLoading(getActivity());

        // Loads the first page with the initial map before the category grid is built.
        mPageManager.onRefresh();
        //分类
        setTabSortLayout();

        return view;

    }

    @OnClick({R.id.btn_filter,R.id.profit_filterLayuout})
    void onFilter(View v){
        // Both the filter button and a tap on the panel toggle the panel with a slide animation
        // sized to the screen height.
        HiddenAnimUtils.newInstance(getActivity(), profit_filterLayuout, view, getActivity().getWindowManager().getDefaultDisplay().getHeight())
                .toggle();
        btn_filter.setSelected(!btn_filter.isSelected());
        // If the panel reports VISIBLE here and the grid holds an unconfirmed pick, the pick falls
        // back to the last confirmed category and the grid is redrawn. For example, with 2
        // confirmed and 5 picked, reopening the panel shows 2 again.
        if (profit_filterLayuout.getVisibility()==View.VISIBLE){
            if (mPosition!=mOldPosition){
                mPosition=mOldPosition;
                recyclerview.getAdapter().notifyDataSetChanged();
            }
        }

    }
    @OnClick(R.id.btn_ok)
    void onOk(View v){
        btn_filter.setSelected(false);
        HiddenAnimUtils.newInstance(getActivity(), profit_filterLayuout, view, getActivity().getWindowManager().getDefaultDisplay().getHeight())
                .toggle();
        // With no category picked the panel only closes and no request goes out, so shop and date
        // choices on their own are not sent.
        if (mPosition==-1)return;
        // The map is rebuilt from scratch so keys from an earlier confirm do not linger. For
        // example, mPosition 2 with shop "zx" gives refund true, the other nine keys false, zx
        // true, plus startDate and endDate. Dates that were never picked are sent as empty
        // strings.
        map=new HashMap<>();
        for (int i=0;i<mApiDatas.length;i++){
            map.put(mApiDatas[i],i==mPosition);
        }
        if (!shopState.isEmpty()){
            map.put(shopState,true);
        }
        map.put("startDate",creatdate);
        map.put("endDate",enddate);
        // Always requests page 1, which makes onSuccess clear the old rows before adding the new
        // ones.
        nextPage(1);
    }
    @OnClick(R.id.btn_reset)
    void onReset(View v){
        // Clears only the picks and the on-screen labels. The map is untouched and no request is
        // sent, so the list keeps its current filter until the next confirm.
        isOk=false;
        mPosition=-1;
        recyclerview.getAdapter().notifyDataSetChanged();
        shopState="";
        mZx.setSelected(false);
        mTaobao.setSelected(false);
        mZxisFlag.setVisibility(View.GONE);
        mTaobaoisFlag.setVisibility(View.GONE);
        creatdate="";enddate="";
        creat="";end="";
        mOpendate.setText("开始时间");
        mEnddate.setText("结束时间");
    }


    /**
     * Builds the three-column category grid from mVals. Selection is drawn purely from mPosition,
     * so every change to mPosition must be followed by notifyDataSetChanged on this adapter, as
     * onFilter, onReset and onError do.
     */
    private void setTabSortLayout() {
        BaseQuickAdapter mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_profit_filter, Arrays.asList(mVals)) {

            @Override
            protected void convert(final BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_tag, item);
                holder.setVisible(R.id.isFlag, mPosition == holder.getPosition());
                holder.getView(R.id.tv_tag).setSelected(mPosition == holder.getPosition());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only records the index and redraws every cell so the previous
                        // highlight clears. Nothing is sent until onOk.
                        mPosition = holder.getPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    public void nextPage(int page) {

        Log.e("请求数据", "" + new Gson().toJson(map));
        // The whole filter map goes as one JSON string, with a fixed page size of 15.
        APIManager.startRequest(
                mBalanceService.getProfitListSort(page, 15,new Gson().toJson(map)),
                new BaseRequestListener<PaginationEntity<Profit, CommonExtra>>(getActivity()) {
                    @Override
                    public void onSuccess(PaginationEntity<Profit, CommonExtra> result) {
                        // Rows are replaced on the first page or during a pull-to-refresh, and
                        // appended otherwise.
                        if (page == 1 || mRefreshLayout.isRefreshing()) {
                            mProfitAdapter.getItems().clear();
                        }
                        mPageManager.setLoading(false);
                        mPageManager.setTotalPage(result.totalPage);
                        mProfitAdapter.setHeaderData(null);
                        mProfitAdapter.addItems(result.list);

                        // The empty-state view depends only on this page's list, so an empty later
                        // page shows it even when earlier rows are on screen.
                        mNoDataLayout.setVisibility(result.list.size() > 0 ? View.GONE : View.VISIBLE);
                        isOk=true;
                        // Marks the current pick as confirmed so later rollbacks return to it.
                        mOldPosition=mPosition;
                        // Both amounts come from result.ex, pass through ConvertUtil.cent2yuan and
                        // are printed with two decimals.
                        tv_money.setText(String.format("消耗：%.2f    收获：%.2f", ConvertUtil.cent2yuan(result.ex.currMonthPayMoney), ConvertUtil.cent2yuan(result.ex.currMonthProfitMoney)));
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mPageManager.setLoading(false);
                        mRefreshLayout.setRefreshing(false);
                        isOk=false;
                        // On failure the grid returns to the last confirmed category, so the
                        // highlight matches the rows still shown.
                        mPosition=mOldPosition;
                        recyclerview.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the refresh spinner once the request finishes.
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @OnClick(R.id.property_alter)
    public void onViewClicked() {
        Log.e("property_alter", "property_alter");
        Popup();
    }

    /**
     * Shows an explanatory dialog with a transparent window background. The iknow view in its
     * layout dismisses it.
     */
    public void Popup() {


        final AlertDialog dialogBuilder = new AlertDialog.Builder(getContext()).create();
        dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popup = inflater.inflate(R.layout.property_alert_detail, null);
        TextView tv = popup.findViewById(R.id.iknow);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setView(popup);
        dialogBuilder.show();


    }

    @OnClick({R.id.zx, R.id.taobao, R.id.opendate, R.id.enddate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zx:
                mZx.setSelected(true);
                mZxisFlag.setVisibility(View.VISIBLE);
                mTaobao.setSelected(false);
                mTaobaoisFlag.setVisibility(View.GONE);
                shopState = "zx";
                break;
            case R.id.taobao:
                mZx.setSelected(false);
                mTaobao.setSelected(true);
                mZxisFlag.setVisibility(View.GONE);
                mTaobaoisFlag.setVisibility(View.VISIBLE);
                shopState = "tb";
                break;
            case R.id.opendate:
                changeDate(1);
                break;
            case R.id.enddate:
                changeDate(2);
                break;
        }
    }

    /**
     * Opens a year-month-day picker limited to five years either way and stores the pick as the
     * start date when i is 1 or the end date when i is 2.
     */
    private void changeDate(final int i) {
        DatePickDialog dialog = new DatePickDialog(getContext());
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (i == 1) {
                    // A new start is checked against the saved end only when an end exists. A true
                    // result from DateUtils.TimeCompare rejects the pick with a toast and keeps
                    // the old value.
                    if (!enddate.isEmpty() && DateUtils.TimeCompare(DateUtils.DateToStr(date), end)) {
                        ToastUtil.success("结束时间不能小于开始时间");
                        return;
                    } else {
                        // The sent text and the comparison text are stored together so that the
                        // two stay in step.
                        creatdate=DateUtils.toDate(date.getTime()+"");
                        creat=DateUtils.DateToStr(date);
                        mOpendate.setText(creatdate);
                    }
                }
                if (i == 2) {
                    // Applies the same check to a new end against the saved start, passing the
                    // start first as above.
                    if (!creatdate.isEmpty()&&DateUtils.TimeCompare(creat,DateUtils.DateToStr(date))) {
                        ToastUtil.success("结束时间不能小于开始时间");
                        return;
                    } else {
                        enddate=DateUtils.toDate(date.getTime()+"");
                        end=DateUtils.DateToStr(date);
                        mEnddate.setText(enddate);
                    }
                }
            }
        });
        dialog.show();
    }
}
