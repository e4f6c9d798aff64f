/*
 * Shows a bottom sheet of share targets for one ShareObject, and while it is shown animates a
 * separate view with a tilt, shrink and lift. The constructors take the sharing API handle, the
 * object, and an optional type and forwarder id. setUiBeforShow then wires each target row, most
 * of which act and then dismiss. Posting to the in-app circle needs a logged-in session; otherwise
 * the user is sent to login and the sheet stays open. shareZxyjCircle posts the object to the
 * circle service directly and reports success with a toast.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.ReleaseActivity;
import com.quasavo.zxyjsc.module.circle.comment.utils.UrlUtils;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.drarira.app.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 底部分享弹出框
 */
public class ShareDialog extends BottomBaseDialog<ShareDialog> {

    @BindView(R.id.ll_wechat_friend_circle)
    LinearLayout mLlWechatFriendCircle;
    @BindView(R.id.ll_wechat_friend)
    LinearLayout mLlWechatFriend;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.ll_sms)
    LinearLayout mLlSms;
    @BindView(R.id.ll_zxyj_circle)
    LinearLayout mLlZxyjCircle;
    @BindView(R.id.ll_copy)
    LinearLayout mLlCopy;
    @BindView(R.id.dismissTv)
    TextView mDismissTv;


    private IWXAPI mWxApi;
    private String type;
    /**
     * Set by the three constructors that take an animateView; the other constructor leaves it
     * null, and the click handlers use getContext() instead.
     */
    private Context context;
    private ShareObject mShareObject;
    private BaseAnimatorSet mWindowInAs;
    private BaseAnimatorSet mWindowOutAs;
    /**
     * Empty by default, so the forwardMemberId extra is left out unless a constructor sets a
     * non-empty value.
     */
    private String forwardMemberId = "";

    /**
     * Passes no animateView to the base dialog, unlike the other three constructors.
     */
    public ShareDialog(Context context, IWXAPI api, ShareObject shareObject, String type) {
        super(context);
        mWxApi = api;
        this.mShareObject = shareObject;
        this.type = type;
    }

    public ShareDialog(Context context, View animateView, IWXAPI api, ShareObject shareObject) {
        super(context, animateView);
        this.context = context;
        mWxApi = api;
        this.mShareObject = shareObject;
    }

    public ShareDialog(Context context, View animateView, IWXAPI api, ShareObject shareObject, String type) {
        super(context, animateView);
        this.context = context;
        mWxApi = api;
        this.mShareObject = shareObject;
        this.type = type;
    }

    public ShareDialog(Context context, View animateView, IWXAPI api, ShareObject shareObject, String type, String forwardMemberId) {
        super(context, animateView);
        this.context = context;
        mWxApi = api;
        this.mShareObject = shareObject;
        this.type = type;
        this.forwardMemberId = forwardMemberId;
    }

    @Override
    public View onCreateView() {


        // mContext comes from the base dialog. Binding against the inflated view fills the
        // @BindView fields before setUiBeforShow uses them.
        View inflate = View.inflate(mContext, R.layout.dialog_share1, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        // Written as "pageShare".equals(type) so that a null type leaves the circle row visible
        // rather than throwing.
        mLlZxyjCircle.setVisibility("pageShare".equals(type) ? View.GONE : View.VISIBLE);
        mLlWechatFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both WeChat rows call the same helper and differ only in the boolean flag: false
                // for this row, true for the friend row.
                WechatUtil.shareToWeChat(mWxApi, mShareObject, false);
                dismiss();
            }
        });

        mLlWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatUtil.shareToWeChat(mWxApi, mShareObject, true);
                dismiss();
            }
        });

        mLlZxyjCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the user is not logged in this branch does not dismiss, so the sheet is
                // still there after the user returns from login.
                if (!SessionUtil.getInstance().isLogin()) {
                    ToastUtil.success("请先登录");
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), ReleaseActivity.class);
                    // Only the forwarder id is optional; isProductShare, type and the share object
                    // are always attached, and a null type is sent as a null extra.
                    if (!TextUtils.isNull(forwardMemberId)) intent.putExtra("forwardMemberId", forwardMemberId);
                    intent.putExtra("isProductShare", true);
                    intent.putExtra("type", type);
                    intent.putExtra("data", mShareObject);
                    getContext().startActivity(intent);
                    dismiss();
                }

            }
        });

        mLlCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard receives the URL after UrlUtils formatting, while the toast shows
                // the raw mShareObject.url.
                cmb.setText(UrlUtils.formatUrlString(SpannableString.valueOf(mShareObject.url)));
                Toast.makeText(getContext(), "复制成功\n" + mShareObject.url, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        mLlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLlSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected BaseAnimatorSet getWindowInAs() {
        // Built on first request and reused for later shows.
        if (mWindowInAs == null) mWindowInAs = new WindowsInAs();
        return mWindowInAs;
    }

    @Override
    protected BaseAnimatorSet getWindowOutAs() {
        if (mWindowOutAs == null) mWindowOutAs = new WindowsOutAs();
        return mWindowOutAs;
    }

    /**
     * The three timed parts end together: rotationX goes from 0 to 10 over 200 ms, then after a
     * 200 ms delay returns to 0 over 150 ms, ending at 350 ms with the scale and lift. The lift
     * uses the dialog's mDisplayMetrics, so on a screen 1920 pixels high the view moves up 192
     * pixels while shrinking to 80 percent.
     */
    class WindowsInAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {

            Animator v1 = ObjectAnimator.ofFloat(view, "rotationX", 10f, 0f).setDuration(150);
            v1.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0f, 10f).setDuration(200),
                    v1,
                    ObjectAnimator.ofFloat(view, "translationY", 0f, -0.1f * mDisplayMetrics.heightPixels).setDuration(350)
            );
        }
    }

    /**
     * Mirrors the entry set: scale returns from 0.8 to 1 and the view drops from minus a tenth of
     * the screen height back to 0, with the same 200 ms tilt and 150 ms return.
     */
    class WindowsOutAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {

            Animator v1 = ObjectAnimator.ofFloat(view, "rotationX", 10f, 0f).setDuration(150);
            v1.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0f, 10f).setDuration(200),
                    v1,
                    ObjectAnimator.ofFloat(view, "translationY", -0.1f * mDisplayMetrics.heightPixels, 0f).setDuration(350)
            );
        }
    }

    /**
     * ButterKnife ties this to the dismissTv view through a listener added in
     * ShareDialog_ViewBinding.
     */
    @OnClick(R.id.dismissTv)
    public void onViewClicked() {
        dismiss();
    }



    public void shareZxyjCircle() {
        HashMap<String, List<String>> map = new HashMap<>();
        List<String> imgs = new ArrayList<>();
        ICircleService circleService = ServiceManager.getInstance().createService(ICircleService.class);
        // The thumbnail is sent as a Gson JSON string, the only entry of the "img" list.
        imgs.add(new Gson().toJson(mShareObject.thumb));
        map.put("img", imgs);
        // Title and description are joined by "$", so "A" and "B" become "A$B".
        // "&type=product_detail" is appended as it stands, so it reads as an extra query parameter
        // only when shareCircleUrl already holds a query. Only onSuccess is overridden, so the
        // toast shows on success alone.
        APIManager.startRequest(circleService.release1(mShareObject.title + "$" + mShareObject.desc, map, mShareObject.shareCircleUrl +
                "&type=product_detail"), new BaseRequestListener<Object>(getContext()) {

                @Override
                public void onSuccess(Object o) {
                    ToastUtil.success("该产品已成功分享到众享优家圈！");
                }
            });
    }



}
