/*
 * A LinearLayout version of the real-name form: it inflates the same layout into itself, validates
 * the name and ID number on OK and submits them to the auth service. It hides nothing by itself;
 * its owner reacts through three optional listeners for close, success and error, and each
 * receives a button view.
 */
package com.quasavo.zxyjsc.module.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

/**
 * 海外购实名认证视图
 */
public class OverSeasShopView extends LinearLayout {

    @BindView(R.id.tvOk)
    protected TextView tvOk;
    @BindView(R.id.tvClose)
    protected TextView tvClose;
    @BindView(R.id.edtMemberName)
    protected EditText edtMemberName; // 姓名
    @BindView(R.id.edtIdentityCard)
    protected EditText edtIdentityCard; // 身份证

    private View.OnClickListener mListenerClose;
    private View.OnClickListener mListenerOk;
    private View.OnClickListener mListenerError;
    /**
     * Same context as the one passed to the constructor; used for the request listener and the
     * toasts.
     */
    private Context context;

    public OverSeasShopView(Context context) {
        this(context, null);
    }

    public OverSeasShopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Inflated into this layout before binding, so the bound ids are found among its children.
        inflate(getContext(), R.layout.view_oversearsshop, this);

        ButterKnife.bind(this);
    }


    /**
     * Each setter replaces the earlier listener; null turns that callback off, because every call
     * site checks for null.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        this.mListenerClose = listener;
    }

    public void setOkClickListener(View.OnClickListener listener) {
        this.mListenerOk = listener;
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        this.mListenerError = listener;
    }

    @OnClick(R.id.tvClose)
    protected void closeClick() {
        // Close only notifies; without a listener the tap has no effect.
        if (mListenerClose != null) {
            mListenerClose.onClick(tvClose);
        }
    }

    @OnClick(R.id.tvOk)
    protected void okClick() {
        saveOverseasData();
    }

    private void saveOverseasData() {
        // Validation stops at the first failure, in this order: empty name, empty ID number,
        // non-Chinese name, invalid ID number. The last two also focus the field at fault.
        if (TextUtils.isNull(edtMemberName)) {
            ToastUtil.success("请输入姓名");
            return;
        }
        if (TextUtils.isNull(edtIdentityCard)) {
            ToastUtil.success("请输入身份证号码");
            return;
        }
        if (!ValidateUtil.isChinese(edtMemberName.getText().toString().trim())) {
            ToastUtil.error("请输入中文姓名");
            edtMemberName.requestFocus();
            return;
        }
        if (!ValidateUtil.isIdCard(edtIdentityCard.getText().toString().trim())) {
            ToastUtil.error("请输入正确的身份号码");
            edtIdentityCard.requestFocus();
            return;
        }

        APIManager.startRequest(
                ServiceManager.getInstance().createService(IUserService.class).auth(TextUtils.getStr(edtMemberName), TextUtils.getStr(edtIdentityCard)),
                new BaseRequestListener<Object>(context) {
                    @Override
                    public void onSuccess(Object result) {
                        // A success toast shows before the OK listener runs, and the form keeps
                        // its contents.
                        Toast.makeText(context, "实名认证成功", Toast.LENGTH_SHORT).show();
                        if (mListenerOk != null) {
                            mListenerOk.onClick(tvOk);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, a mismatch toast shows and the error listener
                        // receives tvOk, the same view the OK listener gets.
                        super.onError(e);
                        Toast.makeText(context, "姓名和身份证号码不匹配，请重新填写！", Toast.LENGTH_SHORT).show();
                        if (mListenerError != null) {
                            mListenerError.onClick(tvOk);
                        }
                    }
                }
        );
    }
}
