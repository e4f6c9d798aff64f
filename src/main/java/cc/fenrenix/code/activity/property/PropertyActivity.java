/*
 * Shows the account balance screen: it requests the account from IBalanceService, caches the
 * result in the static sResult and renders four amounts plus a payment line, each either formatted
 * or masked by the eye toggle. The toggle state is saved through SessionUtil and read back on
 * create, and pressing it re-renders from sResult without a new request. Sticky MsgStatus events
 * with action 1 or 2 trigger a quiet reload. The detail, transfer and exchange buttons open
 * PropertyActionActivity with a title and a fragment class, transfer and exchange only after
 * checks on the logged-in user.
 */
package cc.fenrenix.code.activity.property;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.bean.PropertBean;
import cc.fenrenix.code.fragment.property.DetailFragment;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.deal.DealFirstFragment;
import com.quasavo.zxyjsc.module.transfer.StepFirstFragment;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.GetMsgNumUtils;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产
 */
public class PropertyActivity extends BaseActivity {
    /**
     * Created once per activity instance; its account() call supplies the request that getData
     * starts.
     */
    private final IBalanceService mBalanceService = ServiceManager.getInstance()
            .createService(IBalanceService.class);
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money1)
    TextView tv_money1;
    @BindView(R.id.tv_yesterday)
    TextView tv_yesterday;
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    @BindView(R.id.tv_wait)
    TextView tv_wait;
    @BindView(R.id.btn_visible_money)
    ImageView btn_visible_money;
    /**
     * Set by payEventHandler and passed to MorePop each time the right header button is tapped.
     */
    boolean hasUnRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);
        ButterKnife.bind(this);

        showHeader("众享豆", true);
        getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        getHeaderLayout().setOnRightClickListener(view -> {
            new MorePop(PropertyActivity.this,"more",hasUnRead)
                    .anchorView(getHeaderLayout().getRightImageView())
                    .gravity(Gravity.BOTTOM)
                    .triangleHeight(8f)
                    .triangleWidth(10f)
                    .cornerRadius(10f)
                    .bubbleColor(Color.parseColor("#FFFFFF"))
                    .showAnim(null)
                    .dismissAnim(null)
                    .dimEnabled(true)
                    .show();
        });
        // false keeps the base listener's onStart for this first load; reloads from getMsg pass
        // true.
        getData(false);

        // Selected means amounts are shown; setText reads this selection to choose between digits
        // and asterisks.
        btn_visible_money.setSelected(SessionUtil.getEyesState());

        new GetMsgNumUtils(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventHandler(EventMessage event) {
        switch (event.getEvent()) {
            case updateMsg:
                getHeaderLayout().setRightDrawable((int) event.getData() > 0 ? R.mipmap.icon_a : R.mipmap.keyboardcontrol);
                hasUnRead = (int) event.getData() > 0 ? true : false;
                break;
            case updateMsgCS1:
                getHeaderLayout().setRightDrawable((int) event.getData()+(int) event.getData1() > 0 ? R.mipmap.icon_a : R.mipmap.keyboardcontrol);
                hasUnRead = (int) event.getData() > 0 ? true : false;
                break;
        }
    }
    /**
     * Sticky, so a MsgStatus posted before this activity subscribed is still delivered once it
     * registers; actions 1 and 2 reload, any other value is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMsg(MsgStatus msg) {
        switch (msg.getAction()) {
            case 1:
            case 2:
                getData(true);
                break;
        }
    }
    /**
     * 获取数据
     */
    private void getData(boolean isRefresh) {
        // isRefresh is captured by the anonymous listener; when it is true, onStart skips the base
        // class behaviour.
        APIManager.startRequest(mBalanceService.account(),
                new BaseRequestListener<PropertBean>(this) {
                    @Override
                    public void onStart() {
                        if (!isRefresh)
                            super.onStart();
                    }

                    @Override
                    public void onSuccess(PropertBean result) {
                        // A null body leaves both sResult and the views as they were.
                        if (result==null){
                            return;
                        }
                        // Cached before rendering so the eye toggle and the action buttons can
                        // reuse it without another request.
                        sResult = result;
                        setText(result);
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

    private void setText(PropertBean item) {
        if (item == null)
            return;
        // 货款
        tv_money1.setText("货款：" + ConvertUtil.cent2yuan(item.paymentMoney));
        // Visibility is changed only while logged in; a store account (isStore 1) sees the payment
        // line, others have it gone.
        if (SessionUtil.getInstance().isLogin())
            tv_money1.setVisibility(SessionUtil.getInstance().getLoginUser().isStore==1 ? View.VISIBLE : View.GONE);
        // 众享豆
        setText(tv_money, item.availableMoney, "",
                0x99FFFFFF, 18);
        // 昨日收获
        setText(tv_yesterday, item.yesterdayProfitMoney, "昨日收获",
                0x99FFFFFF, 13);
        // 总收获
        setText(tv_sum, item.profitSumMoney, "总收获",
                0x99FFFFFF, 13);
        // 待收获
        setText(tv_wait, item.freezeSumMoney, "待收获",
                0x99FFFFFF, 13);
    }

    /**
     * Builds the text as amount, newline and label, and styles only the label with the given color
     * and sp size. Example: shown, a converted value of 12.5 with label 总收获 gives "12.50\n总收获"
     * with the span from 6 to 9; hidden gives "******\n总收获" with the span from 7 to 10.
     */
    private void setText(TextView tv, int value, String type, int color, int size) {
        String content;
        if (btn_visible_money.isSelected()) {
            // An empty label drops the newline part; String.format ignores the unused extra
            // argument.
            String format = TextUtils.isEmpty(type) ? "%.2f" : "%.2f\n%s";
            content = String.format(format, ConvertUtil.cent2yuan(value), type);
        } else {
            String format = TextUtils.isEmpty(type) ? "******" : "******\n%s";
            content = String.format(format, type);
            // The masked branch also overwrites the payment line, which setText(PropertBean) had
            // just filled with the real amount.
            tv_money1.setText("货款：******");
        }
        SpannableString ss = new SpannableString(content);
        // With an empty label indexOf returns 0, so both spans cover nothing and the amount keeps
        // the view's own style.
        int start = content.indexOf(type);
        int end = start + type.length();
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        // Converts sp to pixels with the current display metrics, so the label size follows the
        // user's font scale.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        // INCLUSIVE_EXCLUSIVE: text inserted at the start takes the style, text inserted at the
        // end does not.
        ss.setSpan(fcs, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(ass, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    /**
     * Static, so all instances share it and it stays set after this activity is gone, until the
     * next successful load replaces it.
     */
    public static PropertBean sResult;

    @OnClick(R.id.btn_visible_money)
    void onVisible(View v) {
        // The new state is saved and applied to the view before re-rendering because setText reads
        // the selection; while sResult is null setText returns without change.
        boolean state = !v.isSelected();
        SessionUtil.setEyesState(state);
        v.setSelected(state);
        // 切换金额显示
        setText(sResult);
    }

    @OnClick({R.id.btn_detail, R.id.btn_transfer, R.id.btn_convert})
    void onClick(View v) {
        // The buttons need a loaded account; before the first successful response only a toast is
        // shown.
        if (sResult==null){
            ToastUtil.success("数据出错！");
            return;
        }
        Intent intent = new Intent(this, PropertyActionActivity.class);
        switch (v.getId()) {
            case R.id.btn_detail: // 明细
                intent.putExtra(PropertyActionActivity.KEY_TITLE, "明细");
                intent.putExtra(PropertyActionActivity.KEY_FRAGMENT, DetailFragment.class);
                break;
            case R.id.btn_transfer: // 转赠
                User user = SessionUtil.getInstance().getLoginUser();
                // Auth status must be exactly 2 and both identity card and user name present; this
                // runs before the freeze and store checks, so an unverified store account sees the
                // dialog rather than the store toast.
                if (user.authStatus != 2 ||
                        com.quasavo.zxyjsc.shared.util.TextUtils.isNull(user.identityCard)||
                        com.quasavo.zxyjsc.shared.util.TextUtils.isNull(user.userName)){
                    WJDialog dialog = new WJDialog(this);
                    dialog.show();
                    dialog.setContentText("您未进行实名认证\n无法转赠");
                    return;
                }
                // freezeType 4 blocks transfer here and exchange below.
                if (user.freezeType == 4){
                    Toast.makeText(this,"您的账户零钱已被冻结,无法进行转赠",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (user.isStore==1){
                    Toast.makeText(this,"当前账号为商家,无法使用转赠功能",Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.putExtra(PropertyActionActivity.KEY_TITLE, "转赠");
                intent.putExtra(PropertyActionActivity.KEY_FRAGMENT, StepFirstFragment.class);
                break;
            case R.id.btn_convert: // 兑换
                user = SessionUtil.getInstance().getLoginUser();
                if (user.freezeType == 4){
                    Toast.makeText(this,"您的账户零钱已被冻结,无法进行兑换",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Grade 2 or lower gets the upgrade prompt instead of the exchange flow.
                if (user.grade<=2){
                    Popup();
                    return;
                }
                intent.putExtra(PropertyActionActivity.KEY_TITLE, "兑换");
                intent.putExtra(PropertyActionActivity.KEY_FRAGMENT, DealFirstFragment.class);
                break;
        }
        // For the three bound buttons, each branch that reaches here has put both extras
        // PropertyActionActivity reads.
        startActivity(intent);

    }

    /**
     * Shows an upgrade prompt: the confirm view calls EventUtil.viewUpgradeSv3 and then dismisses,
     * the cancel view only dismisses.
     */
    public void Popup() {
        AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.property_alert, null);
        TextView iknow = dialogView.findViewById(R.id.iknow);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.viewUpgradeSv3(PropertyActivity.this);
                dialogBuilder.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }
}
