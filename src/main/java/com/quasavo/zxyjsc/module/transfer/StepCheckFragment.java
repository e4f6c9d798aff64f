/*
 * Shows the payee found in the first transfer step with their real name masked, and lets the
 * sender optionally retype that full name before moving on. The payee User and the token arrive as
 * fragment arguments from StepFirstFragment, and onNext passes them unchanged to
 * StepSecondFragment. The back button and goBack both swap in a new StepFirstFragment through the
 * hosting PropertyActionActivity. isCheck is set only by tapping the check button, and it decides
 * whether onNext compares the typed name.
 */
package com.quasavo.zxyjsc.module.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.property.PropertyActionActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

public class StepCheckFragment extends BaseFragment implements PropertyActionActivity.Action {

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.btn_check)
    TextView btn_check;
    @BindView(R.id.iv_img)
    SimpleDraweeView iv_img;

    private String token;

    private User mPayee;

    /**
     * Stays false until onCheck runs, so the name comparison in onNext happens only if the sender
     * asks for it.
     */
    private boolean isCheck = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_check, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            mPayee = (User) bundle.getSerializable("payee");
            token = bundle.getString("token");
        }

        if(mPayee == null) {
            ToastUtil.error("参数错误");
            goBack();
        }
        tv_phone.setText(String.format("对方手机号：%s", mPayee.phone));
        StringBuilder sb = new StringBuilder();
        // The visible name is the first character plus one asterisk per remaining character, e.g.
        // "Alice" gives "A****". An empty userName shows the unverified label instead.
        if (mPayee.userName.length() > 0) {
            // mask every character of the real name except the first
            for (int i = 0; i < mPayee.userName.length() - 1; i++) {
                sb.append("*");
            }
            tv_name.setText(String.format("%s（%s%s）", mPayee.nickname, mPayee.userName.substring(0, 1), sb.toString()));
        }else {
            tv_name.setText(String.format("%s（未实名）", mPayee.nickname));
        }
        FrescoUtil.setImage(iv_img, mPayee.avatar);

        return view;
    }

    @OnClick(R.id.btn_check)
    void onCheck(View view) {
        // onCheck hides the button it was called from and reveals the name field. The flag is
        // never reset, so once the check is chosen, every later next needs a match.
        isCheck = true;
        view.setVisibility(View.GONE);
        et_name.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_pre)
    void onPre(View view) {
        goBack();
    }

    @OnClick(R.id.btn_next)
    void onNext(View view) {
        if (isCheck) {
            // The comparison is exact and case-sensitive with no trimming, so a trailing space
            // fails the match.
            if (!et_name.getText().toString().equals(mPayee.userName)) {
                ToastUtil.error("姓名不匹配");
                return;
            }
        }

        StepSecondFragment fragment = new StepSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("payee", mPayee);
        bundle.putString("token", token);
        fragment.setArguments(bundle);
        ((PropertyActionActivity) getActivity()).replace(fragment, false);
    }

    /**
     * Returns true after swapping in a fresh StepFirstFragment, which carries a new token from its
     * field initializer.
     */
    @Override
    public boolean goBack() {
        ((PropertyActionActivity) getActivity()).replace(new StepFirstFragment(), true);
        return true;
    }
}
