/*
 * Lets the user toggle five message reminder types, each bound to one check box. initData fetches
 * the current settings on a new thread and sets each box from the items of type 1, 2, 3, 4 or 20.
 * A click reads the box's new state and sends its type with status 1 or 0. Leaving the page always
 * posts a bindingBank event on EventBus.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class TS_MasseSetActivity extends BaseActivity {

    @BindView(R.id.ck1)
    CheckBox mCk1;
    @BindView(R.id.ck2)
    CheckBox mCk2;
    @BindView(R.id.ck3)
    CheckBox mCk3;
    @BindView(R.id.ck4)
    CheckBox mCk4;

    /**
     * Created in initData; updata also uses it, so clicks depend on onCreate having run initData.
     */
    private IUserService mIPayService;
    /**
     * This box maps to reminder type 20, the same type SignActivity sends for its reminder toggle.
     */
    @BindView(R.id.ck5)
    CheckBox mCk5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ts__masse_set);
        ButterKnife.bind(this);
        showHeader("消息提醒", true);

        initData();
    }

    private void initData() {
        mIPayService = ServiceManager3.getInstance().createService(IUserService.class);
        // Uses the same two fixed arguments as UpdateMessagePush. The error handler is empty, so a
        // failed fetch leaves every box in its layout state.
        mIPayService.messagePush("1.0", "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    Log.e("秒杀打印", bean.getMessage() + "");
                    // Items are matched by type and unknown types are skipped. A box whose type is
                    // absent keeps its layout state, and a later duplicate of a type overrides an
                    // earlier one.
                    if (bean.getData().size() > 0) for (int i = 0; i < bean.getData().size(); i++) {

                        if (bean.getData().get(i).getType() == 1) {
                            mCk1.setChecked(bean.getData().get(i).getStatus() == 1);
                        }
                        if (bean.getData().get(i).getType() == 2) {
                            mCk2.setChecked(bean.getData().get(i).getStatus() == 1);
                        }
                        if (bean.getData().get(i).getType() == 3) {
                            mCk3.setChecked(bean.getData().get(i).getStatus() == 1);
                        }
                        if (bean.getData().get(i).getType() == 4) {
                            mCk4.setChecked(bean.getData().get(i).getStatus() == 1);
                        }
                        if (bean.getData().get(i).getType() == 20) {
                            mCk5.setChecked(bean.getData().get(i).getStatus() == 1);
                        }
                    }
                }, throwable -> {

                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not any setting changed.
        EventBus.getDefault().post(new EventMessage(Event.bindingBank));
    }

    @OnClick({R.id.ck1, R.id.ck2, R.id.ck3, R.id.ck4,R.id.ck5})
    public void onViewClicked(View view) {
        // Status becomes 1 only if the box is checked after the click, so it carries the new
        // state; ticking ck3 sends type 3 with status 1.
        int status = 0;
        switch (view.getId()) {
            case R.id.ck1:
                if (mCk1.isChecked()) {
                    status = 1;
                }
                updata(1, status);
                break;
            case R.id.ck2:
                if (mCk2.isChecked()) {
                    status = 1;
                }
                updata(2, status);
                break;
            case R.id.ck3:
                if (mCk3.isChecked()) {
                    status = 1;
                }
                updata(3, status);
                break;
            case R.id.ck4:
                if (mCk4.isChecked()) {
                    status = 1;
                }
                updata(4, status);
                break;
            // This box sends type 20, not 5.
            case R.id.ck5:
                if (mCk5.isChecked()) {
                    status = 1;
                }
                updata(20, status);
                break;
        }
    }

    private void updata(int type, int status) {
        // Type and status are sent as strings. On failure the box is reverted and a toast is shown.
        mIPayService.UpdateMessagePush("1.0", "1",
                type + "", status + "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    ToastUtil.success("设置成功");
                }, throwable -> {
                    // Any type other than 1 to 4 falls through to mCk5, which covers type 20. The
                    // box gets the opposite of the status that failed, so a failed status 1
                    // unticks it.
                    CheckBox box = type == 1 ? mCk1 : type == 2 ? mCk2 : type == 3 ? mCk3 : type == 4 ? mCk4 : mCk5;
                    box.setChecked(status != 1);
                    ToastUtil.error("设置失败");
                });
    }
}
