/*
 * Bottom sheet of share targets for a post's images or video together with its text. onCreateView
 * inflates and binds the layout, always hiding the copy entry, and hides the poster entry for
 * video. setUiBeforShow attaches the click handlers. WeChat friend and moments go through
 * ShareManager as platform 0 or 1, poster opens SharePosterDialog, the in-app circle entry opens
 * ReleaseActivity (or the login screen when signed out), and QZone shares images through JShare.
 * The open and close window animations come from two inner animator sets, each created on first
 * use and then reused.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.view.DrawableCheckedTextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.ReleaseActivity;
import com.quasavo.zxyjsc.shared.component.SharePosterDialog;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ShareManager;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.drarira.app.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleShareDialog extends BottomBaseDialog<CircleShareDialog> {

    @BindView(R.id.ll_wechat_friend_circle)
    DrawableCheckedTextView mLlWechatFriendCircle;
    @BindView(R.id.ll_wechat_friend)
    DrawableCheckedTextView mLlWechatFriend;
    @BindView(R.id.ll_zxyj_circle)
    DrawableCheckedTextView mLlZxyjCircle;
    @BindView(R.id.ll_copy)
    DrawableCheckedTextView mLlCopy;
    @BindView(R.id.ll_qzone)
    DrawableCheckedTextView ll_qzone;
    @BindView(R.id.ll_poster)
    DrawableCheckedTextView ll_poster;

    @BindView(R.id.dismissTv)
    TextView mDismissTv;

    private BaseAnimatorSet mWindowInAs;
    private BaseAnimatorSet mWindowOutAs;
    /**
     * Image entries for the post. They are sent to ShareManager, the poster dialog and
     * ReleaseActivity, and turned into the QZone image array. content is the post text that goes
     * with them.
     */
    ArrayList<String> mDataList;
    String content;
    private ShareManager shareManager;

    /**
     * Passed unchanged to the poster dialog and to ReleaseActivity.
     */
    private String forwardMemberId = "";

    /**
     * Context from the constructor; it is used to start activities and to create the poster
     * dialog.
     */
    private final Context context;

    /**
     * Public fields that the caller sets before showing the dialog in video mode. If they are left
     * unset, ReleaseActivity receives empty strings.
     */
    public String url_video = "";
    public String video_frame = "";
    public boolean isVideo = false;

    /**
     * isVideo stays false, so this form shares images. anchorView is not used, and the base class
     * gets a null second argument.
     */
    public CircleShareDialog(Context context, View anchorView, ArrayList<String> dataList,
                             String content, String forwardMemberId) {
        super(context, null);

        this.context = context;
        mDataList = dataList;
        this.content = content;
        this.forwardMemberId = forwardMemberId;
    }

    /**
     * Same as the first constructor, but also sets the video flag, which changes the poster entry
     * and every share path.
     */
    public CircleShareDialog(Context context, View anchorView, ArrayList<String> dataList,
                             String content, String forwardMemberId, boolean isVideo) {
        super(context, null);

        this.context = context;
        mDataList = dataList;
        this.content = content;
        this.forwardMemberId = forwardMemberId;
        this.isVideo = isVideo;
    }

    @Override
    public View onCreateView() {

        View inflate = View.inflate(mContext, R.layout.dialog_share1, null);
        // Binds against the inflated view rather than the window, so the fields are set before
        // setUiBeforShow uses them.
        ButterKnife.bind(this, inflate);

//        隐藏粘贴
        mLlCopy.setVisibility(View.GONE);

        ll_poster.setVisibility(isVideo ? View.GONE : View.VISIBLE);

        return inflate;
    }

    /**
     * A new ShareManager is created on each click. The platform value is 0 for WeChat friend and 1
     * for moments, as the handlers below pass.
     */
    private void share(int platform) {
        shareManager = new ShareManager(mContext);

        shareManager.setShareImage(platform, isVideo, mDataList, content);
    }

    @Override
    public void setUiBeforShow() {

        ll_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the poster dialog opens, so the two are never on
                // screen together.
                dismiss();
                new SharePosterDialog(context, mDataList, content, forwardMemberId).show();
            }
        });

        mLlWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(0);
                dismiss();
            }
        });

        mLlWechatFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);
                dismiss();
            }
        });

        mLlZxyjCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out user gets a toast and the login screen, and this dialog stays open.
                // A signed-in user gets the release screen and the dialog closes.
                if (!SessionUtil.getInstance().isLogin()) {
                    ToastUtil.success("请先登录");
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    Intent intent = new Intent(context, ReleaseActivity.class);

                    // The extras depend on the mode. Video sends isVideoShare plus the two video
                    // fields, and images send isImageShare plus the list under "data".
                    // forwardMemberId and content are sent in both modes.
                    if (isVideo) {
                        intent.putExtra("isVideoShare", true);
                        intent.putExtra("url_video", url_video);
                        intent.putExtra("video_frame", video_frame);
                    } else {
                        intent.putExtra("isImageShare", true);
                        intent.putExtra("data", mDataList);
                    }

                    intent.putExtra("forwardMemberId", forwardMemberId);
                    intent.putExtra("content", content);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });

        // QQ空间
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareParams shareParams = new ShareParams();

                // Video is refused here with a toast and the dialog stays open. Only image sharing
                // reaches JShare.
                if (isVideo) {
                    ToastUtil.error("暂不支持分享视频到QQ空间");
                    return;
                }

                shareParams.setShareType(Platform.SHARE_IMAGE);
                // The list is copied into a String array of the same size for the image share.
                shareParams.setImageArray(mDataList.toArray(new String[mDataList.size()]));
                shareParams.setTitle("");
                shareParams.setText(content);

                JShareInterface.share(QZone.Name, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.success("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, int i1, Throwable throwable) {

                        // A generic failure message is shown only when the QZone, WeChat and
                        // WeChat Moments clients are all valid. If any one of them is not, the
                        // message says no client is installed.
                        if (JShareInterface.isClientValid(QZone.Name) && JShareInterface.isClientValid(Wechat.Name) && JShareInterface.isClientValid(WechatMoments.Name)) {
                            ToastUtil.success("分享失败");
                        } else {
                            ToastUtil.success("分享失败：没有安装客户端");
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.success("分享取消");
                    }
                });
                // Closes as soon as the share has started. The listener callbacks only show
                // toasts, so they do not depend on the dialog staying open.
                dismiss();
            }
        });


    }

    /**
     * Created on first request and cached, so the same animator set is reused each time the dialog
     * opens.
     */
    @Override
    protected BaseAnimatorSet getWindowInAs() {
        if (mWindowInAs == null) {
            mWindowInAs = new WindowsInAs();
        }
        return mWindowInAs;
    }

    @Override
    protected BaseAnimatorSet getWindowOutAs() {
        if (mWindowOutAs == null) {
            mWindowOutAs = new WindowsOutAs();
        }
        return mWindowOutAs;
    }

    /**
     * Opening animation. Over 350 ms the view shrinks from 1 to 0.8 and moves up by a tenth of the
     * screen height (2000 px gives -200 px). rotationX tilts 0 to 10 in 200 ms, then the delayed
     * animator brings it back 10 to 0 from 200 to 350 ms.
     */
    class WindowsInAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            ObjectAnimator rotationX = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            rotationX.setStartDelay(200);
            animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(350))
                    .with(ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(350))
                    .with(ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200))
                    .with(rotationX)
                    .with(ObjectAnimator.ofFloat(view, "translationY", 0, mDisplayMetrics.heightPixels * -0.1f).setDuration(350));
        }
    }


    /**
     * Closing animation, the reverse of the opening one. It scales 0.8 back to 1 and returns the
     * view from a tenth of the screen height up to its rest position, with the same tilt and
     * return.
     */
    class WindowsOutAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            ObjectAnimator rotationX = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            rotationX.setStartDelay(200);
            animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1).setDuration(350))
                    .with(ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1).setDuration(350))
                    .with(ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200))
                    .with(rotationX)
                    .with(ObjectAnimator.ofFloat(view, "translationY", mDisplayMetrics.heightPixels * -0.1f, 0).setDuration(350));
        }
    }


    /**
     * The cancel text only closes the sheet.
     */
    @OnClick(R.id.dismissTv)
    public void onViewClicked() {
        dismiss();
    }
}
