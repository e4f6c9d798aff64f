/*
 * Collects an inviter's code, either typed into the phone field or read from a scanned QR code,
 * fetches that inviter's user record and opens SignupActivity with it. onCreate binds the views
 * and pads the title bar under a transparent status bar. It also switches the next and clear
 * buttons as the field gains or loses text, and starts a lookup at once if the launching Intent
 * carries invitationCode. The next button, scan results and the Intent extra all end in
 * getUserInfoByCode. That method skips the network call when the code matches the last successful
 * one and reuses the stored user. Camera access goes through EasyPermissions, which needs
 * onRequestPermissionsResult to pass results on to it.
 */
package cc.fenrenix.code.activity.user;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.BaseActivity2;
import cc.fenrenix.code.util.TransparentStatusBarUtil;
import cc.fenrenix.code.widget.TextChanged;

import com.google.common.base.Strings;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.home.MyCaptureActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SignupInviteActivity extends BaseActivity2 implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra read in onCreate; a non-empty value starts the lookup without any user input.
     */
    public static final String KEY_CODE = "invitationCode";
    /**
     * Matches scanner results in onActivityResult; any other request code is ignored there.
     */
    public static final int REQUEST_CODE = 111;
    public static final int REQUEST_CAMERA_PERM = 101;


    @BindView(R.id.view_titlebar)
    View view_titlebar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.btn_clear_phone)
    ImageView btn_clear_phone;

    /**
     * User from the last successful lookup; it is reused while phoneStr still equals the requested
     * code.
     */
    private User mUser;
    /**
     * Created once per activity; its calls run through APIManager in getUserInfoByCode.
     */
    private final IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
    String phoneStr = "";//临时缓存获取到的手机号码  用于判断重复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_invite);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The callback can fire more than once; the title bar's selected flag records that the
            // padding was already added, so the status bar height is not added twice.
            TransparentStatusBarUtil.getStatusBarHeight(getWindow(), new TransparentStatusBarUtil.OnStatusBarHeight() {
                @Override
                public void onStatusBarHeight(int height) {
                    if (!view_titlebar.isSelected()) {
                        view_titlebar.setSelected(true);
                        view_titlebar.setPadding(view_titlebar.getPaddingLeft(), view_titlebar.getPaddingTop() + height, view_titlebar.getPaddingRight(), view_titlebar.getPaddingBottom());
                    }
                }
            });
        }

        // Runs on every edit: empty text disables next, hides the clear button and greys the label
        // (0xFF999999); any text enables next and makes the label white (0xFFFFFFFF).
        et_phone.addTextChangedListener(new TextChanged() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isUsable = !TextUtils.isEmpty(s);
                btn_next.setEnabled(isUsable);
                btn_clear_phone.setVisibility(isUsable ? View.VISIBLE : View.GONE);
                if (isUsable) {
                    btn_next.setTextColor(0xFFFFFFFF);
                } else {
                    btn_next.setTextColor(0xFF999999);
                }
            }
        });

        // When the launching Intent supplies a code, the lookup runs and SignupActivity may open
        // without the user pressing next.
        String code = getIntent().getStringExtra(KEY_CODE);
        if (!TextUtils.isEmpty(code)) {
            getUserInfoByCode(code);
        }
    }

    @OnClick(R.id.btn_back)
    void onBack(View v) {
        finish();
    }

    @OnClick({R.id.btn_clear_phone})
    void onClear(View v) {
        // The id is checked because the handler is declared with a list of ids.
        if (v.getId() == R.id.btn_clear_phone) {
            et_phone.setText(null);
        }
    }

    @OnClick(R.id.btn_next)
    void onNext(View v) {
        // The phone field holds the invitation code; whitespace-only text is not empty and is sent
        // as it is.
        String invitationCode = et_phone.getText().toString();
        if (!Strings.isNullOrEmpty(invitationCode)) {
            getUserInfoByCode(invitationCode);
        } else {
            ToastUtil.error("请输入邀请人手机号");
            et_phone.requestFocus();
        }
    }


    @OnClick(R.id.btn_scan)
    void onScan(View v){
        cameraTask();
    }

    /**
     * Runs from the scan button, and EasyPermissions runs it again after REQUEST_CAMERA_PERM is
     * granted, so granting the permission goes straight to the scanner.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startActivityForResult(new Intent(this, MyCaptureActivity.class), REQUEST_CODE);
        } else {
            EasyPermissions.requestPermissions(this, "需要请求相机权限",
                    REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only REQUEST_CODE is handled; other request codes leave the switch with no action.
        switch (requestCode) {
            case REQUEST_CODE:
                // A missing Intent or missing extras end handling without any message.
                if (intent == null) return;
                Bundle bundle = intent.getExtras();
                if (bundle == null) return;
                // result_type: 1 = scan succeeded, 2 = scan failed
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Log.e("AAA", result+"---");
                    // Example: "x/user/userLogin/ABC123" splits into x, user, userLogin, ABC123;
                    // the segment after userLogin, ABC123, becomes the code.
                    String[] sp = result.split("/");
                    if (sp.length <= 0) return;
                    // Scan text without either path is ignored silently.
                    if (result.contains("user/userLogin/") || result.contains("user/couponTourist/")){
                        String code = "";
                        // The loop does not stop at a match, so if a marker appears twice, the
                        // segment after the last one wins; if the marker is the final segment,
                        // code stays empty and is still passed on.
                        for (int i = 0; i < sp.length; i++) {
                            if(sp[i].equals("userLogin") || sp[i].equals("couponTourist")){
                                if(i+1<sp.length){
                                    code = sp[i+1];
                                }
                            }
                        }
                        getUserInfoByCode(code);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }else{
                    // Any result_type other than 1 or 2 ends here, including a missing one, which
                    // Bundle.getInt reads as 0.
                    ToastUtil.success("没有该产品");
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Opens the app's settings screen only when the user has ticked "don't ask again".
        // Otherwise a refusal is silently accepted.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);//必须，用来关联onPermissionsGranted和onPermissionsDenied
    }

    /**
     * Shared end point for typed, scanned and Intent-supplied codes: it writes the code into the
     * field, which also fires the text listener, then either fetches the user or reuses the cached
     * one.
     */
    private void getUserInfoByCode(final String invitationCode){
        et_phone.setText(invitationCode);

        // phoneStr changes only in onSuccess, so a failed lookup leaves the cache unchanged and
        // the next try calls the server again.
        if(!phoneStr.equals(invitationCode)){
            // BaseRequestListener receives this activity; only the success path is overridden
            // here.
            APIManager.startRequest(mUserService.getUserInfoByCode(invitationCode), new BaseRequestListener<User>(this){
                @Override
                public void onSuccess(User user) {
                    phoneStr = invitationCode;
                    mUser = user;
                    Intent intent = new Intent(SignupInviteActivity.this, SignupActivity.class);
                    // The user travels as an Intent extra, so User must be a type putExtra
                    // accepts, such as Serializable or Parcelable.
                    intent.putExtra("key_user_info", mUser);
                    startActivity(intent);
                }
            });
        }else{
            Intent intent = new Intent(SignupInviteActivity.this, SignupActivity.class);
            intent.putExtra("key_user_info", mUser);
            startActivity(intent);
        }
    }
}
