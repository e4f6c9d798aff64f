/*
 * Shows either the user agreement or the privacy policy, depending on an int type. startAty stores
 * the type in a static field and launches the screen. onCreate sets the header title from that
 * type, and initData requests the text for the same type and shows it as HTML. The type is kept in
 * a static field, not in the Intent, so the screen uses whatever value the most recent startAty
 * call set.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ProtocolEntity;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

/**
 * 协议/隐私政策
 */
public class ProtocolActivity extends BaseActivity {


    /**
     * 0 selects the "user agreement" title and any other value selects the privacy-policy title.
     * The same value is passed to getProtocol.
     */
    static int mType;
    private IUserService mUserService;

    @BindView(R.id.protocolTv)
    protected TextView protocolTv;

    public static void startAty(Context context,int type) {
        mType = type;
        Intent intent = new Intent(context, ProtocolActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // Binding has to come after setContentView, so that protocolTv exists before the request
        // callback writes to it.
        ButterKnife.bind(this);
        showHeader(mType == 0?"用户协议":"用户隐私政策",true);
        initData();
    }

    private void initData() {
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(mUserService.getProtocol(mType), new BaseRequestListener<ProtocolEntity>(this) {

            @Override
            public void onSuccess(ProtocolEntity result) {
                // The agreement text is parsed as HTML, so markup in it is rendered rather than
                // shown as tags.
                protocolTv.setText(Html.fromHtml(result.agreement));
                Log.e("result.agreement", result.agreement + "");

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

}
