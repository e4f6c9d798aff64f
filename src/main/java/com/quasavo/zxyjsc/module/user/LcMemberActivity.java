/*
 * Shows the avatar, nickname and invite code of the member returned by getLcMember on the
 * ServiceManager3 service. onCreate binds the four views first, then starts the request on a new
 * thread and receives its result on the main thread, where the three views are filled from the
 * response's data object. A failure goes to a consumer with an empty body, so the views stay as
 * inflated.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.MyNotificationUtil.NotifyObject;
import cc.fenrenix.code.bean.LcMemberBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 所属联创
 */
public class LcMemberActivity extends BaseActivity {

    @BindView(R.id.avatarIv)
    SimpleDraweeView mAvatarIv;
    @BindView(R.id.nickName)
    TextView mNickName;
    @BindView(R.id.inviteCode)
    TextView mInviteCode;
    @BindView(R.id.user_txid)
    LinearLayout mUserTxid;
    /**
     * Created from ServiceManager in onCreate, whereas the member request below goes through
     * ServiceManager3.
     */
    private IUserService mUserService;
    private Map<Integer, NotifyObject> notifyObjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lc_member);
        ButterKnife.bind(this);

        showHeader("所属联创", true);

        mUserService = ServiceManager.getInstance().createService(IUserService.class);

        // subscribeOn moves the network work off the main thread; observeOn brings the result
        // back, which the view updates in accept require.
        ServiceManager3.getInstance().createService(IUserService.class).getLcMember("1.0")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LcMemberBean>() {
                    @Override
                    public void accept(LcMemberBean lcMemberBean) throws Exception {
                        FrescoUtil.setImage(mAvatarIv, lcMemberBean.getData().getHeadImage());
                        // Concatenating with "" turns any value into a String, so a null nickname
                        // or invite code would display as the text null.
                        mNickName.setText(""+lcMemberBean.getData().getNickName());
                        mInviteCode.setText(""+lcMemberBean.getData().getInviteCode());
                    }
                }, new Consumer<Throwable>() {
                    // Supplying this consumer keeps RxJava from routing a failure to its global
                    // error handler; the request error is then dropped.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }
}
