/*
 * Runs the lottery screen: it shows the user's avatar, name and points, loads the prize panel from
 * the intent's serialized "data" extra or from the server, and scrolls a list of recent winners. A
 * draw checks free draws and points, spins LuckyMonkeyPanelView, requests a result, updates the
 * local score or free count, and three seconds later stops the panel on the server's index.
 * Results come back as EventBus messages in updateUserInfo, which shows the result dialog, closes
 * it, or opens the address picker for a physical prize. The picked address becomes an integral
 * order keyed by the stored skuId and drawId. Points are kept on the session user so that later
 * checks see each change.
 */
package com.quasavo.zxyjsc.module.lottery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.address.AddressListActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.IntegralBean;
import com.quasavo.zxyjsc.shared.bean.LotteryBean;
import com.quasavo.zxyjsc.shared.bean.LotteryPrize;
import com.quasavo.zxyjsc.shared.bean.LotteryRecord;
import com.quasavo.zxyjsc.shared.bean.OrderResponse;
import com.quasavo.zxyjsc.shared.bean.SkuAmount;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.component.WinningRecordDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IIntegralService;
import com.quasavo.zxyjsc.shared.service.contract.ILotteryService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.view.AutoScrollList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LotteryActivity extends AppCompatActivity {

    @BindView(R.id.autoScrollList)
    protected AutoScrollList mAutoScrollList;

    @BindView(R.id.tvTips)
    protected TextView tvTips;

    @BindView(R.id.tvFree)
    protected TextView tvFree;

    @BindView(R.id.lucky_panel)
    protected LuckyMonkeyPanelView lucky_panel;

    @BindView(R.id.btn_action)
    protected View btn_action;

    @BindView(R.id.tv_userName)
    protected TextView tv_userName;

    @BindView(R.id.tv_score)
    protected TextView tv_score;

    @BindView(R.id.headIv)
    protected SimpleDraweeView headIv;

    @BindView(R.id.view_content)
    View view_content;

    @BindView(R.id.view_titlebar)
    View view_titlebar;

    /**
     * Created once per activity instance and sent with every integralOrder request from this
     * screen.
     */
    String  token = CommonUtil.UUID();
    /**
     * Null until the intent extra or getLotteryList supplies it; btn_actionClick does nothing
     * while it is null.
     */
    private LotteryBean lotteryBean;
    /**
     * Free draws left today, computed as prizeBean.free minus memberFree; zero or less means each
     * draw costs prizeBean.score points.
     */
    private int freeTime = 0;


     /**
      * Holds the latest result dialog so the tryAgainLottery and getKindLottery events can dismiss
      * it.
      */
     WJDialog wjDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lottery);
        ButterKnife.bind(this);
        // The inset listener and status bar colour calls need API 21, so older devices keep the
        // default layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            initStatuBar();
        }
        // Must be set before getAllHistoryLotteryList, which uses it directly; getMemberScore and
        // getLotteryList create their own service instances.
        mLotteryService = ServiceManager.getInstance().createService(ILotteryService.class);
        getMemberScore();
        getIntentData();
        getAllHistoryLotteryList();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initStatuBar() {
        // Each time insets are applied, the status bar height is pushed into the content margin
        // and the title bar padding, and the default inset handling still runs.
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                setStatuBar(insets.getSystemWindowInsetTop());
                return v.onApplyWindowInsets(insets);
            }
        });
        // These flags make the window draw behind the status bar, so setStatuBar has to push the
        // content down by the inset.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//内容延伸到状态栏下方
        getWindow().setStatusBarColor(0x33000000); // SDK21

    }

    private void setStatuBar(int statuBarHeight) {
        // The cast assumes view_content sits in a FrameLayout and would throw with another parent.
        // Only the top margin changes: a 72px inset gives a 72px top margin and the other sides
        // keep their values.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view_content.getLayoutParams();
        lp.setMargins(lp.leftMargin,statuBarHeight, lp.rightMargin, lp.bottomMargin);
        view_content.setLayoutParams(lp);
        // The title bar takes the height as padding rather than margin, so its background still
        // fills the area under the status bar.
        view_titlebar.setPadding(view_titlebar.getPaddingLeft(),statuBarHeight, view_titlebar.getPaddingRight(),view_titlebar.getPaddingBottom());
    }

    @OnClick(R.id.btn_back)
    void onBack(View view) {
        finish();
    }

    @OnClick(R.id.view_titlebar)
    void onTitleBar(View view)
    {
    }

    private void getIntentData() {
        // A passed-in bean skips the network load; without one, getLotteryList fills the same
        // fields asynchronously.
        lotteryBean = (LotteryBean) getIntent().getSerializableExtra("data");
        if(lotteryBean == null){
            getLotteryList();
        } else{
            if(lotteryBean.lotteryList.size() > 0){
                lucky_panel.setItemViewData(lotteryBean.lotteryList);
            }
            // Example: free 3 and memberFree 1 give 2, so the tip reports 2 free draws left and
            // the button reads free 2 times; memberFree 3 gives 0, and the button shows the point
            // cost instead.
            freeTime = lotteryBean.prizeBean.free - lotteryBean.memberFree;
            tvTips.setText(freeTime <= 0 ?"今天免费抽奖次数已用完":("今天还剩" + freeTime + "次免费次数"));
            tvFree.setText(freeTime <= 0 ?"消耗" + lotteryBean.prizeBean.score + "积分":("免费" + freeTime + "次"));
        }

    }

    private void getMemberScore() {
        // The name falls back to a label built from the invitation code when the nickname is
        // empty.
        FrescoUtil.setImageSmall(headIv, SessionUtil.getInstance().getLoginUser().avatar);
        tv_userName.setText(!TextUtils.isNull(SessionUtil.getInstance().getLoginUser().nickname) ?SessionUtil.getInstance().getLoginUser().nickname : ("用户" + SessionUtil.getInstance().getLoginUser().invitationCode) );
        APIManager.startRequest(ServiceManager.getInstance().createService(IIntegralService.class).getMemberScore(), new BaseRequestListener<IntegralBean>(this) {
            @Override
            public void onSuccess(IntegralBean bean) {
                tv_score.setText( bean.totalScore +"");
                User loginUser = SessionUtil.getInstance().getLoginUser();
                // The server total is copied into the session user because getgetLottery checks
                // points against the session, not the label.
                loginUser.totalScore = bean.totalScore;
                SessionUtil.getInstance().setLoginUser(loginUser);

            }
        });

    }


    @OnClick(R.id.tvRule)
    protected void tvRuleClick(View view) {
        // The link stays highlighted while the rules dialog is open, and the dismiss listener
        // clears the highlight.
        view.setBackgroundColor(0x33FFFFFF);
        WJDialog dialog = new WJDialog(this);
        LotteryRuleView lotteryRuleView = new LotteryRuleView(this);
        dialog.show();
        lotteryRuleView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(lotteryRuleView);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                view.setBackground(null);
            }
        });
    }

    @OnClick(R.id.btn_action)
    protected void btn_actionClick() {
        // Taps are ignored until the lottery bean has loaded and carries a prize id.
        if (lotteryBean == null)
            return;

        if(TextUtils.isNull(lotteryBean.prizeBean.prizeId)){
            return;
        }
        getgetLottery();
    }

    /**
     * Shows the draw result dialog for any prize and re-enables the draw button that getgetLottery
     * disabled; after a successful draw, this is the only place it is re-enabled.
     */
    void NoLottery(LotteryPrize data){
        wjDialog = new WJDialog(this);
        NoLotteryView lotteryRuleView = new NoLotteryView(this);
        lotteryRuleView.setData(data);
        wjDialog.show();
        lotteryRuleView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wjDialog.dismiss();
            }
        });
        wjDialog.setCanceledOnTouchOutside(false);
        wjDialog.setContentView(lotteryRuleView);
        btn_action.setEnabled(true);
    }

    private void getLotteryList() {
        // Passes no context to the listener, unlike getMemberScore; on success it applies the same
        // free draw arithmetic as getIntentData.
        APIManager.startRequest(ServiceManager.getInstance().createService(ILotteryService.class).getLotteryList(), new BaseRequestListener<LotteryBean>(null) {
            @Override
            public void onSuccess(LotteryBean bean) {
                lotteryBean = bean;
                if(bean.lotteryList.size() > 0){
                    lucky_panel.setItemViewData(bean.lotteryList);
                }
                freeTime = bean.prizeBean.free - bean.memberFree;
                tvTips.setText(freeTime <= 0 ?"今天免费抽奖次数已用完":("今天还剩" + freeTime + "次免费次数"));
                tvFree.setText(freeTime <= 0 ?"消耗" + bean.prizeBean.score + "积分":("免费" + freeTime + "次"));

            }
        });

    }

    /**
     * Created in onCreate and shared by the draw and history requests.
     */
    ILotteryService mLotteryService ;
    /**
     * Set from the getKindLottery event and sent as drawId when the prize order is placed.
     */
    String drawId;

    private void getgetLottery() {

        // These checks run only when no free draw is left. Type 0 needs enough points: with 50
        // points and a cost of 100, 50 minus 100 is negative, so the draw is refused. Type 1 is
        // refused outright once free draws are gone, and other types pass through.
        if(freeTime <= 0){
            if(lotteryBean.prizeBean.type == 0 && (SessionUtil.getInstance().getLoginUser().totalScore == 0 || (SessionUtil.getInstance().getLoginUser().totalScore - lotteryBean.prizeBean.score) < 0)){
                ToastUtil.success("积分不足");
                return;
            } else if(lotteryBean.prizeBean.type == 1){
                ToastUtil.success("今日积分抽奖次数已经使用完");
                return;
            }
        }

        // The panel starts spinning before the request. The button stays disabled so a second draw
        // cannot start until the result dialog or an error re-enables it.
        lucky_panel.startGame();
        btn_action.setEnabled(false);
        APIManager.startRequest(mLotteryService.getLottery(lotteryBean.prizeBean.prizeId, lotteryBean.prizeBean.free, lotteryBean.prizeBean.type), new BaseRequestListener<LotteryPrize>(null) {
            @Override
            public void onSuccess(LotteryPrize result) {
                // freeTime still holds the value from before the draw. A paid draw deducts the
                // cost from the session total (300 points minus 100 shows 200), while a free draw
                // decrements freeTime and refreshes both labels.
                if(freeTime <= 0){
                    tv_score.setText((SessionUtil.getInstance().getLoginUser().totalScore - lotteryBean.prizeBean.score) + "");
                    User loginUser = SessionUtil.getInstance().getLoginUser();
                    loginUser.totalScore = loginUser.totalScore - lotteryBean.prizeBean.score ;
                    SessionUtil.getInstance().setLoginUser(loginUser);
                } else{
                    freeTime--;
                    tvTips.setText(freeTime <= 0 ?"今天免费抽奖次数已用完":("今天还剩" + freeTime + "次免费次数"));
                    tvFree.setText(freeTime <= 0 ?"消耗" + lotteryBean.prizeBean.score + "积分":("免费" + freeTime + "次"));
                }


                // The three-second delay lets the spin run before it stops on the server's index
                // and type; lotteryPrize is stored for the getLottery event handler to read.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = new Random().nextInt(8);
                        lucky_panel.tryToStop(result.data.index,  result.data.type, false);
                        lotteryPrize = result;
                    }
                }, 3000L);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the panel stops on a random slot from 0 to 7 through the two-argument
                // tryToStop, and the button is re-enabled.
                int index = new Random().nextInt(8);
                lucky_panel.tryToStop(index,  true);
                btn_action.setEnabled(true);
            }
        });

    }
    /**
     * Last draw result; the getLottery event handler reads its type and integral.
     */
    LotteryPrize lotteryPrize;
    private void getAllHistoryLotteryList() {
        // Requests page 1 with 36 records.
        APIManager.startRequest(mLotteryService.getAllHistoryLotteryList( 1 ,36), new BaseRequestListener<PaginationEntity<LotteryRecord, Object>>(null) {
            @Override
            public void onSuccess(PaginationEntity<LotteryRecord, Object> paginationEntity) {
                // The scrolling list is shown only when there are at least two records; otherwise
                // its visibility stays as the layout sets it.
                if(paginationEntity.list.size() > 1){
                    mAutoScrollList = findViewById(R.id.autoScrollList);
                    mAutoScrollList.setVisibility(View.VISIBLE);
                    mAutoScrollList.initView(paginationEntity.list, 5, 3000,R.layout.layout_historylottery);
                    lotteryRecordList.addAll(paginationEntity.list);
                }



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


    @OnClick(R.id.tvWinningRecord)
    protected void recordClick(View view) {
        view.setBackgroundColor(0x33FFFFFF);

        WinningRecordDialog dialog = new WinningRecordDialog(this);
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                view.setBackground(null);
            }
        });
    }

    private final int sortables = 0;
    /**
     * Collects the records shown in the scrolling list.
     */
    List<LotteryRecord> lotteryRecordList = new ArrayList<>();
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, but unregistering happens only in
        // onDestroy, so this check keeps EventBus from rejecting a second registration.
        if (!EventBus.getDefault().
                isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mAutoScrollList.cancelTimer();
    }

    String skuId;
    /**
     * Delivered on the main thread, so each case can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(EventMessage message) {
        switch (message.getEvent()) {
            case getLottery:
                // For type 3 the prize's integral is added to both the label and the session total
                // (200 plus 50 gives 250) before the result dialog opens.
                if(lotteryPrize.data.type == 3)
                {
                    tv_score.setText((SessionUtil.getInstance().getLoginUser().totalScore + lotteryPrize.data.integral) + "");
                    User loginUser = SessionUtil.getInstance().getLoginUser();
                    loginUser.totalScore = loginUser.totalScore + lotteryPrize.data.integral ;
                    SessionUtil.getInstance().setLoginUser(loginUser);
                }
                NoLottery(lotteryPrize);
                break;
            case tryAgainLottery:
                if(wjDialog !=  null){
                    wjDialog.dismiss();
                }
                break;
            case getKindLottery:
                if(wjDialog !=  null){
                    wjDialog.dismiss();
                }
                 // The event carries the sku id and draw id, kept in fields because the order is
                 // placed only after the address picker returns.
                 skuId = (String) message.getData();
                 drawId = (String) message.getData1();
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("action", "select_address");
                intent.putExtra("from", "lottery");
                // Request code 1 routes the picked address to onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick places no order.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                Address address = (Address)data.getExtras().get("address");
                if(address != null){
                    // Builds an order for one unit of the prize sku, tagged with the draw id and
                    // this screen's token, and sends it as JSON.
                    List<SkuAmount> products = new ArrayList<>();
                    products.add(new SkuAmount(skuId, 1));
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("addressId", address.addressId);
                    map.put("products", products);
                    map.put("orderFrom", 1);
                    map.put("orderType", 3);
                    map.put("drawId", drawId);
                    map.put("remark", "抽奖奖品");

                    APIManager.startRequest(ServiceManager.getInstance().createService(IIntegralService.class).integralOrder(new Gson().toJson(map), token), new BaseRequestListener<OrderResponse>(this) {
                        @Override
                        public void onSuccess(OrderResponse data) {
                            // Posts paySuccess1 so other subscribers can react to the new order.
                            EventBus.getDefault().post(new EventMessage(Event.paySuccess1));
                            ToastUtil.success("领取成功，工作人员将会在7个工作日内发放！");
                        }
                    });
                }
                break;
        }
    }
}
