/*
 * Turns list-row requests into view calls. showEditTextBody opens the comment box. addComment
 * builds a CommentItem from the sent text and the session user, then passes it to
 * update2AddComment at config's circlePosition. The presenter keeps no state besides the view.
 */
package com.quasavo.zxyjsc.module.circle.comment.presenter;

import android.view.View;

import com.quasavo.zxyjsc.module.circle.bean.CommentConfig;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

/**
 * The circle screens' presenter: the list rows ask it to open the comment box, and the screen
 * hands it a comment that was sent so that it reaches the view as a CommentItem of the signed-in
 * user. The requests themselves are made by the screens.
 */
public class CirclePresenter implements BasePresenter {
    /**
     * May be null; each method checks it and then does nothing.
     */
    private final CircleContract.View view;

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }

    /**
     * Opens the comment box for the post (and comment) that config names.
     */
    public void showEditTextBody(CommentConfig commentConfig) {
        if (view != null) {
            view.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
        }
    }

    /**
     * A comment of the signed-in user with the given text; a reply names the person replied to.
     */
    public void addComment(String content, CommentConfig config) {
        // Without a config there is no post to add to, so nothing happens.
        if (view == null || config == null) {
            return;
        }
        User user = SessionUtil.getInstance().getLoginUser();
        CommentItem item = new CommentItem();
        item.content = content;
        // With no signed-in user the comment still reaches the view, carrying only its text and
        // any reply name.
        if (user != null) {
            item.memberId = user.id;
            item.nickName = user.nickname;
            item.headImage = user.avatar;
        }
        // For a plain comment, commentNickName stays unset.
        if (config.commentType == CommentConfig.Type.REPLY) {
            item.commentNickName = config.replyName;
        }
        view.update2AddComment(config.circlePosition, item);
    }
}
