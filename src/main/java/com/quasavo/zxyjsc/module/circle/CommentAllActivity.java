/*
 * Shows one circle post as a header over its comments through CommentAllAdapter: first the item
 * passed in the intent, then the copy that getOneRelease returns. After a comment is sent, or
 * after a delcommentAllComment event, the post is fetched again and shown whole. mCommentConfig,
 * set by updateEditTextBodyVisible, decides whether the box sends a comment on the post or a reply
 * to one comment. Of the CircleContract.View callbacks, only updateEditTextBodyVisible and
 * showError do anything here.
 */
package com.quasavo.zxyjsc.module.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarira.app.activity.LoginActivity;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.adapter.CommentAllAdapter;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.bean.CommentConfig;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.module.circle.bean.FavortItem;
import com.quasavo.zxyjsc.module.circle.comment.presenter.CircleContract;
import com.quasavo.zxyjsc.module.circle.comment.presenter.CirclePresenter;
import com.quasavo.zxyjsc.module.circle.comment.utils.CommonUtils;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One circle post with all its comments (made with newIntent): the post is loaded again from the
 * server, comments and replies are sent from the comment box, likes and comment deletions go to
 * the server, and the author can delete the post, after which Event.deleteRelease1 is posted for
 * the lists and the screen closes. The header's video is the one in sPlayHolder.
 */
public class CommentAllActivity extends BaseActivity implements CircleContract.View {
    /**
     * The header whose video may play here.
     */
    public static CommentAllAdapter.HeaderViewHolder sPlayHolder;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.editTextBodyLl)
    protected RelativeLayout mEditTextBody;
    @BindView(R.id.circleEt)
    protected EditText mEditText;

    /**
     * The post shown; each reload replaces it, and every request reads its releaseId.
     */
    private CircleItem mCircleItem;
    private CommentAllAdapter mAdapter;
    /**
     * Null means the box sends a comment on the post.
     */
    private CommentConfig mCommentConfig;
    private ICircleService mCircleService;

    public static Intent newIntent(Context context, CircleItem circleItem) {
        Intent intent = new Intent(context, CommentAllActivity.class);
        intent.putExtra("circleItem", circleItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_all);
        ButterKnife.bind(this);
        showHeader("详情", true);

        mCircleItem = (CircleItem) getIntent().getSerializableExtra("circleItem");
        // With no post to show, the screen closes before any view or request is set up.
        if (mCircleItem == null) {
            finish();
            return;
        }
        mCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        mAdapter = new CommentAllAdapter(this);
        mAdapter.setFragmentManager(getSupportFragmentManager());
        // The presenter gets this screen as its view, so its callbacks land in the methods below.
        mAdapter.setCirclePresenter(new CirclePresenter(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Draws the passed copy at once, before the server copy arrives.
        show(mCircleItem);
        // While the comment box is open, a touch on the list closes it and is consumed, so that
        // touch does not reach the list.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (mEditTextBody.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, null);
                return true;
            }
            return false;
        });
        // Registered only after the early return, so a screen that finished at once never
        // registers; onDestroy checks before unregistering.
        EventBus.getDefault().register(this);
        loadRelease();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the header's video when the screen leaves the foreground; the holder itself is
        // cleared only in onDestroy.
        if (sPlayHolder != null && sPlayHolder.mVideo != null) {
            sPlayHolder.mVideo.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static holder so that it does not keep this screen's header alive.
        sPlayHolder = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void show(CircleItem item) {
        mCircleItem = item;
        mAdapter.setInfo(item);
        // Null comments become an empty list, so the adapter always gets a list.
        mAdapter.setItems(item.comments == null ? new ArrayList<>() : item.comments);
    }

    private void loadRelease() {
        APIManager.startRequest(mCircleService.getOneRelease(mCircleItem.releaseId), new BaseRequestListener<CircleItem>(this) {
            @Override
            public void onSuccess(CircleItem result) {
                // A null result leaves the shown post as it is.
                if (result != null) {
                    show(result);
                }
            }
        });
    }

    @OnClick(R.id.tv_comment_send)
    protected void sendComment() {
        // When not logged in, nothing is sent and the login screen opens; the typed text stays in
        // the box.
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.success("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String content = TextUtils.getStr(mEditText);
        if (content.isEmpty()) {
            ToastUtil.success("评论不能为空！");
            return;
        }
        // A reply names the comment and its author; a comment on the post names the post's author
        // for both.
        String replyId = mCircleItem.memberId;
        String replyPerson = mCircleItem.memberId;
        // commentPosition indexes the adapter's current comments, so it must still match the list
        // shown.
        if (mCommentConfig != null && mCommentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentItem target = mAdapter.getItems().get(mCommentConfig.commentPosition);
            replyId = target.commentId;
            replyPerson = target.memberId;
        }
        // The comment is not added locally; the reload after success shows it with the server's
        // data.
        APIManager.startRequest(mCircleService.comment(mCircleItem.releaseId, replyId, content, replyPerson), new BaseRequestListener<CommentItem>(this) {
            @Override
            public void onSuccess(CommentItem result) {
                ToastUtil.success("评论成功!");
                loadRelease();
            }
        });
        // Closing the box also resets mCommentConfig to null, so the next send is a comment on the
        // post unless a reply is chosen again.
        updateEditTextBodyVisible(View.GONE, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void circleHandler(EventMessage message) {
        // isThisRelease filters the like and delete events by post; a comment deletion reloads
        // whichever post it concerns.
        switch (message.getEvent()) {
            case zan:
                if (isThisRelease(message.getData())) {
                    // The like count is changed locally on mCircleItem, with no reload.
                    mAdapter.zan(mCircleItem);
                }
                break;
            case cancelzan:
                if (isThisRelease(message.getData())) {
                    mAdapter.cancelzan(mCircleItem);
                }
                break;
            case delcommentAllComment:
                loadRelease();
                break;
            case deleteRelease1:
                if (isThisRelease(message.getData())) {
                    // A deleteRelease1 for this post asks to confirm the delete; the event this
                    // screen posts after deleting does not reach it, because it unregisters first.
                    confirmDelete();
                }
                break;
        }
    }

    private boolean isThisRelease(Object data) {
        // Matches by releaseId, so a post without one never matches.
        return data instanceof CircleItem && mCircleItem.releaseId != null
                && mCircleItem.releaseId.equals(((CircleItem) data).releaseId);
    }

    private void confirmDelete() {
        final WJDialog dialog = new WJDialog(this);
        dialog.show();
        dialog.setContentText("确定删除?");
        dialog.setConfirmText("删除");
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            APIManager.startRequest(mCircleService.del(mCircleItem.releaseId, mCircleItem.isForward), new BaseRequestListener<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success("删除发布信息成功！");
                    // Posted once the post is gone, so that the lists reload without it; this
                    // screen no longer listens.
                    EventBus.getDefault().unregister(CommentAllActivity.this);
                    // Carries mCircleItem, the copy last shown, so handlers can match its
                    // releaseId.
                    EventBus.getDefault().post(new EventMessage(Event.deleteRelease1, mCircleItem));
                    finish();
                }
            });
        });
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Stored first; null resets the box to a comment on the post.
        mCommentConfig = commentConfig;
        mEditTextBody.setVisibility(visibility);
        // The box is emptied on every open and close.
        mEditText.setText("");
        // The hint changes only when a config is given; a REPLY shows the reply prefix, the
        // replyName and the 150-character note.
        if (commentConfig != null) {
            mEditText.setHint((commentConfig.commentType == CommentConfig.Type.REPLY ? "回复  " : "评论  ")
                    + commentConfig.replyName + "(最多150字)");
        }
        if (visibility == View.VISIBLE) {
            // Focus comes before the keyboard is shown, so typing goes into the box.
            mEditText.requestFocus();
            CommonUtils.showSoftInput(this, mEditText);
        } else {
            CommonUtils.hideSoftInput(this, mEditText);
        }
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        ToastUtil.error(msg);
    }

    /**
     * The presenter's update callbacks do nothing here, because this screen refreshes by reloading
     * the post from the server.
     */
    @Override
    public void update2DeleteCircle(String circleId) {
    }

    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem) {
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
    }
}
