/*
 * Reuses the add-card layout to show only its success state. onCreate hides the entry form,
 * reveals the success panel and shows the s1_PayerName string extra as a success toast.
 */
package com.quasavo.zxyjsc.module.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

public class BindingBankActivity2 extends BaseActivity{


    @BindView(R.id.addLayout)
    protected LinearLayout addLayout;
    @BindView(R.id.addSucceedLayout)
    protected LinearLayout addSucceedLayout;

    @BindView(R.id.IdNumberTv)
    protected TextView mIdNumberTv;
    @BindView(R.id.cardNoTv)
    protected TextView mCardNoTv;
    @BindView(R.id.payNameTv)
    protected TextView mPayNameTv;

    private IUserService mUserService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindingbank);
        ButterKnife.bind(this);
        showHeader("添加成功", true);
        addLayout.setVisibility(View.GONE);
        addSucceedLayout.setVisibility(View.VISIBLE);


        // getStringExtra returns null when the s1_PayerName extra is absent.
        String message=getIntent().getStringExtra("s1_PayerName");
        ToastUtil.success(message);
    }

    /**
     * The done button's handler does nothing, so tapping it leaves the screen open.
     */
    @OnClick(R.id.bindBtn)
    protected void bindBtnClick() {

    }


}
