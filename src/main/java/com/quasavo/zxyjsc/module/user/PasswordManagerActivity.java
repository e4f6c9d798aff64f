/*
 * Shows whether a payment password exists and sends the user to edit either the login password or
 * the payment password. Each time the screen starts, it asks the server whether a payment password
 * exists. The answer goes into the label and into `flag`. Tapping the payment row goes straight to
 * the editor when `flag` is false. Otherwise it opens a bottom keypad dialog, sends the MD5 of the
 * entered digits for checking, and opens the editor only after the server accepts them. `flag`
 * stays false until that first request succeeds, so an early tap takes the no-password path.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.IsExist;
import com.quasavo.zxyjsc.shared.bean.confirmPayPasswordBean;
import com.quasavo.zxyjsc.shared.component.pay.CustomerKeyboard;
import com.quasavo.zxyjsc.shared.component.pay.PasswordEditText;
import com.quasavo.zxyjsc.shared.component.pay.PayPasswordDialog1;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

public class PasswordManagerActivity extends BaseActivity {

    @BindView(R.id.isExistTv)
    protected TextView isExistTv;

    IUserService mUserService;
    /**
     * Holds the last `payPasswordIsExist` answer and chooses the path in `payPassword`.
     */
    boolean flag;

    CustomerKeyboard mCustomerKeyboard;
    PasswordEditText mPasswordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwmanager);

        ButterKnife.bind(this);

        mUserService = ServiceManager.getInstance().createService(IUserService.class);

    }

    @Override
    protected void onStart() {
        super.onStart();
        showHeader("密码管理", true);

        // Runs in `onStart`, not `onCreate`, so the label and `flag` are fetched again whenever
        // the screen comes back into view.
        IsExist();
    }

    @OnClick({R.id.setPwLayout})
    protected void editPassword() {
        startActivity(new Intent(this, EditPasswordActivity.class));
        // Finishing here means that going back from the editor does not return to this screen.
        finish();
    }

    @OnClick({R.id.payPwLayout})
    protected void payPassword() {
        if (flag) {
            openPayPasswordDialog();
        } else {
            startActivity(new Intent(this, EditPayPasswordActivity.class));
            finish();
        }
    }

    /**
     * Builds a full-width dialog that rises from the bottom. The custom keyboard feeds digits into
     * the password field, and a full field triggers server verification.
     */
    private void openPayPasswordDialog() {
        final PayPasswordDialog1.Builder builder = new PayPasswordDialog1.Builder(this)
                .fullWidth()
                .fromBottom()
                .setView(R.layout.dialog_customer_keyboard);

        builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.create().show();

        // The keyboard and field are kept in fields so that `confirmPayPassword`'s callback can
        // clear the digits after a failed check.
        mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
        mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);

        mCustomerKeyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                mPasswordEditText.addPassword(number);
            }

            @Override
            public void delete() {
                mPasswordEditText.deleteLastPassword();
            }

            // The keyboard's forget action finishes the whole activity, not just the dialog.
            @Override
            public void fotget() {
                finish();
            }
        });

        mPasswordEditText.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                confirmPayPassword(password);
            }
        });
    }

    private void confirmPayPassword(final String password) {
        // Only the MD5 digest of the digits is sent to the server.
        APIManager.startRequest(mUserService.confirmPayPassword(StringUtil.md5(password)), new BaseRequestListener<confirmPayPasswordBean>(this) {
            @Override
            public void onSuccess(confirmPayPasswordBean data) {
                if (!data.flag) {
                    ToastUtil.error("支付密码验证不通过，请重新输入");
                    // Clears every entered digit so the user can retry in the same dialog without
                    // reopening it.
                    mPasswordEditText.deleteAllPassword();
                } else {
                    Intent intent = new Intent(PasswordManagerActivity.this, EditPayPasswordActivity.class);
                    // `flag` is true on this path, because the dialog is opened only when `flag`
                    // is true.
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void IsExist() {
        APIManager.startRequest(mUserService.payPasswordIsExist(), new BaseRequestListener<IsExist>(this) {

            @Override
            public void onSuccess(IsExist isExist) {
                if (isExist.flag) {
                    isExistTv.setText("已设置");
                } else {
                    isExistTv.setText("未设置");
                }
                flag =  isExist.flag;
            }
        });
    }

}
