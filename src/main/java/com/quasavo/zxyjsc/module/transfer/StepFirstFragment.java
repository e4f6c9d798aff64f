/*
 * Collects the recipient's phone number, rejects empty, malformed or own numbers, and then asks
 * the user service for that account. Only a payee with authStatus 2 and a non-empty identityCard
 * and userName moves on, to StepCheckFragment, with the user and this fragment's token as
 * arguments. Any other result reveals view_tips instead. The fragment is registered with EventBus
 * between onStart and onDestroy.
 */
package com.quasavo.zxyjsc.module.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.property.PropertyActionActivity;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepFirstFragment extends BaseFragment{

    @BindView(R.id.view_tips)
    View view_tips;
    @BindView(R.id.phoneEt)
    protected EditText mPhoneEt;

    private IUserService mUserService;

    /**
     * Each instance gets a new UUID, including those created by the back actions of later steps,
     * and that token then travels through every later step.
     */
    String token = CommonUtil.UUID();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_transfer_step_first, container, false);
        ButterKnife.bind(this, view);
        // Created here and used in onSubmit, which can only fire after the binding above exists.
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is needed because onStart runs again after every stop, and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only at destroy keeps this subscriber receiving events while the fragment
        // is stopped but still alive.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferHandler(EventMessage msg) {
        Event event = msg.getEvent();
        if (event.equals(Event.transferSuccess)) {
        }
    }

    @OnClick(R.id.confirmBtn)
    protected void onSubmit() {
        String phone = mPhoneEt.getText().toString();
        if (TextUtils.isNull(phone)) {
            ToastUtil.error("请输入手机号");
            return;
        }
        if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("手机号格式不正确");
            return;
        }
        // Compares against the logged-in user's phone, ignoring case, so the user cannot pick
        // themselves as recipient.
        if (phone.equalsIgnoreCase(SessionUtil.getInstance().getLoginUser().phone)) {
            ToastUtil.error("不能给自己转赠");
            return;
        }

        // There is no onError override here, so a failed lookup takes BaseRequestListener's
        // default path, and onSuccess runs only when a User comes back.
        APIManager.startRequest(mUserService.getUserInfoByPhone1(phone),
                new BaseRequestListener<User>(getActivity()) {

                    @Override
                    public void onSuccess(User user) {

                        // All three conditions must hold. For example, authStatus 2 with an empty
                        // identityCard still shows the tip.
                        if (user.authStatus ==2 && !TextUtils.isNull(user.identityCard) && !TextUtils.isNull(user.userName)) {
                            StepCheckFragment fragment = new StepCheckFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("payee", user);
                            bundle.putString("token", token);
                            fragment.setArguments(bundle);
                            ((PropertyActionActivity) getActivity()).replace(fragment, false);
                        } else {
                            view_tips.setVisibility(View.VISIBLE);
                        }
                    }

                });



    }
}
