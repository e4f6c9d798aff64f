/*
 * Lets a user set their inviter, or view the one already set. With the isNoUp extra true (the
 * default), an entry form appears: invitateView checks the typed code and calls getUserInfoByCode,
 * which shows a preview and a confirm button only when the looked-up user is a shopkeeper.
 * confirmBtn asks for confirmation in a dialog before setUpMember submits, and on success the
 * screen switches to the display layout. With isNoUp false, the display layout is filled from the
 * upMemberModel extra. Tapping the phone number dials it once CALL_PHONE is granted, and long
 * presses copy the phone or WeChat text.
 */
package com.quasavo.zxyjsc.module.user;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.model.UpMemberModel;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.component.AnimationTools;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

public class InvitationActivity extends BaseActivity {

    @BindView(R.id.avatarIv)
    protected SimpleDraweeView mAvatarIv;

    @BindView(R.id.nicknameTv)
    protected TextView mNicknameTv;

    @BindView(R.id.weChatTv)
    protected TextView mWeChatTv;

    @BindView(R.id.phoneTv)
    protected TextView mPhoneTv;

    @BindView(R.id.emailTv)
    protected TextView mEmailTv;

    @BindView(R.id.invitationCode)
    protected EditText invitationCodeEv;

    @BindView(R.id.avatarIv1)
    protected SimpleDraweeView mAvatarIv1;

    @BindView(R.id.nicknameTv1)
    protected TextView mNicknameTv1;

    @BindView(R.id.phoneTv1)
    protected TextView mPhoneTv1;

    @BindView(R.id.linearLayout1)
    protected LinearLayout linearLayout1;

    @BindView(R.id.linearLayout2)
    protected LinearLayout linearLayout2;

    @BindView(R.id.confirmBtn)
    protected TextView confirmBtn;

    @BindView(R.id.editLayout)
    protected LinearLayout editLayout;

    @BindView(R.id.showLayout)
    protected LinearLayout showLayout;

    /**
     * Fetched in onCreate and used by both long-press handlers.
     */
    protected ClipboardManager myClipboard;

    /**
     * Holds the phone number of the looked-up shopkeeper, not the raw input. confirmBtn submits it
     * through setUpMember.
     */
    String mInvitationCode;

    private IUserService mUserService;

    /**
     * Request code passed to requestPermissions for the CALL_PHONE prompt.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        // Binding has to follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        initView();
    }

    private void initView() {
        // A missing extra counts as true, so the screen opens in entry mode.
        boolean isNoUp = getIntent().getBooleanExtra("isNoUp", true);
        if (isNoUp) {
            showHeader("添加邀请人", true);
            editLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
        } else {
            showHeader("boss", true);
            editLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            // Display mode needs the upMemberModel extra, which is read back as a Serializable and
            // cast.
            UpMemberModel upMemberModel= (UpMemberModel) getIntent().getSerializableExtra("upMemberModel");
            mAvatarIv.setImageURI(upMemberModel.headImage);
            mNicknameTv.setText(upMemberModel.nickName);
            String result="";
            if(StringUtils.isEmpty(result)){
                mWeChatTv.setText("未绑定");
            }else {
                mWeChatTv.setText("result");
            }
            mPhoneTv.setText(upMemberModel.phone);
            // setFlags replaces the paint's whole flag set with the underline flag alone, so any
            // earlier flags on that paint are dropped.
            mPhoneTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }




    }

    /**
     * Fetches the current inviter through getUpMember and fills the display fields. On failure it
     * only shows a toast.
     */
    private void initData() {
        APIManager.startRequest(
                ServiceManager.getInstance()
                        .createService(IUserService.class)
                        .getUpMember()
                , new BaseRequestListener<UpMemberModel>(this) {
                    @Override
                    public void onSuccess(UpMemberModel upMemberModel) {
                        mAvatarIv.setImageURI(upMemberModel.headImage);
                        mNicknameTv.setText(upMemberModel.nickName);
                        String result="";
                        if(StringUtils.isEmpty(result)){
                            mWeChatTv.setText("未绑定");
                        }else {
                            mWeChatTv.setText("result");
                        }
                        mPhoneTv.setText(upMemberModel.phone);
                        mPhoneTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.error("没有邀请人");
                    }
                });
    }

    /**
     * On success it switches to display mode and fills the fields from the returned inviter,
     * loading the avatar through FrescoUtil.
     */
    private void setUpMember(String code){
        APIManager.startRequest(
                mUserService.setUpMember(code)
                , new BaseRequestListener<UpMemberModel>(this) {
                    @Override
                    public void onSuccess(UpMemberModel upMemberModel) {
                        showHeader("boss", true);
                        editLayout.setVisibility(View.GONE);
                        showLayout.setVisibility(View.VISIBLE);
                        FrescoUtil.setImageSmall(mAvatarIv, upMemberModel.headImage);
                        mNicknameTv.setText(upMemberModel.nickName);
                        String result="";
                        if(StringUtils.isEmpty(result)){
                            mWeChatTv.setText("未绑定");
                        }else {
                            mWeChatTv.setText("result");
                        }
                        mPhoneTv.setText(upMemberModel.phone);
                        mPhoneTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed bind closes the screen after the base listener has handled the
                        // error.
                        finish();
                    }
                });
    }

    /**
     * Looks up the text typed into the code field. Only a shopkeeper result reveals the preview
     * and the confirm button; any other user leaves the form unchanged and shows a toast.
     */
    private void getUserInfoByCode() {
        APIManager.startRequest(
                mUserService.getUserInfoByCode(TextUtils.getStr(invitationCodeEv))
                , new BaseRequestListener<User>(this) {
                    @Override
                    public void onSuccess(User user) {
                        if(user.isShopkeeper()){
                            linearLayout1.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.VISIBLE);
                            confirmBtn.setVisibility(View.VISIBLE);

                            // The shopkeeper's phone number, rather than the typed text, becomes
                            // the code that is submitted later.
                            mInvitationCode=user.phone;
                            FrescoUtil.setImage(mAvatarIv1, user.avatar);
                            mNicknameTv1.setText("昵称："+user.nickname);
                            // The preview shows the phone masked by ConvertUtil.
                            mPhoneTv1.setText("手机号："+ConvertUtil.maskPhone(user.phone));
                            mEmailTv.setText("邮箱："+user.email);
                        }else {
                            ToastUtils.showShort("推荐人非店主");
                        }
                    }
                });
    }


    @OnClick(R.id.phoneTv)
    protected void onCliccallPhone() {
        checkPermission();
    }

    /**
     * When permission is missing and Android says a rationale should be shown, typically after an
     * earlier denial, the app's settings page opens instead of a new prompt. Otherwise the
     * permission is requested. The number is dialed only when permission is already granted.
     */
    private void checkPermission() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (res != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                Intent intent= new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            } else {
                //申请拨打电话权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            callPhone();
        }
    }

    private void callPhone() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // Dials whatever text the phone view currently shows. ACTION_CALL starts the call
        // directly, without the dialer's confirmation step, and needs CALL_PHONE.
        Uri data = Uri.parse("tel:" + mPhoneTv.getText().toString());
        intent.setData(data);
        startActivity(intent);
    }

    @OnLongClick(R.id.phoneTv)
    protected boolean longClickView() {//长按的view点击事件
        // Returning true below consumes the long press, so the click handler on the same view does
        // not also start a call.
        String text = mPhoneTv.getText().toString();
        ClipData clip = ClipData.newPlainText("phonetext", text);
        myClipboard.setPrimaryClip(clip);
        ToastUtil.success("成功复制手机号：" + text);
        return true;
    }

    @OnLongClick(R.id.weChatTv)
    protected boolean LongWeChatView() {//长按的view点击事件
        // Copies the displayed text as it is, which may be the unbound placeholder rather than a
        // real account.
        String text = mWeChatTv.getText().toString();
        ClipData clip = ClipData.newPlainText("weChattext", text);
        myClipboard.setPrimaryClip(clip);
        ToastUtil.success("成功复制微信：" + text);
        return true;
    }

    @OnClick(R.id.invitateView)
    protected void invitateView() {
        // Empty input shakes the field and shows a toast without sending any request.
        if (TextUtils.isNull(TextUtils.getStr(invitationCodeEv))) {
            AnimationTools.BindingPendulum(InvitationActivity.this, invitationCodeEv);
            ToastUtil.error("邀请人或邀请码不能为空");
            return;
        }
        getUserInfoByCode();
    }

    @OnClick(R.id.confirmBtn)
    protected void confirmBtn() {
        // The dialog warns that the choice cannot be changed afterwards. Its confirm listener is
        // the only route to setUpMember in this screen.
        WJDialog wjDialog = new WJDialog(this);
        wjDialog.show();
        wjDialog.setContentText("请仔细核实邀请人是否正确，确认后无法更改");
        wjDialog.setConfirmText("确定");
        wjDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wjDialog.dismiss();
                // mInvitationCode is set only by a successful shopkeeper lookup, and the confirm
                // button stays hidden until that lookup succeeds.
                setUpMember(mInvitationCode);

            }
        });
    }

    @OnClick(R.id.afreshTv)
    protected void afreshTvView() {
        // Returns the form to entry mode: the preview and confirm button are hidden, the input is
        // cleared and focused, and mInvitationCode keeps its last value.
        linearLayout1.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.GONE);
        confirmBtn.setVisibility(View.GONE);
        invitationCodeEv.setText("");
        invitationCodeEv.requestFocus();
    }
}
