/*
 * Shows a monthly performance screen built from one team tree result. On the first window focus
 * change the widths of mRl and mGrxf are recorded and getData requests teamtree() from the balance
 * service; on success initPogrrss fills every label and both progress bars. The last entry of
 * getBeans is the top of the team scale: the earlier entries become markers placed across mRl in
 * proportion to it, while personal spending is measured against getConditionMoney. The measuring
 * must come first, because the marker positions divide by mRl_width. Two clickable texts open a
 * report page or a rules dialog, and the header's right icon opens a popup menu.
 */
package cc.fenrenix.code.activity.property;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.bean.TeamTreeBean;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.h5.BridgeGradeActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

public class PerformanceActivity extends BaseActivity {
    @BindView(R.id.lsyb)
    TextView mLsyb;
    @BindView(R.id.progressbar1)
    ProgressBar mProgressbarTd;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.progressbar2)
    ProgressBar mProgressbar_gr;
    @BindView(R.id.maxtx)
    TextView mMaxtx;
    @BindView(R.id.grxs)
    TextView mGrxs;
    @BindView(R.id.zxxs)
    TextView mZxxs;
    @BindView(R.id.tdxs)
    TextView mTdxs;
    @BindView(R.id.grtx)
    TextView mGrtx;
    @BindView(R.id.now)
    TextView mNow;
    @BindView(R.id.tdsm)
    TextView mTdsm;
    @BindView(R.id.grxf)
    TextView mGrxf;
    @BindView(R.id.grxf_sm)
    TextView mGrxfSm;
    @BindView(R.id.guize)
    TextView mGuize;

    /**
     * Passed to the header popup each time it is built.
     */
    boolean hasUnRead = false;//是否有未读的消息
    /**
     * Both stay zero until the first onWindowFocusChanged call stores the laid-out widths.
     */
    private int mRl_width, mgrxf_width;
    /**
     * Created once with the activity and used for the teamtree() request in getData.
     */
    private final IBalanceService mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
        ButterKnife.bind(this);
        // Underlines the text so it reads as a link; its click is handled in onViewClicked.
        mLsyb.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLsyb.getPaint().setAntiAlias(true);
        showHeader("业绩考核", true);
        getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click, anchored below the header's right image and
                // using the current hasUnRead value.
                new MorePop(PerformanceActivity.this, "more", hasUnRead).anchorView(getHeaderLayout().getRightImageView())
                        .gravity(Gravity.BOTTOM)
                        .triangleHeight(8)
                        .triangleWidth(10)
                        .cornerRadius(10)
                        .bubbleColor(Color.parseColor("#FFFFFF"))
                        .showAnim(null)
                        .dismissAnim(null)
                        .dimEnabled(true)
                        .show();
            }
        });
    }

    /**
     * Assumes getBeans() is non-empty and that its last entry is the largest tier, which scales
     * both the markers and the team bar; all arithmetic on the amounts is integer division until
     * the double ratios below.
     */
    private void initPogrrss(TeamTreeBean teamTreeBean) {
        // Integer division, e.g. a top tier of 25,000,000 shows "25w".
        mMaxtx.setText(teamTreeBean.getBeans().get(teamTreeBean.getBeans().size() - 1) / 1000000 + "w");
        // The last tier only sets mMaxtx, so a marker is inflated for every tier except it.
        for (int i = 0; i < teamTreeBean.getBeans().size() - 1; i++) {//团队业绩类型进度条
            View view = LayoutInflater.from(this).inflate(R.layout.progress_set, null);
            LinearLayout ll = view.findViewById(R.id.ll);
            TextView txw = view.findViewById(R.id.txw);
            ViewGroup.LayoutParams params = ll.getLayoutParams();
            // Tiers under 1,000,000 are divided by 1000 and suffixed "k", larger ones by 10000 and
            // "w"; e.g. 500,000 passes 500 to MakemoneyCurrency2.
            if (teamTreeBean.getBeans().get(i) < 1000000) {
                txw.setText(ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getBeans().get(i) / 1000) + "k");
            } else {
                txw.setText(ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getBeans().get(i) / 10000) + "w");
            }
            // The marker width comes from the layout params declared in progress_set and is used
            // to centre the marker on its position.
            int w = params.width;
            int h = params.height;
            mRl.addView(view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
            // Maps the tier onto mRl's width, e.g. tier 5,000,000, top 20,000,000, mRl_width 1000:
            // 20,000,000/100/1000 = 200, 5,000,000/100/200 = 250, so the marker's centre sits a
            // quarter of the way across.
            layoutParams.leftMargin = teamTreeBean.getBeans().get(i) / 100 / (teamTreeBean.getBeans().get(teamTreeBean.getBeans().size() - 1) / 100 / mRl_width) - w / 2;
            layoutParams.topMargin = ll.getTop();
            ll.setLayoutParams(layoutParams);
        }
        mGrxs.setText(ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getMonthMeAchivement()));
        mTdxs.setText(ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getMonthAchivement()));
        mZxxs.setText(ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getMonthOneAchivement()));
        Double d1 = (double) teamTreeBean.getMonthMeAchivement();
        Double d2 = (double) teamTreeBean.getConditionMoney();
        // Personal progress as a truncated percentage, e.g. 3,000 of 10,000 gives 30.
        int bfb = new Double(d1 / d2 * 100).intValue();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mGrxf.getLayoutParams();
        // Below 13% the bar is held at 13 and the label is shifted right by half its width. For
        // example bfb 5 with mRl_width 1000 gives 10*5/2 + width/2 = 25 plus half the label width.
        if (bfb < 13) {
            layoutParams1.leftMargin = mRl_width / 100 * bfb / 2 + mGrxf.getWidth() / 2;
            mProgressbar_gr.setProgress(13);
            mGrxf.setText("¥" + ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getMonthMeAchivement()));
        } else {
            // At 100% or more the label shows a completed text in place of the amount and its
            // margin is fixed at half of mRl_width.
            if (bfb >= 100) {
                mProgressbar_gr.setProgress(bfb);
                layoutParams1.leftMargin = mRl_width / 100 * 100 / 2;
                mGrxf.setText("已完成");
            } else {
                mProgressbar_gr.setProgress(bfb);
                layoutParams1.leftMargin = mRl_width / 100 * bfb / 2;
                mGrxf.setText("¥" + ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getMonthMeAchivement()));
            }
        }
        mGrxfSm.setText("本月个人消费" + ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getMonthMeAchivement()) + "元，个人需消费" + ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getConditionMoney()) + "元可达到激活条件");
        layoutParams1.topMargin = mGrxf.getTop();
        mGrxf.setLayoutParams(layoutParams1);

        // The condition amount divided by 100, shown as a plain integer.
        mGrtx.setText("" + teamTreeBean.getConditionMoney() / 100);

        Double d3 = (double) teamTreeBean.getMonthAchivement();
        Double d4 = (double) teamTreeBean.getBeans().get(teamTreeBean.getBeans().size() - 1);
        int bfb2 = 0;

        // Any positive share under 1% is shown as 1 so the bar is not empty. For example 50,000 of
        // 20,000,000 is 0.25%, so the bar shows 1. Otherwise the percentage is truncated.
        if (d3 / d4 * 100 > 0 && d3 / d4 * 100 < 1) {
            mProgressbarTd.setProgress(1);
        } else {
            bfb2 = new Double(d3 / d4 * 100).intValue();
            mProgressbarTd.setProgress(bfb2);
        }
        String chaju = "";
        // The shortfall sentence is added only while the team amount is below the top tier; it
        // subtracts getMonthAchivement from getTramMoney.
        if (!(d3 / d4 >= 1)) {
            chaju = "还差" + ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getTramMoney() - teamTreeBean.getMonthAchivement()) + "元销售额可进入下一个销售档，";
        }
        mNow.setText("当前¥" + ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getMonthAchivement()));
        mTdsm.setText("您已达成" + ConvertUtil.MakemoneyCurrency2(this, teamTreeBean.getMonthAchivement()) + "元团队销售额，" + chaju + "可获得“（我的团队销售额-下属团队销售额）*2%”作为奖励，继续加油！");
    }

    /**
     * isRefresh2 true skips the base listener's onStart. A null result is ignored, and errors and
     * completion are left to the base listener.
     */
    private void getData(boolean isRefresh2) {
        APIManager.startRequest(mBalanceService.teamtree(), new BaseRequestListener<TeamTreeBean>(this) {
            @Override
            public void onStart() {
                if (!isRefresh2) super.onStart();
            }

            @Override
            public void onSuccess(TeamTreeBean result) {
                if (result == null) return;
                initPogrrss(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Makes the width capture and the first request run only once, on the first focus change
     * whether focus was gained or lost.
     */
    private boolean mFirstFocsu = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mFirstFocsu) {
            mFirstFocsu = false;
            mRl_width = mRl.getWidth();
            mgrxf_width = mGrxf.getWidth();
            // Logs both the laid-out width and the measured width of mRl.
            Log.e("mRl", "onWindowFocusChanged: " + mRl.getWidth() + "," + mGrxf.getWidth());
            Log.e("mRl", "onWindowFocusChanged: " + mRl.getMeasuredWidth() + "," + mGrxf.getWidth());
            getData(false);
        }
    }

    /**
     * Shows the given text in a dialog using the zxd_alter_performance layout. The transparent
     * window background lets that layout's own background show, and its bt view closes the dialog.
     */
    public void Popup(String string) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        Window window = builder.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        View v = LayoutInflater.from(this).inflate(R.layout.zxd_alter_performance, null);
        TextView bt = v.findViewById(R.id.bt);
        TextView tetle = v.findViewById(R.id.tetle);
        tetle.setTextSize(12);
        tetle.setText(string);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.setView(v);
        builder.show();
    }

    /**
     * lsyb opens BridgeGradeActivity with a fixed report address in the "url" extra. guize shows
     * the sales rules text through Popup.
     */
    @OnClick({R.id.lsyb, R.id.guize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lsyb:
                Intent intent = new Intent(this, BridgeGradeActivity.class);
                intent.putExtra("url", "https://m.mall.example/profit/monthlyReport?interTerminal=1");
                startActivity(intent);
                break;
            case R.id.guize:
                Popup("1、有那些订单或金额不计入【当月销售额】？ \n" +
                        "   ①、含订单类型【新人专享、宣传物料、赠品、免费领、淘宝、天猫等第三方平台订单】不会计入当月销售额；\n" +
                        "   ②、退款/退货完成、订单不计入当月销售额； \n" +
                        "   ③、预售、春节假期订单会相应作出推后调整，可能会造成部分订单数据跨月计算情况； \n" +
                        "   ④、订单所产生的运费不会计入当月销售额，实际销售额计算方法【实际销售额=实际支付金额-运费】； \n" +
                        "2、需完成【当月考核进度】的当月个人消费条件才能激活当月团队销售佣金分成。 " +
                        "3、怎样计算【实际团队销售额】或单笔订单佣金比例？ \n" +
                        "   ①、当月团队实际销售额计算方法【实际当月团队销售额=团队销售额-下属团队销售额】；\n" +
                        "   ②、所显示的当月实时数据仅供参考，最终实际数据以次月20日系统生成的月报结果为准【注：最终以单笔订单动态比例来计算，汇总数为个人实际佣金】； \n" +
                        "   ③、核对单笔佣金比例请前往历史月报页面点击右上角“筛选”按钮，可根据用户信息及月份查询团队内用户的订单对应佣金比例。");

        }
    }
}
