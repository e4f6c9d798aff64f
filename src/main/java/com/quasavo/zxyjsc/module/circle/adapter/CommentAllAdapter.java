/*
 * Drives a two-row RecyclerView for one post's detail page. Row 0 shows the post: author, text,
 * images or a linked product, counts and an optional video. Row 1 shows all comments in one list
 * view. setInfo supplies the post and rebinds row 0, while the base adapter's items feed row 1.
 * Most taps become EventBus messages, dialogs or presenter calls; the praise tap also updates the
 * shown count and the post object locally. The post must be set before row 0 binds, and the
 * presenter and fragment manager enable praising, replying and video.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.fragment.VideoFragment2;
import cc.fenrenix.code.global.VideoInfo;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lqr.emoji.MoonUtils;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.CircleFragment;
import com.quasavo.zxyjsc.module.circle.CommentAllActivity;
import com.quasavo.zxyjsc.module.circle.adapter.addpraise.GoodView;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.bean.CommentConfig;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.module.circle.comment.presenter.CirclePresenter;
import com.quasavo.zxyjsc.module.circle.comment.utils.UrlUtils;
import com.quasavo.zxyjsc.module.circle.widgets.CommentDialog;
import com.quasavo.zxyjsc.module.circle.widgets.CommentListView;
import com.quasavo.zxyjsc.module.groupBuy.JoinGroupActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.dialog.CircleShareDialog;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.URLUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.quasavo.zxyjsc.shared.view.ExpandTextView;
import com.drarira.app.activity.LoginActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 评论Adapter
 */
public class CommentAllAdapter extends BaseAdapter<CommentItem, RecyclerView.ViewHolder> {

    /**
     * Time in milliseconds of the last accepted praise tap. Taps within 700 ms of it are ignored.
     */
    long mLasttime = 0;
    /**
     * Holds the comment-list holder created last, which updateComment uses.
     */
    RecyclerView.ViewHolder viewHolder = null;
    /**
     * Used to attach the video fragment in the header; while it is null the header never shows a
     * video.
     */
    private FragmentManager mFragmentManager;
    List<String> mBannerList;
    int visibility = View.GONE;

    public CommentAllAdapter(Context context) {
        super(context);
        // Sets the base adapter's header flag. Position 0 is also hardcoded as the header in
        // getItemViewType.
        hasHeader = true;
    }

    public void setFragmentManager(FragmentManager FragmentManager) {
        mFragmentManager = FragmentManager;
    }

    /**
     * Receives reply and comment requests. While it is null, praise taps and replies to other
     * users' comments do nothing.
     */
    CirclePresenter presenter;

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The post shown in row 0. setData reads it without a null check, so it must be set before the
     * header binds.
     */
    CircleItem circleItem;

    public void setInfo(CircleItem circleItem) {
        this.circleItem = circleItem;
        // Rebinds only the header row; the comment row is left as it is.
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // getItemViewType returns TYPE_HEAD only for position 0, so every other row gets the
        // comment-list layout.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_head, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commentall, parent, false);
            viewHolder = new ViewHolder(view);
        }
        // Only comment-list holders are kept here; header holders are skipped.
        if (viewHolder instanceof ViewHolder) {
            this.viewHolder = viewHolder;
        }
        return viewHolder;
    }

    /**
     * Uses the last created comment-list holder.
     */
    public void updateComment(int position) {
        ((ViewHolder) this.viewHolder).commentList.removeViewAt(position);
    }

    /**
     * View type for row 0; any other row reports type 2.
     */
    public static final int TYPE_HEAD = 0;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by position, not by the holder's class, so it relies on onCreateViewHolder
        // having built the matching holder for the same type.
        if (getItemViewType(position) == TYPE_HEAD) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.setData();
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.setDatas(position);
        }
    }

    //点赞网络请求
    public void zan(CircleItem circleItem) {
        // Sends a praise request with the post's release and member ids. The loading indicator is
        // hidden right after the base start hook runs. Success and failure are both ignored, so
        // the on-screen state is not reconciled with the server here.
        ICircleService iCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        APIManager.startRequest(iCircleService.zan(circleItem.releaseId, circleItem.memberId), new BaseRequestListener<Object>(context) {
            @Override
            public void onStart() {
                super.onStart();
                ToastUtil.hideLoading();
            }

            @Override
            public void onSuccess(Object success) {

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public void cancelzan(CircleItem circleItem) {
        ICircleService iCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        // Same pattern as zan, but it withdraws the praise using only the release id; results are
        // ignored here as well.
        APIManager.startRequest(iCircleService.cancel(circleItem.releaseId), new BaseRequestListener<Object>(context) {
            @Override
            public void onStart() {
                super.onStart();
                ToastUtil.hideLoading();
            }

            @Override
            public void onSuccess(Object success) {

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 固定两行：头部说说内容，加一行整体评论列表
     */
    @Override
    public int getItemCount() {
        // The row count does not depend on items: the comment row exists even with no comments,
        // and then its contents are hidden.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        // Any non-header position maps to 2, which onCreateViewHolder treats as the comment-list
        // type.
        return 2;
    }

    ///用于Recyclerview
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.commentList)
        public CommentListView commentList;//评论、点赞列表
        @BindView(R.id.digCommentBody)
        protected LinearLayout digCommentBody;//点赞、评论列表整体部分

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setDatas(final int position) {
            // items is the adapter's comment list. position is this row's adapter position (1),
            // which is passed on as circlePosition to dialogs and replies.
            boolean hasComments = items.size() > 0;
            if (hasComments) {
                // Listeners are attached again on every bind. Each click reads its comment from
                // items at tap time, so it sees the list as it is then.
                commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        CommentItem commentItem = items.get(commentPosition);
                        // Login decides the action. A tap on one's own comment opens the comment
                        // dialog, a tap on another user's comment opens a reply box through the
                        // presenter, and a logged-out tap also opens the dialog.
                        if (SessionUtil.getInstance().isLogin()) {
                            if (SessionUtil.getInstance().getLoginUser().id.equals(commentItem.memberId)) {
                                CommentDialog dialog = new CommentDialog(context, presenter, commentItem, commentPosition, position, circleItem.releaseId, "all");
                                dialog.show();
                            } else if (!SessionUtil.getInstance().getLoginUser().id.equals(commentItem.memberId)) {
                                if (presenter != null) {
                                    CommentConfig config = new CommentConfig();
                                    config.circlePosition = position;
                                    config.commentPosition = commentPosition;
                                    config.commentType = CommentConfig.Type.REPLY;
                                    // Reply target name: an empty nickname becomes a fixed prefix,
                                    // the first three characters of memberId and "***". A nickname
                                    // of up to 8 characters is used whole; a longer one, say 10
                                    // characters, keeps its first 8 and gets "***" appended.
                                    config.replyName = TextUtils.isEmpty(items.get(commentPosition).nickName) ? "新用户" + items.get(commentPosition).memberId.substring(0, 3) + "***" : items.get(commentPosition).nickName.length() <= 8 ? items.get(commentPosition).nickName : items.get(commentPosition).nickName.substring(0, 8) + "***";
                                    presenter.showEditTextBody(config);
                                }
                            }
                        } else {
                            CommentDialog dialog = new CommentDialog(context, presenter, commentItem, commentPosition, position, circleItem.releaseId, "all");
                            dialog.show();
                        }
                    }
                });

                // A long press always opens the comment dialog, whatever the login state or
                // author.
                commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        CommentItem commentItem = items.get(commentPosition);
                        CommentDialog dialog = new CommentDialog(context, presenter, commentItem, commentPosition, position, circleItem.releaseId, "all");
                        dialog.show();
                    }
                });
                // The list and its container are shown only when at least one comment exists.
                commentList.setDatas(items);
                commentList.setVisibility(View.VISIBLE);
                digCommentBody.setVisibility(View.VISIBLE);
            } else {
                // With no comments the whole comment body is hidden.
                digCommentBody.setVisibility(View.GONE);
                commentList.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Image list for the header's nine-image grid, rebuilt on each bind of a post without a url.
     */
    List<String> mDataList;

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headIv)
        protected SimpleDraweeView headIv;
        @BindView(R.id.tv_userName)
        protected TextView userNameTv;
        @BindView(R.id.tv_createDate)
        protected TextView tv_createDate;
        @BindView(R.id.contentTv)
        protected ExpandTextView contentTv;
        @BindView(R.id.tv_commentcount)
        protected TextView commentCountTv;
        @BindView(R.id.tv_praisecount)
        protected TextView praiseCountTv;
        @BindView(R.id.saveAllLayout)
        protected LinearLayout saveLayout;
        @BindView(R.id.transpondLayout)
        protected LinearLayout transpondLayout;
        @BindView(R.id.layoutCommentNineImages)
        protected BGANinePhotoLayout layoutNineImages;
        @BindView(R.id.praiseLayout)
        protected LinearLayout praiseLayout;
        @BindView(R.id.iv_praise)
        protected ImageView praiseIv;
        @BindView(R.id.commentLayout)
        public LinearLayout commentLayout;
        @BindView(R.id.tv_delete)
        protected TextView tv_delete;
        @BindView(R.id.contentLayout)
        public LinearLayout contentLayout;
        //商品分享
        @BindView(R.id.productShareLayout)
        public LinearLayout productShareLayout;
        @BindView(R.id.thumIv3)
        public SimpleDraweeView thumIv3;
        @BindView(R.id.tv_content3)
        public TextView contentTv3;

        @BindView(R.id.tv_ishot)
        TextView tv_ishot;

        @BindView(R.id.group_context)
        public ViewGroup group_context;
        /**
         * Container created in code for the video fragment. It exists only while isInitVideo is
         * above 0.
         */
        public FrameLayout video;
        /**
         * Video setup stage: 0 means no container, 1 means the container is added but the fragment
         * waits for the first pre-draw, and 2 means the fragment is attached.
         */
        public byte isInitVideo = 0;
        /**
         * Created once per holder and reused across binds. It is attached to and removed from
         * video as the bound post changes.
         */
        public VideoFragment2 mVideo;
        /**
         * Post last bound to this holder. The video callback reads it because that callback is
         * created in the constructor, before any post exists.
         */
        public CircleItem mItem;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Created here rather than in setData, so one fragment instance survives rebinding of
            // the holder.
            mVideo = new VideoFragment2();
            mVideo.setVideoCallback(new ProductDetailsActivity.VideoCallback1() {
                @Override
                public void onClick(View v) {
                    VideoInfo mInfo = VideoInfo.getInstance();
                    // When the shared VideoInfo holds no URL or another video's URL, it is
                    // switched to this post's video and restarted from position 0.
                    if (TextUtils.isEmpty(mInfo.url) || !mInfo.url.equals(mItem.video)) {
                        mInfo.url = mItem.video;
                        mInfo.mCurrentPosition = 0;
                    }
                    // Only one holder may be the player at a time. A tap on a different holder's
                    // video stops playback through CircleFragment.stopPlay, records this holder as
                    // the player and restarts from 0.
                    if (CommentAllActivity.sPlayHolder != HeaderViewHolder.this) {
                        CircleFragment.stopPlay();
                        CommentAllActivity.sPlayHolder = HeaderViewHolder.this;
                        mInfo.mCurrentPosition = 0;
                    }
                    // The base click handling runs last, after the URL and position are set for
                    // this video.
                    super.onClick(v);
                }
            });
        }

        public void setData() {
            String nickName = circleItem.nickName;
            String headImage = circleItem.headImage;
            String content = circleItem.content;
            String createDate = circleItem.createDate;
            // An isOfficial value of 0 hides the hot tag; any other value shows it.
            tv_ishot.setVisibility(circleItem.isOfficial == 0 ? View.GONE : View.VISIBLE);
            // Without a head image, memberId "GF" gets the launcher icon and every other member
            // gets the default avatar.
            if (!com.quasavo.zxyjsc.shared.util.TextUtils.isNull(circleItem.headImage)) {
                //头像
                FrescoUtil.setImageSmall(headIv, circleItem.headImage);
            } else {
                if (circleItem.memberId.equals("GF")) {
                    headIv.setActualImageResource(R.mipmap.ic_launcher);
                } else {
                    headIv.setActualImageResource(R.mipmap.default_avatar);//未设置头像时
                }
            }

            tv_createDate.setText(createDate);
            // Display name: for memberId "GF" a blank name falls back to a fixed label. Otherwise
            // the 8-character rule used for replies applies, and a blank nickname gets the
            // memberId-based name.
            if (circleItem.memberId.equals("GF")) {
                userNameTv.setText(TextUtils.isEmpty(circleItem.nickName.trim()) ? "星河优选" : circleItem.nickName.length() > 8 ? circleItem.nickName.substring(0, 8) + "***" : circleItem.nickName);
            } else {
                userNameTv.setText(TextUtils.isEmpty(circleItem.nickName.trim()) ? "新用户" + circleItem.memberId.substring(0, 3) + "***" : circleItem.nickName.length() <= 8 ? circleItem.nickName : circleItem.nickName.substring(0, 8) + "***");//用户名  最多展示8位，超过8位末尾用***代替
            }
            // Counts of 10000 and above are shown in units of 10000 with the "万+" suffix. Dividing
            // by 10000 always terminates, so BigDecimal needs no rounding mode.
            if (circleItem.zanNum > 1000000) {
                float z = BigDecimal.valueOf(circleItem.zanNum).divide(BigDecimal.valueOf(10000)).floatValue();
                praiseCountTv.setText(String.format("%.0f", z) + "万+");
            } else if (circleItem.zanNum >= 10000 && circleItem.zanNum < 1000000) {
                float z = BigDecimal.valueOf(circleItem.zanNum).divide(BigDecimal.valueOf(10000)).floatValue();
                // One decimal is kept unless it is zero. For 12345 the value is 1.2345, formatted
                // as "1.2" and shown as "1.2万+". For 20000 it formats as "2.0", which ends in 0,
                // so "2万+" is shown.
                if (String.format("%.1f", z).endsWith("0")) {
                    praiseCountTv.setText(String.format("%.0f", z) + "万+");
                } else {
                    praiseCountTv.setText(String.format("%.1f", z) + "万+");
                }
            } else {
                praiseCountTv.setText(String.valueOf(circleItem.zanNum));
            }
            // The comment count uses the same thresholds and formatting as the praise count above.
            if (circleItem.commentNum > 1000000) {
                float z = BigDecimal.valueOf(circleItem.commentNum).divide(BigDecimal.valueOf(10000)).floatValue();
                commentCountTv.setText(String.format("%.0f", z) + "万+");
            } else if (circleItem.commentNum >= 10000 && circleItem.commentNum < 1000000) {
                float z = BigDecimal.valueOf(circleItem.commentNum).divide(BigDecimal.valueOf(10000)).floatValue();
                if (String.format("%.1f", z).endsWith("0")) {
                    commentCountTv.setText(String.format("%.0f", z) + "万+");
                } else {
                    commentCountTv.setText(String.format("%.1f", z) + "万+");
                }
            } else {
                commentCountTv.setText(String.valueOf(circleItem.commentNum));
            }
            // The icon reflects whether the current user has praised the post.
            if (circleItem.Islike)
                praiseIv.setImageResource(R.mipmap.icon_like_selected2);
            else
                praiseIv.setImageResource(R.mipmap.icon_like);

            // Delete is offered only when the post's memberId equals the logged-in user's id. The
            // deletion itself is left to the subscribers of the deleteRelease1 event.
            tv_delete.setVisibility(circleItem.memberId.equals(SessionUtil.getInstance().getLoginUser().id) ? View.VISIBLE : View.GONE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventMessage(Event.deleteRelease1, circleItem));
                }
            });

            saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the post text, with URLs formatted by UrlUtils, to the clipboard.
                    // When the image grid is shown, each image is saved with its index and the
                    // total count; otherwise a short toast is shown.
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    SpannableString ss = UrlUtils.formatUrlString(SpannableString.valueOf(content));
                    clipboardManager.setText(ss);
                    if (layoutNineImages.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < layoutNineImages.getData().size(); i++)
                            ImageUtil.saveAllImage(context, layoutNineImages.getData().get(i), layoutNineImages.getData().size(), i, "xhyx");
                    } else {
                        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            transpondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The kind of share follows what the header shows. A visible image grid opens
                    // the image share dialog, a visible product card opens a link share, and
                    // anything else shares the text only.
                    if (layoutNineImages.getVisibility() == View.VISIBLE) {
                        CircleShareDialog com = new CircleShareDialog(context, itemView,
                                layoutNineImages.getData(), circleItem.content, circleItem.memberId);
                        com.show();
                    } else if (productShareLayout.getVisibility() == View.VISIBLE) {
                        // Link sharing needs a logged-in user; otherwise the login screen opens
                        // and nothing is shared.
                        if (!SessionUtil.getInstance().isLogin()) {
                            ToastUtil.success("请先登录");
                            context.startActivity(new Intent(context, LoginActivity.class));
                            return;
                        }
                        ShareObject shareObject = new ShareObject();
                        shareObject.content = circleItem.content;
                        shareObject.title = circleItem.urlIntroduce;
                        shareObject.desc = circleItem.content;
                        // The share URL is built from the first query parameter that matches,
                        // checked in the order skuId, storeId, pageId. If none matches, none of
                        // these branches assigns the URL.
                        if (circleItem.url.contains("skuId")) {
                            shareObject.url = "https://m.shop.example/p/" + URLUtil.getValueByName(circleItem.url, "skuId");
                        } else if (circleItem.url.contains("storeId")) {
                            shareObject.url = "https://m.shop.example/shops/" + URLUtil.getValueByName(circleItem.url, "storeId");
                        } else if (circleItem.url.contains("pageId")) {
                            shareObject.url = "https://m.shop.example/page/" + URLUtil.getValueByName(circleItem.url, "pageId");
                        }
                        shareObject.shareCircleUrl = circleItem.url;
                        if (SessionUtil.getInstance().isLogin()) {
                            User loginUser = SessionUtil.getInstance().getLoginUser();
                            // Only product links get the user's invitation code appended as an
                            // extra path segment.
                            shareObject.url += circleItem.url.contains("skuId") ? "/" + loginUser.invitationCode : "";
                        }
                        // The thumbnail is the first entry of img after brackets, quotes and
                        // backslashes are stripped: ["a.jpg","b.jpg"] becomes a.jpg,b.jpg and then
                        // a.jpg.
                        shareObject.thumb = circleItem.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "").split(",")[0];
                        JShareDialog com = new JShareDialog(context, itemView, WechatUtil.newWxApi(context), shareObject, "转发", "product_detail", circleItem.memberId);
                        com.show();

                    } else {
                        ShareObject shareObject = new ShareObject();
                        shareObject.content = circleItem.content;
                        JShareDialog com = new JShareDialog(context, itemView, WechatUtil.newWxApi(context), shareObject, "转发", "txt", circleItem.memberId);
                        com.show();
                    }
                }
            });
            //判断是否为商品分享
            if (TextUtils.isEmpty(circleItem.url)) {
                // A post without a url is a plain post: the text and image grid are shown and the
                // product card is hidden.
                contentLayout.setVisibility(View.VISIBLE);
                productShareLayout.setVisibility(View.GONE);
                //九宫格图片
                if (!TextUtils.isEmpty(circleItem.img)) {
                    mDataList = new ArrayList<>();
                    // After stripping, a value such as ["x.jpg","y.jpg"] leaves comma-separated
                    // URLs, which give the two entries x.jpg and y.jpg.
                    String img = circleItem.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "");
                    if (img.contains(",")) {//多张图
                        String[] ss = img.split(",");
                        for (String s : ss) {
                            mDataList.add(s.trim());
                        }
                    } else {
                        mDataList.add(img.trim());//一张图
                    }

                    // The raw cast is there because the grid takes an ArrayList, and mDataList is
                    // created as one just above.
                    layoutNineImages.setData((ArrayList) mDataList);
                    layoutNineImages.setVisibility(View.VISIBLE);
                    layoutNineImages.setDelegate(new BGANinePhotoLayout.Delegate() {
                        @Override
                        public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                            // The preview opens at the tapped index and covers all the grid's
                            // images.
                            ImageUtil.previewImage(ninePhotoLayout.getContext(), layoutNineImages.getData(), position, true);
                        }
                    });
                } else
                    layoutNineImages.setVisibility(View.GONE);
            } else {
                // A post with a url shows a product card instead of the image grid.
                layoutNineImages.setVisibility(View.GONE);
                productShareLayout.setVisibility(View.VISIBLE);

                productShareLayout.setBackgroundResource(R.color.grayLight);
                if (!TextUtils.isEmpty(circleItem.img)) {
                    // Only the first entry of this list is read, for the card thumbnail.
                    mDataList1 = new ArrayList<>();
                    String img = circleItem.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "");
                    if (img.contains(",")) {
                        String[] ss = img.split(",");
                        for (String s : ss) {
                            mDataList1.add(s.trim());
                        }
                        mDataList1.add(ss[0]);
                    } else {
                        mDataList1.add(img.trim());
                    }


                    thumIv3.setVisibility(View.VISIBLE);
                    FrescoUtil.setImageSmall(thumIv3, mDataList1.get(0));
                } else {
                    thumIv3.setVisibility(View.GONE);
                }

                contentTv3.setText(circleItem.urlIntroduce + "");

                // The target screen is chosen by the link's type parameter; an unknown type does
                // nothing.
                productShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //判断点击跳转的页面
                        if ("product_detail".equals(URLUtil.getValueByName(circleItem.url, "type"))) {//跳转商品详情页
                            Intent intent = new Intent(context, ProductDetailsActivity.class);
                            intent.putExtra("skuId", URLUtil.getValueByName(circleItem.url, "skuId").trim());
                            context.startActivity(intent);
                        } else if ("shop_home".equals(URLUtil.getValueByName(circleItem.url, "type"))) {//跳转店铺详情页
                            Intent intent = new Intent(context, StoreHomeActivity.class);
                            // The store id is passed under the pageId key.
                            intent.putExtra("pageId", URLUtil.getValueByName(circleItem.url, "storeId").trim());
                            context.startActivity(intent);
                        } else if ("pageShare".equals(URLUtil.getValueByName(circleItem.url, "type"))) {//跳转页面详情页
                            Intent intent = new Intent(context, CustomPageActivity.class);
                            intent.putExtra("pageId", URLUtil.getValueByName(circleItem.url, "pageId").trim());
                            context.startActivity(intent);
                        } else if ("GroupBuy".equals(URLUtil.getValueByName(circleItem.url, "type"))) {
                            // Group buys need login; a logged-out tap only opens the login screen.
                            if (!SessionUtil.getInstance().isLogin()) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                                return;
                            }
                            Intent intent = new Intent(context, JoinGroupActivity.class);
                            String memberId = URLUtil.getValueByName(circleItem.url, "memberId").trim();
                            // intenttypekey is 1 when the group link's memberId is the current
                            // user and 2 otherwise.
                            if (memberId.equals(SessionUtil.getInstance().getLoginUser().id)) {
                                intent.putExtra("intenttypekey", 1);
                            } else {
                                intent.putExtra("intenttypekey", 2);
                            }
                            intent.putExtra("ubdeda", URLUtil.getValueByName(circleItem.url, "groupCode").trim());
                            context.startActivity(intent);
                            EventBus.getDefault().post(new EventMessage(Event.sendSelectDialog));
                        }
                    }
                });


            }


            // Emoticon codes are replaced by images scaled to 0.6 and URLs are formatted before
            // display. Empty content leaves the text view's earlier text unchanged.
            if (!TextUtils.isEmpty(circleItem.content)) {
                contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {

                    }
                });
                contentTv.setText(UrlUtils.formatUrlString(SpannableString.valueOf(MoonUtils.replaceEmoticons(context, circleItem.content.trim(), 0.6f, 0))));
            }
            contentTv.setVisibility(com.quasavo.zxyjsc.shared.util.TextUtils.isNull(circleItem.content.trim()) ? View.GONE : View.VISIBLE);
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps within 700 ms of the last accepted one are dropped, so a quick double
                    // tap counts once.
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    // Only the icon, the shown count, zanNum and Islike change here. The actual
                    // request is left to the Event.zan or Event.cancelzan listeners.
                    if (presenter != null) {
                        // 是否已点赞
                        if (circleItem.Islike == false) {
                            // Not yet praised: the count shown is zanNum + 1, formatted as in
                            // setData. For example, 9999 becomes 10000, which formats as "1.0" and
                            // is shown as "1万+".
                            praiseIv.setImageResource(R.mipmap.icon_like_selected2);
                            GoodView goodView = new GoodView(context);
                            goodView.setTextInfo("+1", Color.parseColor("#f66467"), 10);
                            goodView.show(praiseIv);
                            if (circleItem.zanNum + 1 > 1000000) {
                                float z = BigDecimal.valueOf(circleItem.zanNum + 1).divide(BigDecimal.valueOf(10000)).floatValue();
                                praiseCountTv.setText(String.format("%.0f", z) + "万+");
                            } else if (circleItem.zanNum + 1 >= 10000 && circleItem.zanNum + 1 < 1000000) {
                                float z = BigDecimal.valueOf(circleItem.zanNum + 1).divide(BigDecimal.valueOf(10000)).floatValue();
                                if (String.format("%.1f", z).endsWith("0")) {
                                    praiseCountTv.setText(String.format("%.0f", z) + "万+");
                                } else {
                                    praiseCountTv.setText(String.format("%.1f", z) + "万+");
                                }
                            } else {
                                praiseCountTv.setText(String.valueOf(circleItem.zanNum + 1));
                            }
                            // The post object is updated before the event is posted, so the event
                            // carries the new state and later rebinds show it.
                            circleItem.Islike = true;
                            circleItem.zanNum++;
                            EventBus.getDefault().post(new EventMessage(Event.zan, circleItem));

                        } else {
                            // Already praised: this path mirrors the one above, showing zanNum - 1
                            // and posting cancelzan.
                            praiseIv.setImageResource(R.mipmap.icon_like);
                            if (circleItem.zanNum - 1 > 1000000) {
                                float z = BigDecimal.valueOf(circleItem.zanNum - 1).divide(BigDecimal.valueOf(10000)).floatValue();
                                praiseCountTv.setText(String.format("%.0f", z) + "万+");
                            } else if (circleItem.zanNum - 1 >= 10000 && circleItem.zanNum - 1 < 1000000) {
                                float z = BigDecimal.valueOf(circleItem.zanNum - 1).divide(BigDecimal.valueOf(10000)).floatValue();
                                if (String.format("%.1f", z).endsWith("0")) {
                                    praiseCountTv.setText(String.format("%.0f", z) + "万+");
                                } else {
                                    praiseCountTv.setText(String.format("%.1f", z) + "万+");
                                }
                            } else {
                                praiseCountTv.setText(String.valueOf(circleItem.zanNum - 1));
                            }
                            circleItem.Islike = false;
                            circleItem.zanNum--;
                            EventBus.getDefault().post(new EventMessage(Event.cancelzan, circleItem));

                        }
                    }
                }
            });

            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentConfig config = new CommentConfig();
                    // A top-level comment on the post itself, so the circle position is always 0
                    // and no comment position is set.
                    config.circlePosition = 0;
                    config.commentType = CommentConfig.Type.PUBLIC;
                    // Uses the same name rules as the header, but the empty check here tests
                    // nickName without trimming it.
                    config.replyName = circleItem.memberId.equals("GF") ? TextUtils.isEmpty(circleItem.nickName) ? "星河优选" : circleItem.nickName.length() > 8 ? circleItem.nickName.substring(0, 8) + "***" : circleItem.nickName : TextUtils.isEmpty(circleItem.nickName) ? "新用户" + circleItem.memberId.substring(0, 3) + "***" : circleItem.nickName.length() <= 8 ? circleItem.nickName : circleItem.nickName.substring(0, 8) + "***";
                    presenter.showEditTextBody(config);
                }
            });//评论


            // Saved before the video branch, so the play callback reads this post's video URL.
            mItem = circleItem;
            if (!TextUtils.isEmpty(circleItem.video)) {
                if (null != mFragmentManager) {
                    // On the first bind with a video, a container is created and added at index 0
                    // of group_context, and the fragment waits for the first pre-draw.
                    if (0 == isInitVideo) {
                        video = new FrameLayout(context);
                        // A 0 x 0 size with all four sides constrained to the parent (id 0) lets
                        // ConstraintLayout size the box from the 16:9 ratio.
                        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
                        params.startToStart = 0;
                        params.endToEnd = 0;
                        params.topToTop = 0;
                        params.bottomToBottom = 0;
                        params.dimensionRatio = "W,16:9";
                        video.setLayoutParams(params);
                        // A generated id is needed because the fragment transaction targets the
                        // container by its id.
                        video.setId(View.generateViewId());
                        group_context.addView(video, 0);
                        isInitVideo = 1;
                        video.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Runs once: the listener removes itself, and the stage check
                                // keeps a second pass from attaching the fragment again.
                                video.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (isInitVideo == 1) {
                                    isInitVideo = 2;
                                    // The container must be findable in the activity before the
                                    // fragment can be placed into it. context is cast to Activity,
                                    // so the adapter needs an activity context. commitNow attaches
                                    // the fragment synchronously, so its cover view exists for the
                                    // lines that follow.
                                    if (null != ((Activity) context).findViewById(video.getId())) {
                                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                                        ft.replace(video.getId(), mVideo);
                                        ft.commitNow();
                                        // With no cover URL the cover image is cleared, so a
                                        // previous post's cover does not remain.
                                        if (!TextUtils.isEmpty(circleItem.videoCoverImage)) {
                                            mVideo.setFG(circleItem.videoCoverImage);
                                        } else {
                                            mVideo.getFG().setImageBitmap(null);
                                        }
                                    }
                                }
                                return true;
                            }
                        });
                    } else if (2 == isInitVideo) {
                        // Later binds, with the fragment already attached, only refresh the cover
                        // and show the player.
                        if (!TextUtils.isEmpty(circleItem.videoCoverImage)) {
                            mVideo.setFG(circleItem.videoCoverImage);
                        } else {
                            mVideo.getFG().setImageBitmap(null);
                        }
                        mVideo.show();

                    }


                }
            } else if (2 == isInitVideo) {
                // A rebind without a video after one was attached stops playback, removes the
                // fragment and the container, and resets the stage to 0, so a later video post
                // builds them again.
                if (null != mFragmentManager) {
                    mVideo.stopPlayback();
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.remove(mVideo);
                    ft.commitNow();
                    group_context.removeView(video);
                    isInitVideo = 0;
                }
            }

        }
    }

    /**
     * Image list for the product card, rebuilt on each bind of a post with a url; only its first
     * entry is displayed.
     */
    List<String> mDataList1;
}
