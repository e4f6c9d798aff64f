/*
 * Declares only the nested View callbacks that a circle screen implements. CirclePresenter calls
 * them with a post's circlePosition from CommentConfig and the item concerned.
 */
package com.quasavo.zxyjsc.module.circle.comment.presenter;

import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.bean.CommentConfig;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.module.circle.bean.FavortItem;

import java.util.List;

/**
 * What a circle screen shows on the circle presenter's word: loaded posts, added or removed
 * likes and comments, a removed post, and the comment box.
 */
public interface CircleContract {

    interface View extends BaseView {
        /**
         * Removes a post by its id; no position is passed.
         */
        void update2DeleteCircle(String circleId);

        /**
         * The add calls carry the whole new item, and the delete calls carry only its id.
         */
        void update2AddFavorite(int circlePosition, FavortItem addItem);

        void update2DeleteFavort(int circlePosition, String favortId);

        void update2AddComment(int circlePosition, CommentItem addItem);

        void update2DeleteComment(int circlePosition, String commentId);

        /**
         * Shows (View.VISIBLE) or hides the comment box; config names the post and, for a
         * reply, the comment replied to.
         */
        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        /**
         * loadType 1 replaces the list (pull to refresh), 2 appends a page.
         */
        void update2loadData(int loadType, List<CircleItem> datas);
    }
}
