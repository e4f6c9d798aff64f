/*
 * Collects a phone number for binding an openid login and passes it on to the code-entry screen.
 * onCreate sets up the header, whose back button finishes the activity, and stores the openid
 * extra. Tapping the code button checks the number and starts PhoneCodeActivity with the phone and
 * that openid.
 */
package cc.fenrenix.code.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

public class BindWxLoginActivity extends BaseActivity {


    @BindView(R.id.PhoneEt)
    EditText mPhoneEt;
    @BindView(R.id.code)
    TextView mCode;
    private String mOpenid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx_login);
        ButterKnife.bind(this);
        showHeader();
        setTitle("绑定");
        getHeaderLayout().setLeftDrawable(R.mipmap.icon_back_black);
        getHeaderLayout().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initdata();

    }

    private void initdata() {
        // This is null when the launching intent carries no "openid" extra, and it is forwarded
        // unchanged.
        mOpenid = getIntent().getStringExtra("openid");
    }


    @OnClick({ R.id.code})
    public void onViewClicked(View view) {
        String phone = "";
        switch (view.getId()) {
            case R.id.code:
                phone = mPhoneEt.getText().toString();
                // Empty input is rejected before the length check; an error toast is shown and no
                // screen is started.
                if (TextUtils.isNull(phone)) {
                    ToastUtil.error("联系电话不能为空");
                    return;
                }
                // Only a minimum of 11 characters is enforced, so longer or non-digit input
                // passes.
                if (phone.length()<11){
                    ToastUtil.error("电话号码格式不对");
                    return;
                }
                Intent phonecodeIntent = new Intent(BindWxLoginActivity.this, PhoneCodeActivity.class);
                phonecodeIntent.putExtra("phone",phone);
                // The key here is "Openid" with a capital O, not the "openid" key read in
                // initdata, so the receiving screen must read this spelling.
                phonecodeIntent.putExtra("Openid",mOpenid);
                startActivity(phonecodeIntent);
                break;
        }
    }

}
