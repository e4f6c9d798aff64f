/*
 * Drives a daily check-in page. onCreate binds views and sets up a header holder flagged as a sign
 * page. It then starts a rolling winner-notice loop and fetches the check-in info. When that info
 * arrives it is stored in mSignActivityInfo, which the rule dialog depends on. The same info feeds
 * the header, the streak text, the day grid and the reminder check box, and if it lists awards a
 * coupon dialog opens first. Both the header's switch and the check box send the same reminder
 * update, type 20. The notice loop chains background threads and award-member requests until the
 * page is destroyed.
 */
package com.quasavo.zxyjsc.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.adapter.HomePagerAdapter;
import cc.fenrenix.code.bean.PageInfoBean;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.adapter.SignDayAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.AwardMember;
import com.quasavo.zxyjsc.shared.bean.Awards;
import com.quasavo.zxyjsc.shared.bean.SignActivityInfo;
import com.quasavo.zxyjsc.shared.common.SignCouponView;
import com.quasavo.zxyjsc.shared.common.SignRuleView;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.view.DensityUtil;
import com.quasavo.zxyjsc.shared.view.TSnackbar2;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseActivity {

    /**
     * Created once and reattached by initSignDay when data arrives; it holds one Boolean per cycle
     * day.
     */
    private SignDayAdapter mAdapter = new SignDayAdapter();
    /**
     * Created with the activity and shared by every request on this page.
     */
    IUserService service = ServiceManager.getInstance().createService(IUserService.class);
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvDay)
    TextView tvDay;

    @BindView(R.id.sign_check)
    CheckBox sign_check;

    /**
     * Holds the latest notice thread, which is the one onDestroy interrupts.
     */
    private Thread mThread;

    /**
     * Null until getSignInfo succeeds; showRule refuses to open a dialog while it is null.
     */
    private SignActivityInfo mSignActivityInfo;
    private HomePagerAdapter.PagerHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_fragment_page_sign);
        ButterKnife.bind(this);
        showHeader("邀你打卡领好礼", true);
        // Must exist before loadPageConfig and the sign-info callback, since both call into it.
        mHolder = new HomePagerAdapter.PagerHolder(mBaseContentLayout);
        loadPageConfig();
        awardMemberList(true);
        initData();
    }

    /**
     * Sends reminder type 20 with status 1 for on or 0 for off, and shows a toast only when the
     * request succeeds.
     */
    private void messagePush(int status) {
        APIManager.startRequest(service.updateMessagePush(20, status), new BaseRequestListener<Object>(null) {
            @Override
            public void onSuccess(Object entity) {
                ToastUtil.success("设置成功");

            }
        });
    }

    private void initData() {
        APIManager.startRequest(service.getSignInfo(), new BaseRequestListener<SignActivityInfo>(null) {

            @Override
            public void onSuccess(SignActivityInfo entity) {
                mSignActivityInfo = entity;
                // The coupon dialog opens only when the award list is non-null and non-empty.
                if (entity.awards != null && entity.awards.size() > 0) {
                    showCoupon(entity);
                }
                // Header switch changes go through the same reminder update as the check box.
                mHolder.setHeaderData(entity, (compoundButton, b) -> {
                    messagePush(b ? 1 : 0);
                });
                setData(entity);
            }
        });
    }


    private void setData(SignActivityInfo entity) {
        // dayIndex is inserted into HTML markup, so a dayIndex of 3 renders the count 3 in red.
        tvDay.setText(Html.fromHtml(String.format("已连续打卡 <font color =\"#FF0000\">%s </font> 天", entity.dayIndex)));
        initSignDay(entity.cycleDays, entity.dayIndex);
        // The saved status is applied before the listener is attached, so restoring it does not
        // send an update.
        sign_check.setChecked(entity.noticeStatus == 1);
        sign_check.setOnCheckedChangeListener((compoundButton1, b) -> {
            messagePush(b ? 1 : 0);

        });
    }

    /**
     * Tapping share opens the QR code page and dismisses the dialog; the content view is set after
     * show.
     */
    private void showCoupon(SignActivityInfo entity) {
        WJDialog dialog = new WJDialog(this);
        SignCouponView v = new SignCouponView(this);
        dialog.show();
        v.setShareClickListener(v1 -> {
            Intent intent = new Intent(SignActivity.this, QRCode2Activity.class);
            startActivity(intent);
            dialog.dismiss();
        });
        v.setData(entity.awards);
        v.setOnItemClickListener((adapter, view, position) -> {
            // After a successful claim, receive replaces the list with the claimed award alone, so
            // the next tap lands in this one-item branch and opens the awards list.
            if(adapter.getData().size() == 1) {
                Intent intent = new Intent(SignActivity.this, SignAwardsListActivity.class);
                startActivity(intent);
            }else {
                Awards awards = entity.awards.get(position);
                receive(entity.signInLogId, awards,dialog,v);
            }

        });
        dialog.setContentView(v);
    }

    /**
     * On success the dialog stays open and shows only the claimed award; a failed request changes
     * nothing here.
     */
    private void receive(long signInLogId, Awards awards,WJDialog dialog,SignCouponView v) {
        APIManager.startRequest(service.signReceive(signInLogId, awards.id), new BaseRequestListener<Object>(null) {
            @Override
            public void onSuccess(Object entity) {
                List<Awards> List = new ArrayList<>();
                List.add(awards);
                v.setData(List);
                ToastUtil.success("领取成功，请到“我的奖励”中查看");

            }
        });
    }

    @OnClick(R.id.tvRule)
    protected void showRule() {
        // Prevents opening the rule dialog before getSignInfo has returned.
        if (mSignActivityInfo == null) {
            ToastUtil.error("数据正在加载。。。");
            return;
        }
        WJDialog cDialog = new WJDialog(this);
        SignRuleView view = new SignRuleView(this);
        cDialog.show();
        view.setCloseClickListener(v -> {
            cDialog.dismiss();
        });
        view.setData(mSignActivityInfo.rules);
        cDialog.setContentView(view);
    }

    @OnClick(R.id.tvReward)
    protected void awards() {
        Intent intent = new Intent(SignActivity.this, SignAwardsListActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a seven-column grid with one cell per cycle day, marking the first dayIndex cells as
     * signed. For example, cycleDays 7 and dayIndex 3 yield true, true, true, false, false, false,
     * false. A zero or negative cycleDays gives an empty grid, and a dayIndex above cycleDays
     * marks every cell.
     */
    private void initSignDay(int cycleDays, int dayIndex) {


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        List<Boolean> data = new ArrayList<>();

        for (int i = 0; i < cycleDays; i++) {
            boolean isSign = i < dayIndex;
            data.add(isSign);
        }

        mAdapter.setNewData(data);
    }

    /**
     * Only the call from onCreate passes true and shows its winner at once. Later calls hand the
     * entity to the next thread, which shows it after its delay.
     */
    private void awardMemberList(boolean isFirst) {
        APIManager.startRequest(service.awardMember(), new BaseRequestListener<AwardMember>(null) {

            @Override
            public void onSuccess(AwardMember entity) {
                if (isFirst) {
                    showTSnack(SignActivity.this, String.format("  恭喜%s获得奖励", entity.phone));
                }
                showToast(entity);
            }
        });

    }

    // Shows the award notice again after 10 seconds, then fetches the next award member
    private void showToast(AwardMember entity) {
        // Each cycle starts a new thread, and every fetch it triggers schedules the next cycle, so
        // notices repeat every 10 seconds until the page is destroyed.
        mThread = new Thread(() -> {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Needed because an interrupt only cuts the sleep short. Without this check, an
            // interrupted thread would still post a notice and start another request.
            if (isDestroyed()) return;
            runOnUiThread(() -> showTSnack(SignActivity.this, String.format("  恭喜%s获得奖励", entity.phone)));
            awardMemberList(false);
        });
        mThread.start();
    }

    /**
     * Static, so any activity can show a notice over the root of its content view. The minimum
     * height is half the screen height in pixels minus 450; a 1920-pixel screen gives 960 − 450 =
     * 510.
     */
    public static void showTSnack(Activity activity, String msg) {
        final TSnackbar2 snackbar = TSnackbar2.make((ViewGroup) activity.findViewById(android.R.id.content)
                .getRootView(), msg, -1, null);
        snackbar.setMinHeight(DensityUtil.getScreenHeight(activity) / 2 - 450, DensityUtil.dip2px(activity, 5));
        snackbar.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every observer registered on the holder's observable.
        mHolder.mObservable.deleteObservers();
        JCVideoPlayer.releaseAllVideos();
        // Interrupting ends the current sleep early, and the isDestroyed check then stops the
        // chain.
        if (mThread != null) mThread.interrupt();
    }
    /**
     * Marks the page config as a sign page and hands it to the holder with index 0.
     */
    private void loadPageConfig() {
        PageInfoBean bean = new PageInfoBean();
        bean.isSign = true;
        mHolder.init(bean, 0);
    }
}
