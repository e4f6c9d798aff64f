/*
 * Shows the profile returned by getReferrer for the member ID passed in the launching Intent,
 * using the activity_boss3 layout. onCreate inflates and binds the views before getData starts the
 * request, so the response always finds them bound. A successful result fills the avatar, labelled
 * ID, phone and name lines and the grade tag; a null result changes nothing.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.FamilyOrder;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

public class InvitationActivity3 extends BaseActivity {
    @BindView(R.id.ivAvatar)
    protected SimpleDraweeView mAvatarIv;
    @BindView(R.id.tvName)
    protected TextView tvName;
    @BindView(R.id.userIdTv)
    protected TextView userIdTv;
    @BindView(R.id.tvTag)
    protected TextView tvTag;
    @BindView(R.id.tvPhone)
    protected TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss3);
        ButterKnife.bind(this);
        showHeader("boss信息", true);
        getData();
    }

    /**
     * The "memberId" extra is read at call time; a missing extra becomes a null argument to
     * getReferrer.
     */
    void getData() {
        APIManager.startRequest(ServiceManager.getInstance()
                .createService(IUserService.class)
                .getReferrer(getIntent().getStringExtra("memberId")), new BaseRequestListener<FamilyOrder>(this) {
            @Override
            public void onSuccess(FamilyOrder result) {
                if (result == null) return;

                FrescoUtil.setImageSmall(mAvatarIv, result.headImage);
                // The ID line becomes visible only after a successful response.
                userIdTv.setText("ID     ：" + result.userId);
                userIdTv.setVisibility(View.VISIBLE);
                tvPhone.setText("手机：" + result.phone);
                // The name line always carries the label, so userId 42 with an empty nickname
                // shows as 昵称：用户42.
                tvName.setText("昵称：" + (result.nickName.length() == 0 ? "用户" + result.userId : result.nickName));

                // A null or empty gradeStr hides the tag; any other value replaces its text.
                if (StringUtils.isEmpty(result.gradeStr)) {
                    tvTag.setVisibility(View.GONE);
                } else
                    tvTag.setText(result.gradeStr);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
