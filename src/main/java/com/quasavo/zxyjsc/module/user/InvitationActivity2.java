/*
 * Shows the profile returned by getReferrer for the member whose ID arrives in the launching
 * Intent. onCreate sets the layout, binds the five view fields and only then calls getData, so the
 * views exist before any response fills them. On success the avatar, ID, phone, display name and
 * grade tag are written into those views; a null result leaves the layout as it was inflated.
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

public class InvitationActivity2 extends BaseActivity {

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
        setContentView(R.layout.activity_boss);
        ButterKnife.bind(this);
        showHeader("专属管家", true);
        getData();
    }

    /**
     * Reads the "memberId" extra when called; if the Intent lacks it, getStringExtra yields null
     * and that null is what reaches getReferrer.
     */
    void getData() {
        APIManager.startRequest(ServiceManager.getInstance()
                .createService(IUserService.class)
                .getReferrer(getIntent().getStringExtra("memberId")), new BaseRequestListener<FamilyOrder>(this) {
            @Override
            public void onSuccess(FamilyOrder result) {
                if (result == null) return;

                FrescoUtil.setImageSmall(mAvatarIv, result.headImage);
                userIdTv.setText("管家ID：        " + result.userId);
                // The ID line is made visible only once a result arrives, so before a successful
                // response it keeps whatever visibility the layout gives it.
                userIdTv.setVisibility(View.VISIBLE);
                tvPhone.setText("手机号码：   "+result.phone);
                // An empty nickname falls back to the fixed prefix plus the user ID, so userId 42
                // with nickname "" shows as 用户42.
                tvName.setText("" + (result.nickName.length() == 0 ? "用户" + result.userId : result.nickName));

                // StringUtils.isEmpty is true for both null and "", and either hides the tag view
                // entirely.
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
