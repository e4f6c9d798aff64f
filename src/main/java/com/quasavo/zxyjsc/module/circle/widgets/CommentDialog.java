/*
 * Centered popup for one circle comment, offering copy and delete. onCreate sets the layout, sizes
 * the window to 65% of screen width and wires both buttons. Copy puts the comment text on the
 * clipboard. Delete is shown only to the logged-in author; it sends a delete request, and on
 * success posts an EventBus message whose event is chosen by the type string and carries the
 * comment and circle positions back to the list. Every button click dismisses the dialog at once,
 * without waiting for the request.
 */
package com.quasavo.zxyjsc.module.circle.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.module.circle.comment.presenter.CirclePresenter;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子评论弹出框（复制/删除评论）
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private CirclePresenter mPresenter;
    private CommentItem mCommentItem;
    private int mCirclePosition;
    private String releaseId;
    int commentPosition;
    String type;

    /**
     * The two positions are not used here except to be echoed in the success event. The type
     * string picks which delete event is posted.
     */
    public CommentDialog(Context context, CirclePresenter presenter, CommentItem commentItem, int commentPosition, int circlePosition, String releaseId, String type) {
        super(context, R.style.comment_dialog);
        mContext = context;
        mPresenter = presenter;
        mCommentItem = commentItem;
        mCirclePosition = circlePosition;
        this.releaseId = releaseId;
        this.commentPosition = commentPosition;
        this.type = type;
    }


    /**
     * Only the context is kept, and the id argument is dropped. The comment item and presenter
     * stay null, so copy just dismisses and the delete button stays hidden.
     */
    public CommentDialog(Context context, String releaId) {
        super(context, R.style.comment_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        // The content view must be set first, because initView looks up its buttons with
        // findViewById.
        initWindowParams();
        initView();
    }

    /**
     * 初始化弹出框的大小
     */
    private void initWindowParams() {
        //获取对话框所在的窗体
        Window dialogWindow = getWindow();
        WindowManager m = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        //获取屏幕的宽度
        Display d = m.getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 65% of the display width, truncated: a 1080 px wide screen gives 702 px. Height
        // keeps whatever the window already had.
        p.width = (int) (d.getWidth() * 0.65);
        dialogWindow.setGravity(Gravity.CENTER);
        //设置生效
        dialogWindow.setAttributes(p);
    }

    private void initView() {
        TextView copyTv = findViewById(R.id.copyTv);
        copyTv.setOnClickListener(this);
        TextView deleteTv = findViewById(R.id.deleteTv);
        // This first setting is overwritten by the check below, which decides the final
        // visibility.
        deleteTv.setVisibility(SessionUtil.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        // 登录用户是评论作者时才显示删除评论的按钮
        if (mCommentItem != null && SessionUtil.getInstance().isLogin() && SessionUtil.getInstance().getLoginUser().id.equals(mCommentItem.memberId)) {
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
        }

        deleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copyTv:
                if (mCommentItem != null) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(mCommentItem.content);
                }
                dismiss();
                break;
            case R.id.deleteTv:
                // Deletion needs both the presenter and the comment item, even though the request
                // itself only uses releaseId and the comment's id.
                if (mPresenter != null && mCommentItem != null) {
                    delcomment();
                }
                dismiss();
                break;
        }
    }

    private void delcomment() {
        // A fresh service instance is created for each delete.
        ICircleService mCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        APIManager.startRequest(
            mCircleService.delcomment(releaseId, mCommentItem.commentId),
            new BaseRequestListener<Object>(getContext()) {
                @Override
                public void onStart() {
                    super.onStart();
                    // Hides the loading indicator right after the base start, so no loading view
                    // stays over the list during the request.
                    ToastUtil.hideLoading();
                }

                @Override
                public void onSuccess(Object object) {
                    ToastUtil.success("删除成功!");
                    // Only "hot", "mycircle" and "all" post an event, and each carries
                    // (commentPosition, mCirclePosition). Any other type shows the toast but posts
                    // nothing, so no list is told to drop the row.
                    if (type.equals("hot")) {
                        EventBus.getDefault().post(new EventMessage(Event.delcommentHot, commentPosition, mCirclePosition));
                    } else if (type.equals("mycircle")) {
                        EventBus.getDefault().post(new EventMessage(Event.delcommentMyCircle, commentPosition, mCirclePosition));
                    } else if (type.equals("all")) {
                        EventBus.getDefault().post(new EventMessage(Event.delcommentAllComment, commentPosition, mCirclePosition));

                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are left entirely to the base listener. No event is posted, so the
                    // comment stays in every list.
                    super.onError(e);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
    }
}
