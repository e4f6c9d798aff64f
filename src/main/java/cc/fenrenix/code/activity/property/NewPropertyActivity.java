/*
 * Shows the signed-in user's account balances, monthly performance figures, a data-update time and
 * one promotional banner. onCreate binds the views and then starts the banner request and two data
 * requests. A successful account response fills the text views and is kept in the static sResult,
 * which click handling requires before it does anything. Action buttons open
 * PropertyActionActivity with a title and a fragment class, but only if checks on the login user's
 * freeze type, grade, verification status and store flag pass. Info rows and the unearned-income
 * icon open a dialog with an explanation.
 */
package cc.fenrenix.code.activity.property;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.bean.PropertBean;
import cc.fenrenix.code.fragment.property.DetailFragment;
import cc.fenrenix.view.DrawableCheckedTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.deal.DealFirstFragment;
import com.quasavo.zxyjsc.module.transfer.StepFirstFragment;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.EventlistBean;
import com.quasavo.zxyjsc.shared.bean.LoginBanner2;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.JsonUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;

public class NewPropertyActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.btn_convert)
    TextView mBtnConvert;
    @BindView(R.id.btn_transfer)
    TextView mBtnTransfer;
    @BindView(R.id.btn_detail)
    TextView mBtnDetail;
    @BindView(R.id.availableMoney)
    TextView mAvailableMoney;
    @BindView(R.id.profitSumMoney)
    TextView mProfitSumMoney;
    @BindView(R.id.freezeSumMoney)
    TextView mFreezeSumMoney;
    @BindView(R.id.yest)
    TextView mYest;
    @BindView(R.id.month)
    TextView mMonth;
    @BindView(R.id.data)
    TextView mData;
    @BindView(R.id.ygsy)
    ImageView mYgsy;
    @BindView(R.id.img_protocol)
    ImageView img_protocol;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;

    @BindView(R.id.waitget_rr)
    RelativeLayout mWaitgetRr;
    private final IBalanceService mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
    /**
     * Static, so it outlives this activity and is shared by every instance in the process. A new
     * instance can see an earlier account result until its own request succeeds. It is only
     * written in getData's success callback.
     */
    public static PropertBean sResult;
    @BindView(R.id.headerTitleTv)
    DrawableCheckedTextView mHeaderTitleTv;
    @BindView(R.id.lsyb)
    TextView lsyb;

    @BindView(R.id.tv_team_performance)
    TextView tv_team_performance;
    @BindView(R.id.tv_vip_performance)
    TextView tv_vip_performance;
    @BindView(R.id.tv_my_performance)
    TextView tv_my_performance;
    @BindView(R.id.tv_famoly_performance)
    TextView tv_famoly_performance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_property);
        ButterKnife.bind(this);
        // Must be assigned before getBanner runs on the next lines, because getBanner reads
        // mCircleService to build its request.
        mCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        setUI();
        getBanner();
        // Passes false, so the base listener's start handling runs for this first load.
        getData(false);
        // ORs in the underline flag so the paint flags already set on the view are kept.
        lsyb.setPaintFlags(lsyb.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setUI() {
        SessionUtil instance = SessionUtil.getInstance();
        User user = instance.getLoginUser();

    }

    /**
     * Every amount arrives in cents. Each is converted with cent2yuan, turned into a string and
     * passed through getNoZero before display. The performance views read these fields:
     * monthMeSumMoney for the user's own figure, oneTotalMoney for the family figure,
     * monthTotalSumMoney for the team figure and monthProfitChainMoney for the VIP figure.
     */
    private void setData(PropertBean propertBean) {
        mAvailableMoney.setText(ConvertUtil.getNoZero(ConvertUtil.cent2yuan(propertBean.availableMoney) + ""));
        mProfitSumMoney.setText(ConvertUtil.getNoZero(ConvertUtil.cent2yuan(propertBean.profitSumMoney) + ""));
        mFreezeSumMoney.setText(ConvertUtil.getNoZero(ConvertUtil.cent2yuan(propertBean.freezeSumMoney) + ""));
        // setRed colours from index 2 to the end, so the two-character label stays in the default
        // colour. For "昨日 +1.5", which has 7 characters, the span covers indices 2 to 7, " +1.5".
        mYest.setText(setRed("昨日 +" + ConvertUtil.getNoZero(ConvertUtil.cent2yuan(propertBean.yesterdayProfitMoney) + "")));
        mMonth.setText(setRed("本月 +" + ConvertUtil.getNoZero(ConvertUtil.cent2yuan(propertBean.freezeSumMonthMoney) + "")));
        tv_my_performance.setText(ConvertUtil.getNoZero(ConvertUtil.cent2yuan(propertBean.monthMeSumMoney) + ""));
        tv_famoly_performance.setText(ConvertUtil.getNoZero(ConvertUtil.cent2yuan(propertBean.oneTotalMoney) + ""));
        tv_team_performance.setText(ConvertUtil.getNoZero(ConvertUtil.cent2yuan(propertBean.monthTotalSumMoney) + ""));
        tv_vip_performance.setText(ConvertUtil.getNoZero(ConvertUtil.cent2yuan(propertBean.monthProfitChainMoney) + ""));
    }

    /**
     * The input needs at least two characters. A shorter string makes the span start greater than
     * its end, and setSpan then throws.
     */
    public SpannableStringBuilder setRed(String str) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(str);
        style.setSpan(new ForegroundColorSpan(Color.RED), 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
    /**
     * isRefresh only decides whether the base listener's onStart runs. The account request and the
     * update-time request are independent and may finish in either order.
     */
    private void getData(boolean isRefresh) {
        APIManager.startRequest(mBalanceService.account(), new BaseRequestListener<PropertBean>(this) {
            @Override
            public void onStart() {
                if (!isRefresh) {
                    super.onStart();
                }
            }

            @Override
            public void onSuccess(PropertBean propertBean) {

                // A null body leaves the views and sResult as they were.
                if (propertBean == null) {
                    return;
                }
                setData(propertBean);
                // Stored after the views are filled. From then on onViewClicked stops rejecting
                // clicks.
                sResult = propertBean;
            }
        });
        IProductService productService = ServiceManager.getInstance().createService(IProductService.class);
        CompositeDisposable mDisposable = new CompositeDisposable();
        // Runs the request on a new thread and delivers the result on the main thread, because
        // mData is a view and must be updated there.
        mDisposable.add(productService.getBaseDate().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The update time is shown only for code 0 with non-null data. Any other
                    // response leaves mData unchanged.
                    if (result != null && result.data != null && result.code == 0) {
                        Log.e("yyy", new Gson().toJson(result));
                        mData.setText("更新时间  " + result.data);
                    }

                }, throwable -> {
                    // Only a ConnectException shows a message. Every other error is dropped after
                    // the loading indicator is hidden.
                    ToastUtil.hideLoading();
                    if (throwable instanceof ConnectException) {
                        ToastUtil.error("当前网络不可用，请检查您的网络连接");
                    }
                }));
    }

    /**
     * Holds the text of the most recent info dialog. It is overwritten on each info-row click.
     */
    private String title;

    @OnClick({R.id.back, R.id.lsyb, R.id.btn_convert, R.id.btn_transfer, R.id.waitget_rr,
            R.id.btn_detail, R.id.my_performance_rr, R.id.team_performance_rr,R.id.ygsy,
            R.id.vip_performance_rr,R.id.famoly_performance_rr})
    public void onViewClicked(View view) {
        // Every action screen gets the same two extras: "key_title" with a display title and
        // "key_fragment" with a fragment Class, which is passed as a Serializable.
        Intent intent = new Intent(this, PropertyActionActivity.class);
        // This check runs before the switch, so while sResult is null every listed view, the back
        // button included, only shows the toast.
        if (sResult == null){
            ToastUtil.success("数据出错！");
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_convert:
                User loginUser = SessionUtil.getInstance().getLoginUser();
                // A freeze type of 4 blocks conversion before the grade is checked.
                if(loginUser.freezeType==4){
                    Toast.makeText(this,"您的账户零钱已被冻结,无法进行兑换",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Grades above 2 open the conversion screen. Grade 2 or lower gets the upgrade
                // prompt from Popup() instead.
                if (loginUser.grade>2) {
                    intent.putExtra("key_title", "兑换");
                    intent.putExtra("key_fragment", DealFirstFragment.class);
                    startActivity(intent);
                }else {
                    Popup();
                }
                break;
            case R.id.btn_detail:
                intent.putExtra("key_title", "明细");
                intent.putExtra("key_fragment", DetailFragment.class);
                startActivity(intent);
                break;
            case R.id.lsyb:
                intent.putExtra("key_title", "历史月报");
                intent.putExtra("key_fragment", MonthlyReportFragment.class);
                startActivity(intent);
                break;

            case R.id.btn_transfer:
                loginUser = SessionUtil.getInstance().getLoginUser();
                // Transfer needs authStatus 2 and a non-empty identity card and user name. If any
                // of these fails, only the verification dialog appears. The return here has the
                // same effect as break.
                if (loginUser.authStatus!=2||TextUtils.isNull(loginUser.identityCard)
                        ||TextUtils.isNull(loginUser.userName)){
                    WJDialog wjDialog = new WJDialog(this);
                    wjDialog.show();
                    wjDialog.setContentText("您未进行实名认证\n无法转赠");
                    return;
                }
                // The freeze check and then the store check run in that order, and either one
                // stops the transfer. The store check sits on the same line as this block's
                // closing brace but is a separate statement.
                if (loginUser.freezeType==4){
                    Toast.makeText(this,"您的账户零钱已被冻结,无法进行转赠",Toast.LENGTH_SHORT).show();
                    break;

                }   if (loginUser.isStore  ==1 ){
                    Toast.makeText(this,"当前账号为商家,无法使用转赠功能",Toast.LENGTH_SHORT).show();
                    break;
                }
                intent.putExtra("key_title", "转赠");
                intent.putExtra("key_fragment", StepFirstFragment.class);
                startActivity(intent);
                break;
            // Each info row only sets title and opens the shared explanation dialog. No screen is
            // started.
            case R.id.team_performance_rr:
                title = "本月内有效订单（自购+团队粉丝）的业绩汇总。";
                Popup(title);
                break;
            case R.id.vip_performance_rr:
                title = "本月内有效订单（自购+联创粉丝）的业绩汇总。";
                Popup( title);

                break;
            case R.id.my_performance_rr:
                title = "本月内有效订单（自购）的业绩汇总。";
                Popup(title);
                break;
            case R.id.famoly_performance_rr:
                title = "本月内有效订单（直推）的业绩汇总。";
                Popup(title);
                break;
            case R.id.ygsy:
                title = "当前有效订单收益未结算的汇总";
                Popup(title);
                break;
            default:
                break;
        }
    }


    private ICircleService mCircleService;

    public void getBanner() {
        // Asks the circle service for banners with argument 4. Nothing is shown on failure, and
        // img_protocol keeps its layout visibility.
        APIManager.startRequest(mCircleService.getBanner2(4), new BaseRequestListener<LoginBanner2>(this) {
            private EventlistBean mBean;

            @Override
            public void onSuccess(LoginBanner2 loginBanner2) {
                // Only the first entry of the first data group is used. An empty list inside that
                // group shows no banner.
                if (loginBanner2.getDatas().size() > 0 && loginBanner2.getDatas().get(0).getList().size() > 0) {
                    ViewGroup.LayoutParams layoutParams = img_protocol.getLayoutParams();
                    // The height is recalculated before the view is made visible, and the same
                    // height is passed to the URL helper below.
                    layoutParams.height = ConvertUtil.convertHeight(img_protocol.getContext(), 375, 40);
                    img_protocol.setLayoutParams(layoutParams);
                    img_protocol.setVisibility(View.VISIBLE);
                    Log.e("解析", loginBanner2.getDatas().get(0).getList().get(0).getJsonObjects() + "");
                    // The image URL is adapted to the screen width and the computed height. Glide
                    // first loads a thumbnail at half that size, then the full image.
                    String suitableUrl = FrescoUtil.imgUrlToImgOssUrl(loginBanner2.getDatas().get(0).getList().get(0).getUrl(), ScreenUtils.getScreenWidth(), layoutParams.height);
                    Glide.with(NewPropertyActivity.this).load(suitableUrl).thumbnail(0.5f).into(img_protocol);
                    // The handler reads the first entry again on each tap. It converts the entry's
                    // JSON object to EventlistBean through a Gson round trip and passes its event
                    // and target to EventUtil. A null object or any exception during parsing means
                    // the tap does nothing.
                    img_protocol.setOnClickListener(v -> {
                        Object obj = loginBanner2.getDatas().get(0).getList().get(0).getJsonObjects();
                        if (obj != null) {
                            try {
                                mBean = JsonUtil.parseJson(new Gson().toJson(obj), EventlistBean.class);
                                String event = mBean.getEvent();
                                String target = mBean.getTarget();
                                EventUtil.compileEvent(v.getContext(), event, target);
                                Log.e("解析", event + "target   " + target);
                            } catch (Exception e) {
                            }
                        }
                    });


                }

            }

        });
    }
    /**
     * Builds a dialog from the performance layout with the given text. The window background is
     * made transparent so only the inflated layout's own background shows. The bt view dismisses
     * it.
     */
    public void Popup(String title){
        AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
        // create() has already built the window, so it can be styled here before show().
        Window dialogWindow = dialogBuilder.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.zxd_alter_performance,null);
        TextView bt = dialogView.findViewById(R.id.bt);
        TextView tv = dialogView.findViewById(R.id.tetle);
        tv.setText(title);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }

    /**
     * The upgrade prompt for users of grade 2 or lower. iknow opens the upgrade flow through
     * EventUtil and then dismisses the dialog. cancel only dismisses it.
     */
    public void Popup(){
        AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
        Window dialogWindow = dialogBuilder.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.property_alert,null);
        TextView iknow = dialogView.findViewById(R.id.iknow);
        TextView cencel = dialogView.findViewById(R.id.cancel);
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.viewUpgradeSv3(NewPropertyActivity.this);
                dialogBuilder.dismiss();
            }
        });
        cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }


}
