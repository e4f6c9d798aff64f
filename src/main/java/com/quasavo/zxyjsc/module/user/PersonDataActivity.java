/*
 * Profile screen. `initdata` loads the user, fills the avatar, nickname, WeChat, binding status,
 * grade and invitation code, and keeps the `User` in `mUser` for the edit actions. Other rows open
 * editors, the album picker, the invitation lookup and the overseas-shop lookup. A picked image is
 * uploaded and saved as the avatar, then pushed to EventBus and the session. Tapping the binding
 * row when no login openId exists sends a WeChat auth request. Its code comes back as a
 * `getwechatcode` event, is exchanged for an openId and is bound with the user's phone. If an
 * openId exists, a bottom dialog leads to `Popup` and a `personagePhone` request instead. Each
 * branch reloads the profile on success.
 */
package com.quasavo.zxyjsc.module.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.album.AlbumActivity;
import cc.fenrenix.album.Media;
import cc.fenrenix.code.bean.WxOpenIdBean;
import cc.fenrenix.code.util.ClickUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.getfree.BottomDialogBase;
import com.quasavo.zxyjsc.module.user.model.UpMemberModel;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.OverSeas;
import com.quasavo.zxyjsc.shared.bean.UploadResponse;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.contracts.RequestListener;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.GlideUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonDataActivity extends BaseActivity {

    @BindView(R.id.avatarIv)
    protected SimpleDraweeView mAvatarIv;

    @BindView(R.id.idTv)
    protected TextView idTv;

    @BindView(R.id.nicknameTv)
    protected TextView mNicknameTv;

    @BindView(R.id.wechatIdTv)
    protected TextView mWechatIdTv;

    @BindView(R.id.levelTv)
    protected TextView mLevelTv;

    @BindView(R.id.invitationTv)
    TextView mInvitationTv;

    /**
     * Null until `getUserInfo` succeeds. `editNickname` and `updateMyWechat` return early while it
     * is null, and `bindPhone` reads its phone.
     */
    private User mUser;

    private IUserService mUserService;

    /**
     * Written just before `InvitationActivity` is started: false when an upline member was found,
     * true when the lookup failed.
     */
    private boolean isNoUp;
    private boolean hasData;
    @BindView(R.id.bindwechatIdTv)
    TextView mBindwechatIdTv;
    @BindView(R.id.BindwechatIdLayout)
    LinearLayout mBindwechatIdLayout;
    @BindView(R.id.iLcMemberLayout)
    LinearLayout mILcMemberLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persondata_layout);
        ButterKnife.bind(this);
        showHeader("个人信息", true);

        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        initdata();
    }

    final void initdata() {
        // Uses a plain `RequestListener` and drives the loading indicator itself: it shows on
        // start and hides on error or completion.
        APIManager.startRequest(mUserService.getUserInfo(), new RequestListener<User>() {
            @Override
            public void onStart() {
                ToastUtil.showLoading(PersonDataActivity.this);
            }

            @Override
            public void onSuccess(User data) {
                FrescoUtil.setImage(mAvatarIv, data.avatar);
                // `TextUtils.isNull` decides each fallback label, so the nickname, WeChat id and
                // binding status each show a placeholder when blank.
                if (TextUtils.isNull(data.nickname)) {
                    mNicknameTv.setText("未设置");
                } else {
                    mNicknameTv.setText(data.nickname);
                }
                if (TextUtils.isNull(data.wechat)) {
                    mWechatIdTv.setText("未绑定");
                } else {
                    mWechatIdTv.setText(data.wechat);
                }
                if (TextUtils.isNull(data.loginWechatOpenId)) {
                    mBindwechatIdTv.setText("未绑定");
                } else {
                    mBindwechatIdTv.setText("已绑定");
                }


                // The listener is installed again on every successful load and captures that
                // load's `data`, so after a reload the branch follows the fresh openId.
                // `throttleFirst(2000L)` drops clicks for 2 seconds after an accepted one.
                ClickUtil.clicks(mBindwechatIdLayout).throttleFirst(2000L).setOnClickListener(view -> {
                    if (TextUtils.isNull(data.loginWechatOpenId)) {
                        // No login openId yet, so a WeChat auth request with userinfo scope is
                        // sent. The resulting code arrives later as a `getwechatcode`
                        // `EventMessage` handled by `getMsg`.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        WechatUtil.newWxApi2(PersonDataActivity.this).sendReq(req);
                    } else {
                        // Kept in a field because the dialog's own `onClick` dismisses itself
                        // through `mBottomDialogDemo`.
                        mBottomDialogDemo = new BottomDialogDemo(PersonDataActivity.this);
                        mBottomDialogDemo.show();

                    }

                });
                mUser = data;
                mLevelTv.setText(mUser.gradeStr);
                idTv.setText(mUser.invitationCode);
                // The member row is only made visible here and is never hidden again, so it stays
                // shown after a reload.
                if (!mUser.unionId.isEmpty()) {
                    mILcMemberLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable tr) {
                ToastUtil.hideLoading();
            }


            @Override
            public void onComplete() {
                ToastUtil.hideLoading();
            }
        });

    }

    /**
     * Collects the `personagePhone` subscription made in `Popup`.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private final ICaptchaService mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);

    private void getUpMemberData() {
        // On success, opens `InvitationActivity` with the found member and `isNoUp` false. On
        // error, a dialog offers to add an inviter and opens the same activity with only `isNoUp`
        // true.
        APIManager.startRequest(mUserService.getUpMember(), new BaseRequestListener<UpMemberModel>(this) {
            @Override
            public void onSuccess(UpMemberModel data) {
                mInvitationTv.setText(data.nickName);
                isNoUp = false;
                Intent intent = new Intent(PersonDataActivity.this, InvitationActivity.class);
                intent.putExtra("upMemberModel", data);
                intent.putExtra("isNoUp", isNoUp);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable t) {
                isNoUp = true;
                WJDialog mWjDialog = new WJDialog(PersonDataActivity.this);
                mWjDialog.show();
                mWjDialog.setContentText("您的邀请人不存在，只允许添加一次邀请人。是否去添加邀请人?");
                mWjDialog.setConfirmText("添加");
                mWjDialog.setOnConfirmListener(view -> {
                    mWjDialog.dismiss();
                    Intent intent = new Intent(PersonDataActivity.this, InvitationActivity.class);
                    intent.putExtra("isNoUp", isNoUp);
                    startActivity(intent);
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because `onStart` runs on each return to the foreground. Registration lasts
        // until `onDestroy`, so events still update this screen while it sits under the editors it
        // launched.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.invitationLayout)
    protected void onClickInvitation() {
        getUpMemberData();
    }

    @OnClick(R.id.avatarLayout)
    protected void changeAvatar() {
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("key_photo_limit_max", 1);
        intent.putExtra("key_show_type", 1);
        // Limits the picker to one item. `0xFFFF` is the request code that `onActivityResult`
        // checks for.
        startActivityForResult(intent, 0xFFFF);
    }

    private void uploadImage(File image) {
        UploadManager.uploadImage(this, image, new BaseRequestListener<UploadResponse>(this) {
            @Override
            public void onSuccess(UploadResponse data) {
                updateAvatar(data.url);
            }
        });
    }

    private void updateAvatar(String url) {
        APIManager.startRequest(mUserService.updateAvatar(url), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(final Object data) {
                // After the server accepts the URL, three steps follow: other screens get an
                // `updateAvatar` event, this screen shows the new image, and the stored login user
                // is rewritten so the session holds the new avatar.
                EventBus.getDefault().post(new EventMessage(Event.updateAvatar, url));
                GlideUtil.getInstance().displayCricleImage(PersonDataActivity.this, mAvatarIv, url);
                User user = SessionUtil.getInstance().getLoginUser();
                user.avatar = url;
                SessionUtil.getInstance().setLoginUser(user);
            }
        });
    }

    @OnClick(R.id.nicknameLayout)
    protected void editNickname() {
        if (mUser == null) return;
        Intent intent = new Intent(this, EditNicknameActivity.class);
        intent.putExtra("nickname", mUser.nickname);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores cancelled picks and results for any other request code.
        if (resultCode != RESULT_OK) return;
        if (requestCode != 0xFFFF) return;


        Set<Media> medias = (Set<Media>) data.getSerializableExtra("result");
        // The array has length 1 to match the one-photo limit, and `toArray` fills it from the
        // returned set.
        Media[] mediaList = new Media[1];
        medias.toArray(mediaList);
        uploadImage(mediaList[0].uri);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNickname(EventMessage message) {
        // Editors opened from this screen post these events, so the nickname and WeChat labels
        // update without reloading the profile.
        switch (message.getEvent()) {
            case updateNickname:
                mNicknameTv.setText(String.valueOf(message.getData()));
                break;
            case bindingwechat:
                mWechatIdTv.setText((String) message.getData());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusMsg(MsgStatus statusMsg) {
        int status = statusMsg.getAction();
        // Action 4 closes the screen, and every other action is ignored.
        switch (status) {
            case 4:
                finish();
                break;
        }
    }

    @OnClick(R.id.wechatLayout)
    protected void updateMyWechat() {
        if (mUser == null) return;
        Intent intent = new Intent(this, EditWeChatActivity.class);
        intent.putExtra("wechatId", mUser.wechat);
        startActivity(intent);
    }

    @OnClick(R.id.overseasShopLayout)
    protected void overseasShopClick() {

        getOverseas();

    }

    private void getOverseas() {
        APIManager.startRequest(mUserService.getOverseas(), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                // The response arrives as an untyped `Object`. It counts as data when its string
                // form is not blank by `TextUtils.isNull`, and it is then turned into `OverSeas`
                // by serializing it back to JSON with Gson and parsing that.
                hasData = !TextUtils.isNull(data.toString());
                Intent intent = new Intent(PersonDataActivity.this, OverSeasShopActivity.class);
                intent.putExtra("hasData", hasData);
                if (!TextUtils.isNull(data.toString())) {
                    OverSeas overSeas = new Gson().fromJson(new Gson().toJson(data), OverSeas.class);
                    intent.putExtra("data", overSeas);
                }
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iLcMemberLayout)
    public void onViewClicked() {
        startActivity(new Intent(this,LcMemberActivity.class));
    }

    /**
     * Builds a transparent-background alert from `alter_personage_phone`. The close view only
     * dismisses it, and the other button sends `personagePhone`.
     */
    public void Popup(){
        AlertDialog dialog = new AlertDialog.Builder(PersonDataActivity.this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(PersonDataActivity.this).inflate(R.layout.alter_personage_phone, null);


        TextView print = view.findViewById(R.id.close);
        TextView cancel = view.findViewById(R.id.bt);


        print.setOnClickListener(v -> {
            dialog.dismiss();
        });

        cancel.setOnClickListener(v -> {
            // Runs the request on a new thread and handles the reply on the main thread. Success
            // shows the server message, dismisses the dialog and reloads the profile. Failure only
            // dismisses.
            mDisposable.add(mCaptchaService.personagePhone()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RequestResult<Object>>() {
                        @Override
                        public void accept(RequestResult<Object> objectRequestResult) throws Exception {
                            ToastUtil.success(objectRequestResult.message);
                            dialog.dismiss();
                            initdata();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dialog.dismiss();
                        }
                    }));

        });

        dialog.setView(view);
        dialog.show();
    }

    private BottomDialogDemo mBottomDialogDemo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage message) {
        switch (message.getEvent()) {
            // Receives the WeChat auth code posted after the request sent from the binding row,
            // and exchanges it for an openId.
            case getwechatcode:
                getOpen((String) message.getData());
                break;
        }
    }

    private void getOpen(String wechat) {
        APIManager.startRequest(mUserService.getWXCode(wechat), new BaseRequestListener<WxOpenIdBean>(this) {
            @Override
            public void onSuccess(WxOpenIdBean data) {
                // An empty openId is reported as an authorization failure, and nothing is bound.
                if (data.getOpenId().isEmpty()) {
                    ToastUtil.error("授权失败");
                } else {
                    bindPhone(data.getOpenId());
                }
            }
        });
    }

    private void bindPhone(String openId) {
        // Reads `mUser.phone`, which is set by then because the binding row's listener exists only
        // after `initdata` succeeds.
        APIManager.startRequest(mCaptchaService.bindingWechatOrPhone(openId, mUser.phone, "1"), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.error("绑定成功");
                // Reloads so the binding label and the row's click branch reflect the new openId.
                initdata();
            }
        });
    }

    /**
     * Bottom sheet shown when a login openId already exists. Its personage button opens `Popup`,
     * and its close button just dismisses the sheet.
     */
    public class BottomDialogDemo extends BottomDialogBase implements View.OnClickListener {


        public BottomDialogDemo(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            //在这个方法里初始化你的布局,会自动回调,和dialog一样
            setContentView(R.layout.personagephone_bottom);

            TextView close = findViewById(R.id.close);
            TextView personage = findViewById(R.id.personage);

            close.setOnClickListener(this);
            personage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    mBottomDialogDemo.dismiss();
                    break;

                case R.id.personage:
                    // `Popup` builds its own dialog, so the sheet can be dismissed right after
                    // without affecting it.
                    Popup();
                    mBottomDialogDemo.dismiss();
                    break;
            }
        }
    }
}
