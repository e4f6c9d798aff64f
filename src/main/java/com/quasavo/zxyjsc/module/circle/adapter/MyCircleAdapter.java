/*
 * Drives a RecyclerView of circle posts for the current user: position 0 is a header with the
 * logged-in user's name, avatar and wall image, and every later position binds one CircleItem from
 * the inherited items list. Binding fills text, avatar, like and comment counts, and wires click
 * handlers that copy and save media, open share dialogs, toggle likes, open reply boxes through
 * the CirclePresenter, or post EventBus messages for deletion and comment input. Posts with a url
 * show a link card that opens a product, shop, page or group-buy screen, and posts without one
 * show an image grid. Video posts embed a player fragment, so setFragmentManager must be called
 * before binding for video to appear.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lqr.emoji.MoonUtils;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.CommentAllActivity;
import com.quasavo.zxyjsc.module.circle.MyReleaseActivity;
import com.quasavo.zxyjsc.module.circle.adapter.addpraise.GoodView;
import com.quasavo.zxyjsc.module.circle.adapter.viewholder.CircleViewHolder;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.bean.CommentConfig;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.module.circle.comment.adapter.CommentAdapter;
import com.quasavo.zxyjsc.module.circle.comment.presenter.CirclePresenter;
import com.quasavo.zxyjsc.module.circle.comment.utils.UrlUtils;
import com.quasavo.zxyjsc.module.circle.widgets.CommentDialog;
import com.quasavo.zxyjsc.module.circle.widgets.CommentListView;
import com.quasavo.zxyjsc.module.groupBuy.JoinGroupActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.MyListView;
import com.quasavo.zxyjsc.shared.component.dialog.CircleShareDialog;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.GlideUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ShareManager;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.URLUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.quasavo.zxyjsc.shared.view.ExpandTextView;
import com.drarira.app.activity.LoginActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

//朋友圈
public class MyCircleAdapter extends BaseAdapter<CircleItem, RecyclerView.ViewHolder> {
    /**
     * Set through setCirclePresenter; the like tap and the reply to someone else's comment check
     * it for null and do nothing without it.
     */
    CirclePresenter presenter;
    /**
     * Needed to attach and remove the per-row video fragment; while it is null, video posts bind
     * without a player.
     */
    private FragmentManager mFragmentManager;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private File[] files;
    private final List<String> paths = new ArrayList<>();

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Marks the adapter as having a header; this class adds that header itself by offsetting every
     * item position by HEADVIEW_SIZE.
     */
    public MyCircleAdapter(Context context) {
        super(context);
        hasHeader = true;
    }

    /**
     * TYPE_HEAD is the header's view type; HEADVIEW_SIZE is the number of header rows placed
     * before the posts.
     */
    public static final int TYPE_HEAD = 0;
    public static final int HEADVIEW_SIZE = 1;

    /**
     * One extra row for the header, so five posts give six rows and an empty list still shows the
     * header.
     */
    @Override
    public int getItemCount() {
        return items.size() + HEADVIEW_SIZE;
    }

    /**
     * Position 0 is always the header; every other position returns the post type 2, with position
     * p backed by items.get(p - 1).
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            CircleItem item = items.get(position - HEADVIEW_SIZE);
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            View headview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bgwall, parent, false);
            holder = new HeaderViewHolder(headview);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycircle, parent, false);
            holder = new CircleViewHolder(view);
        }
        return holder;
    }

    /**
     * Wall background image URL that the header's setDatas loads; setWallbg updates it and rebinds
     * only the header row.
     */
    String img;

    public void setWallbg(String img) {
        this.img = img;
        notifyItemChanged(0);
    }

    /**
     * Time of the last accepted like tap, shared by every row, so a tap on any post within 700 ms
     * of the previous accepted tap is ignored.
     */
    long mLasttime = 0;
    /**
     * Scratch lists rebuilt from a post's image string on each bind: mDataList feeds the image
     * grid and mDataList1 the link-card thumbnail.
     */
    List<String> mDataList;
    List<String> mDataList1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int circlePosition) {

        // Final copy captured by the click listeners; it is the adapter position including the
        // header, so the third post (items index 2) passes 3 into CommentConfig and CommentDialog.
        final int position = circlePosition;
        if (getItemViewType(position) == TYPE_HEAD) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.setDatas();

        } else {

            CircleViewHolder holder = (CircleViewHolder) viewHolder;
            // Subtracting HEADVIEW_SIZE undoes the header offset; the holder was created as a
            // CircleViewHolder because getItemViewType returned the post type for this position.
            CircleItem circleItem = items.get(position - HEADVIEW_SIZE);

             final String nickName = circleItem.nickName;
             final String headImage = circleItem.headImage;
             final String content = circleItem.content;
             String createDate = circleItem.createDate;
             final List<CommentItem> commentsDatas = circleItem.comments;
             // comments must be non-null, since its size is read directly; hasComments decides
             // whether the whole comment area is shown further down.
             final boolean hasComments = circleItem.comments.size() > 0 ? true : false;

            // Avatar source: the post's own headImage if present, otherwise the launcher icon for
            // the member id GF and the default avatar for anyone else.
            if (!TextUtils.isNull(circleItem.headImage)) {
                GlideUtil.getInstance().displayCricleImage(context, holder.headIv, circleItem.headImage);
            } else if (circleItem.memberId.equals("GF")) {
                ((SimpleDraweeView) holder.headIv).setActualImageResource(R.mipmap.ic_launcher);
            } else {
                ((SimpleDraweeView) holder.headIv).setActualImageResource(R.mipmap.default_avatar);
            }
            // The hot tag shows for any nonzero isOfficial value.
            holder.tv_ishot.setVisibility(circleItem.isOfficial == 0 ? View.GONE : View.VISIBLE);
            holder.tv_createDate.setText(createDate);
            // A blank nickname becomes 新用户 plus the first three characters of memberId and ***, so
            // memberId 1234567 gives 新用户123***; a name longer than eight characters keeps eight
            // and adds ***, so ABCDEFGHIJ shows as ABCDEFGH***. memberId needs at least three
            // characters for the blank case.
            holder.userNameTv.setText(StringUtils.isEmpty(circleItem.nickName.trim()) ? "新用户" + circleItem.memberId.substring(0, 3) + "***" : circleItem.nickName.length() <= 8 ? circleItem.nickName : circleItem.nickName.substring(0, 8) + "***");

            // Long.valueOf throws on a missing or non-numeric price; the catch keeps that from
            // aborting the rest of this row's binding.
            try {
                //商品卡片
                if (holder.layoutProduct != null) {
                    if (StringUtils.isEmpty(circleItem.productId)) {
                        holder.layoutProduct.setVisibility(View.GONE);
                    } else {
                        holder.layoutProduct.setVisibility(View.VISIBLE);
                        // Prices are in cents; the subsidy is salePrice minus memberPrice, so 1990
                        // and 1490 pass 500 cents to the converter.
                        String price = ConvertUtil.centToCurrency(context, Long.valueOf(circleItem.salePrice)) + "起/";
                        holder.tvProductPrice.setText(price);
                        String subsidy = "补贴" + ConvertUtil.cent2yuanNoZero(Long.valueOf(circleItem.salePrice) - Long.valueOf(circleItem.memberPrice));
                        holder.tvProductSubsidy.setText(subsidy);
                        // Tapping the card opens product details for the post's skuId.
                        holder.layoutProduct.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ProductDetailsActivity.class);
                                intent.putExtra("skuId", circleItem.skuId);
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            } catch (Exception ignored) {
            }

            holder.praiseCountTv.setText(ConvertUtil.convertNum(circleItem.zanNum));
            holder.commentCountTv.setText(ConvertUtil.convertNum(circleItem.commentNum));

            // The heart icon reflects Islike at bind time; the like handler below flips both the
            // icon and the flag locally.
            if (circleItem.Islike) {
                holder.praiseIv.setImageResource(R.mipmap.icon_like_selected2);
            } else {
                holder.praiseIv.setImageResource(R.mipmap.icon_like);
            }
            // Delete is offered only on posts whose memberId equals the logged-in user's id.
            holder.mDeleteTv.setVisibility(circleItem.memberId.equals(SessionUtil.getInstance().getLoginUser().id) ? View.VISIBLE : View.GONE);

            // Saving needs storage and camera access; without all three permissions the tap only
            // asks for them, with request code 1, and the user must tap again once they are
            // granted.
            holder.saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(context, perms)) {
                        // The post text, with links formatted by UrlUtils, goes to the clipboard
                        // before any media is saved.
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(UrlUtils.formatUrlString(SpannableString.valueOf(content)));
                        // A visible grid means an image post, so its current image list is saved;
                        // otherwise the post's video URL is handed to saveVideo.
                        if (holder.layoutNineImages.getVisibility() == View.VISIBLE) {
                            ShareManager sharemanager = new ShareManager(context);
                            sharemanager.savaImg(holder.layoutNineImages.getData());
                        } else {
                            ShareManager sharemanager = new ShareManager(context);
                            sharemanager.saveVideo(circleItem.video);
                            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        EasyPermissions.requestPermissions(context, "保存图文需要以下权限:\n\n1.访问设备上的照片\n\n", 1, perms);
                    }
                }
            });

            // Forwarding picks a dialog by content: with no visible image grid and no video it
            // shares the link card or plain text through JShareDialog, otherwise the images or the
            // video through CircleShareDialog. It needs the same three permissions as saving.
            holder.transpondLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    final String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(context, perms)) {
                        Log.e("QQQ", circleItem.img);
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(UrlUtils.formatUrlString(SpannableString.valueOf(content)));
                        if (holder.layoutNineImages.getVisibility() != View.VISIBLE && StringUtils.isEmpty(circleItem.video)) {
                            // A visible link card means the post has a url; sharing it requires
                            // login, and a guest is sent to LoginActivity instead.
                            if (holder.productShareLayout.getVisibility() == View.VISIBLE) {
                                if (!SessionUtil.getInstance().isLogin()) {
                                    ToastUtil.success("请先登录");
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                    return;
                                }
                                ShareObject obj = new ShareObject();
                                obj.content = circleItem.content;
                                obj.title = circleItem.urlIntroduce;
                                obj.desc = circleItem.content;

                                // The share link is chosen by the first parameter name found in
                                // the post url, checked in the order skuId, storeId, pageId, each
                                // building a product, shop or page link from that parameter's
                                // value.
                                if (circleItem.url.contains("skuId")) {
                                    obj.url = "https://m.shop.example/p/" + URLUtil.getValueByName(circleItem.url, "skuId");
                                } else if (circleItem.url.contains("storeId")) {
                                    obj.url = "https://m.shop.example/shops/" + URLUtil.getValueByName(circleItem.url, "storeId");
                                } else if (circleItem.url.contains("pageId")) {
                                    obj.url = "https://m.shop.example/page/" + URLUtil.getValueByName(circleItem.url, "pageId");
                                }
                                // 转发朋友圈的URL
                                obj.shareCircleUrl = circleItem.url;
                                // Only product links get the user's invitation code appended as an
                                // extra path segment.
                                if (SessionUtil.getInstance().isLogin()) {
                                    User user = SessionUtil.getInstance().getLoginUser();
                                    obj.url = obj.url + (circleItem.url.contains("skuId") ? "/" + user.invitationCode : "");
                                }
                                // The thumbnail is the first entry of the image string once
                                // brackets, quotes and backslashes are stripped, so
                                // ["a.jpg","b.jpg"] gives a.jpg.
                                obj.thumb = circleItem.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "").split(",")[0];
                                JShareDialog dialog = new JShareDialog(context, holder.itemView, WechatUtil.newWxApi(context), obj, "转发", "product_detail", circleItem.memberId);
                                dialog.show();
                            } else {
                                // Posts with neither media nor link share only their text, with
                                // the txt type.
                                ShareObject obj = new ShareObject();
                                obj.content = circleItem.content;
                                JShareDialog dialog = new JShareDialog(context, holder.itemView, WechatUtil.newWxApi(context), obj, "转发", "txt", circleItem.memberId);
                                dialog.show();
                            }
                        } else {
                            // A video post shares just its video URL, flagged as video and with
                            // its cover image; otherwise every image from the grid is passed.
                            ArrayList urls = new ArrayList();
                            if (!StringUtils.isEmpty(circleItem.video)) {
                                urls.add(circleItem.video);
                            } else {
                                urls.addAll(holder.layoutNineImages.getData());
                            }
                            CircleShareDialog dialog = new CircleShareDialog(context, holder.itemView, urls, circleItem.content, circleItem.memberId, !StringUtils.isEmpty(circleItem.video));
                            dialog.url_video = circleItem.video;
                            dialog.video_frame = circleItem.videoCoverImage;
                            dialog.show();
                        }
                    } else {
                        EasyPermissions.requestPermissions(context, "一键转发需要以下权限:\n\n1.访问设备上的照片\n\n", 1, perms);
                    }

                }
            });

            // The comment area appears only when the post has comments; the listeners look up the
            // tapped comment by index in the list captured at bind time.
            if (hasComments) {
                if (hasComments) {
                    holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int commentPosition) {
                            CommentItem commentItem = commentsDatas.get(commentPosition);
                            // Tapping your own comment opens CommentDialog for it; tapping someone
                            // else's opens a reply box through the presenter, and a guest is sent
                            // to login.
                            if (SessionUtil.getInstance().isLogin()) {
                                if (SessionUtil.getInstance().getLoginUser().id.equals(commentItem.memberId)) {
                                    //自己评论
                                    CommentDialog dialog = new CommentDialog(context, presenter, commentItem, commentPosition, circlePosition, circleItem.releaseId, "mycircle");
                                    dialog.show();

                                } else {
                                    if (!SessionUtil.getInstance().getLoginUser().id.equals(commentItem.memberId)) {
                                        //回复评论
                                        if (presenter != null) {
                                            CommentConfig config = new CommentConfig();
                                            config.circlePosition = circlePosition;
                                            config.commentPosition = commentPosition;
                                            // The reply target's name uses the same blank and
                                            // eight-character rules as the post author's name.
                                            config.replyName = android.text.TextUtils.isEmpty(circleItem.comments.get(commentPosition).nickName.trim()) ? "新用户" + circleItem.comments.get(commentPosition).memberId.substring(0, 3) + "***" : circleItem.comments.get(commentPosition).nickName.length() <= 8 ? circleItem.comments.get(commentPosition).nickName : circleItem.comments.get(commentPosition).nickName.substring(0, 8) + "***";
                                            config.commentType = CommentConfig.Type.REPLY;
                                            presenter.showEditTextBody(config);

                                        }
                                    }
                                }
                            } else {
                                ToastUtil.success("请先登录");
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }

                        }
                    });

                    // A long press opens CommentDialog for any comment, whoever wrote it and
                    // without a login check.
                    holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int commentPosition) {
                            CommentItem commentItem = commentsDatas.get(commentPosition);
                            CommentDialog dialog = new CommentDialog(context, presenter, commentItem, commentPosition, circlePosition, circleItem.releaseId, "mycircle");
                            dialog.show();
                        }
                    });

                    holder.commentList.setDatas(commentsDatas);
                    holder.commentList.setVisibility(View.VISIBLE);
                } else {
                    holder.commentList.setVisibility(View.GONE);
                }
                holder.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                holder.digCommentBody.setVisibility(View.GONE);
            }

            holder.praiseLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dropping taps within 700 ms of the last accepted one keeps a quick double
                    // tap from liking and then unliking.
                    if ((System.currentTimeMillis() - mLasttime) < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();

                    //点赞
                    if (presenter != null) {
                        // The like is applied locally at once: icon, +1 animation, count and
                        // Islike change here, and the zan event carries the updated item to its
                        // subscribers.
                        if (!circleItem.Islike) //当前未点赞，可以点赞
                        {
                            holder.praiseIv.setImageResource(R.mipmap.icon_like_selected2);
                            GoodView goodView = new GoodView(context);
                            goodView.setTextInfo("+1", Color.parseColor("#f66467"), 10);
                            goodView.show(holder.praiseIv);
                            circleItem.zanNum++;
                            // Counts above 1000000 show whole ten-thousands, so 1500000 gives
                            // 150万+; counts from 10000 show one decimal unless it is zero, so
                            // 12345 gives 1.2万+ and 20000 gives 2万+. Dividing by 10000 always
                            // terminates, so BigDecimal.divide does not throw here.
                            if (circleItem.zanNum > 1000000) {
                                holder.praiseCountTv.setText(String.format("%.0f", BigDecimal.valueOf(circleItem.zanNum).divide(BigDecimal.valueOf(10000)).floatValue()) + "万+");
                            } else if (circleItem.zanNum >= 10000 && circleItem.zanNum < 1000000) {
                                if (String.format("%.1f", BigDecimal.valueOf(circleItem.zanNum).divide(BigDecimal.valueOf(10000)).floatValue()).endsWith("0")) {
                                    holder.praiseCountTv.setText(String.format("%.0f", BigDecimal.valueOf(circleItem.zanNum).divide(BigDecimal.valueOf(10000)).floatValue()) + "万+");
                                } else {
                                    holder.praiseCountTv.setText(String.format("%.1f", BigDecimal.valueOf(circleItem.zanNum).divide(BigDecimal.valueOf(10000)).floatValue()) + "万+");
                                }
                            } else {
                                holder.praiseCountTv.setText(String.valueOf(circleItem.zanNum));
                            }
                            circleItem.Islike = true;
                            EventBus.getDefault().post(new EventMessage(Event.zan, circleItem));
                        } else { //取消点赞
                            holder.praiseIv.setImageResource(R.mipmap.icon_like);
                            // Unliking mirrors the like branch: it lowers zanNum, reformats it
                            // with the same thresholds, clears Islike and posts cancelzan.
                            circleItem.zanNum--;
                            if (circleItem.zanNum > 1000000) {
                                holder.praiseCountTv.setText(String.format("%.0f", BigDecimal.valueOf(circleItem.zanNum).divide(BigDecimal.valueOf(10000)).floatValue()) + "万+");
                            } else if (circleItem.zanNum >= 10000 && circleItem.zanNum < 1000000) {
                                if (String.format("%.1f", BigDecimal.valueOf(circleItem.zanNum).divide(BigDecimal.valueOf(10000)).floatValue()).endsWith("0")) {
                                    holder.praiseCountTv.setText(String.format("%.0f", BigDecimal.valueOf(circleItem.zanNum).divide(BigDecimal.valueOf(10000)).floatValue()) + "万+");
                                } else {
                                    holder.praiseCountTv.setText(String.format("%.1f", BigDecimal.valueOf(circleItem.zanNum).divide(BigDecimal.valueOf(10000)).floatValue()) + "万+");
                                }
                            } else {
                                holder.praiseCountTv.setText(String.valueOf(circleItem.zanNum));
                            }
                            circleItem.Islike = false;
                            EventBus.getDefault().post(new EventMessage(Event.cancelzan, circleItem));
                        }
                    }
                }
            });
            //显示评论数大于5的时候才显示
            holder.tv_commentNum.setVisibility(circleItem.commentNum > 5 ? View.VISIBLE : View.GONE);
            // The label is set on every bind even while hidden; tapping it opens
            // CommentAllActivity for this post.
            holder.tv_commentNum.setText("查看全部" + circleItem.commentNum + "条评论 >");
            holder.tv_commentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(CommentAllActivity.newIntent(context, circleItem));
                }
            });

            holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion itself is left to whichever subscriber handles deleteRelease; this
                    // row only reports the item.
                    EventBus.getDefault().post(new EventMessage(Event.deleteRelease, circleItem));
                }
            });

            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The editTextBody event goes out first, then a public comment config with
                    // this row's adapter position and the author's display name is handed to the
                    // presenter.
                    EventBus.getDefault().post(new EventMessage(Event.editTextBody, circleItem));
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = circlePosition;
                    if (circleItem.memberId.equals("GF")) {
                        // For member GF a blank nickname falls back to 优品商城 instead of the 新用户
                        // form, and a long name is cut to eight characters plus ***.
                        config.replyName = android.text.TextUtils.isEmpty(circleItem.nickName.trim()) ? "优品商城" : circleItem.nickName.length() > 8 ? circleItem.nickName.substring(0, 8) + "***" : circleItem.nickName;
                    } else {
                        config.replyName = android.text.TextUtils.isEmpty(circleItem.nickName.trim()) ? "新用户" + circleItem.memberId.substring(0, 3) + "***" : circleItem.nickName.length() <= 8 ? circleItem.nickName : circleItem.nickName.substring(0, 8) + "***";
                    }
                    config.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(config);
                }
            });

            // A post without a url is a plain post with an optional image grid; with a url it
            // becomes a link card with a thumbnail, an introduction and a tap target.
            if (android.text.TextUtils.isEmpty(circleItem.url)) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.productShareLayout.setVisibility(View.GONE);

                if (!StringUtils.isEmpty(circleItem.img)) {
                    mDataList = new ArrayList<>();
                    // The image string is list-like text; stripping [, ], quotes and backslashes
                    // and then splitting on commas turns ["a.jpg","b.jpg"] into a.jpg and b.jpg,
                    // and a single URL becomes a one-item list.
                    final String ss = circleItem.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "");
                    if (ss.contains(",")) {
                        for (String str : ss.split(",")) {
                            mDataList.add(str.trim());
                        }
                    } else {
                        mDataList.add(ss.trim());
                    }
                    holder.layoutNineImages.setData((ArrayList<String>) mDataList);
                    holder.layoutNineImages.setVisibility(View.VISIBLE);
                    // Tapping an image previews the grid's whole list starting at the tapped
                    // index.
                    holder.layoutNineImages.setDelegate(new BGANinePhotoLayout.Delegate() {
                        @Override
                        public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                            ImageUtil.previewImage(ninePhotoLayout.getContext(), holder.layoutNineImages.getData(), position, true);
                        }
                    });
                } else {
                    // The grid is hidden here; the image branch above shows it again when a
                    // reused holder binds an image post.
                    holder.layoutNineImages.setVisibility(View.GONE);
                }
            } else {
                holder.layoutNineImages.setVisibility(View.GONE);
                holder.productShareLayout.setVisibility(View.VISIBLE);
                holder.productShareLayout.setBackgroundColor(Color.parseColor("#E5E9EB"));
                if (!StringUtils.isEmpty(circleItem.img)) {
                    mDataList1 = new ArrayList<>();
                    // Same stripping as for the image grid; only the first entry is used, shown as
                    // a small Fresco thumbnail unless TextUtils.isNull reports it empty.
                    final String ss = circleItem.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "");
                    if (ss.contains(",")) {
                        final String[] urls = ss.split(",");
                        for (String str : urls) {
                            mDataList1.add(str.trim());
                        }
                        mDataList1.add(urls[0]);
                    } else {
                        mDataList1.add(ss.trim());
                    }

                    holder.thumIv3.setVisibility(View.VISIBLE);
                    if (!TextUtils.isNull(mDataList1.get(0))) {
                        FrescoUtil.setImageSmall(holder.thumIv3, mDataList1.get(0));
                    }

                } else {
                    holder.thumIv3.setVisibility(View.GONE);
                }
                holder.contentTv3.setText("" + circleItem.urlIntroduce);

                holder.productShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url's type parameter picks the destination: product_detail opens
                        // product details by skuId, shop_home the store home with storeId passed
                        // as the pageId extra, pageShare a custom page, GroupBuy the join-group
                        // screen; any other type does nothing.
                        if ("product_detail".equals(URLUtil.getValueByName(circleItem.url, "type"))) { // 商品转发详情
                            Intent intent = new Intent(context, ProductDetailsActivity.class);
                            intent.putExtra("skuId", URLUtil.getValueByName(circleItem.url, "skuId").trim());
                            context.startActivity(intent);
                        } else if ("shop_home".equals(URLUtil.getValueByName(circleItem.url, "type"))) { // 店铺转发详情
                            Intent intent = new Intent(context, StoreHomeActivity.class);
                            intent.putExtra("pageId", URLUtil.getValueByName(circleItem.url, "storeId").trim());
                            context.startActivity(intent);
                        } else if ("pageShare".equals(URLUtil.getValueByName(circleItem.url, "type"))) { // 装修转发详情
                            Intent intent = new Intent(context, CustomPageActivity.class);
                            intent.putExtra("pageId", URLUtil.getValueByName(circleItem.url, "pageId").trim());
                            context.startActivity(intent);
                        } else if ("GroupBuy".equals(URLUtil.getValueByName(circleItem.url, "type"))) { // 拼团
                            // Group buys need login; intenttypekey is 1 when the link's memberId
                            // is the current user and 2 otherwise, and groupCode travels in the
                            // ubdeda extra before the sendSelectDialog event is posted.
                            if (!SessionUtil.getInstance().isLogin()) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                                return;
                            }
                            Intent intent = new Intent(context, JoinGroupActivity.class);
                            if (URLUtil.getValueByName(circleItem.url, "memberId").trim().equals(SessionUtil.getInstance().getLoginUser().id)) {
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

            // Emoji codes are swapped for images at 0.6 scale and links are formatted before
            // display; the expand listener ignores status changes.
            if (!android.text.TextUtils.isEmpty(content)) {
                holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                    }
                });
                holder.contentTv.setText(UrlUtils.formatUrlString(SpannableString.valueOf(MoonUtils.replaceEmoticons(context, circleItem.content.trim(), 0.6f, 0))));
            }
            // Visibility follows the trimmed content, so whitespace-only text hides the view;
            // content must be non-null here.
            holder.contentTv.setVisibility(TextUtils.isNull(circleItem.content.trim()) ? View.GONE : View.VISIBLE);

            holder.mItem = circleItem;
            // isInitVideo tracks the row's player: 0 means no container, 1 a container added but
            // no fragment yet, 2 the fragment attached. Nothing is done for video while
            // mFragmentManager is null.
            if (!StringUtils.isEmpty(circleItem.video)) {
                if (mFragmentManager != null) {
                    if (holder.isInitVideo == 0) {
                        //初始化
                        holder.video = new FrameLayout(context);
                        // The new FrameLayout is pinned to all four parent edges with 0 sizes and
                        // a 16:9 ratio, inserted first in group_context, and given a generated id
                        // so a fragment can be placed in it.
                        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams params = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(0, 0);
                        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        params.dimensionRatio = "W,16:9";
                        holder.video.setLayoutParams(params);
                        holder.video.setId(View.generateViewId());
                        holder.group_context.addView(holder.video, 0);
                        holder.isInitVideo = 1;

                        // The fragment is attached on the first pre-draw, once the container is in
                        // the activity's view tree; the listener removes itself so this runs once,
                        // and the attach is skipped if the activity cannot find the container.
                        // context must be an Activity for that cast.
                        holder.video.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                holder.video.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (holder.isInitVideo == 1) {
                                    holder.isInitVideo = 2;
                                    if (((Activity) context).findViewById(holder.video.getId()) != null) {
                                        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                                        fragmentTransaction.replace(holder.video.getId(), holder.mVideo);
                                        // commitNow runs the transaction before returning, so the
                                        // cover is set on a fragment that is already attached.
                                        fragmentTransaction.commitNow();
                                        if (!StringUtils.isEmpty(circleItem.videoCoverImage)) {
                                            holder.mVideo.setFG(circleItem.videoCoverImage);
                                        } else {
                                            holder.mVideo.getFG().setImageBitmap(null);
                                        }
                                    }
                                }
                                // Returning true lets this frame draw.
                                return true;
                            }
                        });

                    } else if (holder.isInitVideo == 2) {
                        // A recycled holder that already has a player only swaps or clears the
                        // cover image and calls show.
                        if (!StringUtils.isEmpty(circleItem.videoCoverImage)) {
                            holder.mVideo.setFG(circleItem.videoCoverImage);
                        } else {
                            holder.mVideo.getFG().setImageBitmap(null);
                        }
                        holder.mVideo.show();
                    }
                }
            } else {
                // A holder that held a player but now binds a post without video stops playback,
                // removes the fragment and its container and returns to state 0, so the next video
                // post rebuilds both.
                if (holder.isInitVideo == 2) {
                    if (mFragmentManager != null) {
                        holder.mVideo.stopPlayback();
                        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                        fragmentTransaction.remove(holder.mVideo);
                        fragmentTransaction.commitNow();
                        holder.group_context.removeView(holder.video);
                        holder.isInitVideo = 0;
                    }
                }
            }

        }
    }

    /**
     * Must be set before posts with video are bound; until then video rows get no player.
     */
    public void setFragmentManager(FragmentManager m) {
        mFragmentManager = m;
    }

    /**
     * Holder whose comment list, avatar and comment button are bound by ButterKnife through its
     * generated binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.commentLv)
        protected MyListView commentLv;
        @BindView(R.id.headIv)
        SimpleDraweeView headIv;
        @BindView(R.id.commentLayout)
        LinearLayout commentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Installs a comment-button tap that posts editTextBody without an item, and gives the
         * comment list a new CommentAdapter on each call.
         */
        public void setData() {
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventMessage(Event.editTextBody));
                }
            });
            commentLv.setAdapter(new CommentAdapter(context));
        }
    }

    /**
     * Header row holder; its fields and the debounced avatar click are bound by the generated
     * binding class in the constructor.
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.headIv)
        protected SimpleDraweeView headIv;

        @BindView(R.id.tv_userName)
        protected TextView mUserNameTv;

        @BindView(R.id.iv_bg_wall)
        protected ImageView iv_bg_wall;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Opens MyReleaseActivity from the avatar; the binding class wraps this in a listener that
         * drops repeat taps.
         */
        @OnClick(R.id.headIv)
        protected void headClick() {
            context.startActivity(new Intent(context, MyReleaseActivity.class));
        }

        /**
         * Nothing is filled for a guest, so the header keeps whatever it showed before. When
         * logged in, the name follows the blank and eight-character rules, and the wall image is
         * loaded from img, converted by FrescoUtil with 0 and 150 dp in pixels, with a default
         * banner as placeholder and error image.
         */
        public void setDatas() {
            if (SessionUtil.getInstance().isLogin()) {
                mUserNameTv.setText(android.text.TextUtils.isEmpty(SessionUtil.getInstance().getLoginUser().nickname.trim()) ? "新用户" + SessionUtil.getInstance().getLoginUser().id.substring(0, 3) + "***" : SessionUtil.getInstance().getLoginUser().nickname.length() <= 8 ? SessionUtil.getInstance().getLoginUser().nickname : SessionUtil.getInstance().getLoginUser().nickname.substring(0, 8) + "***");
                GlideUtil.getInstance().displayCricleImage(context, headIv, SessionUtil.getInstance().getLoginUser().avatar);
                Glide.with(context)
                        .load(FrescoUtil.imgUrlToImgOssUrl(img, 0, SizeUtils.dp2px(150)))
                        .error(R.mipmap.bg_logobanner_default2)
                        .placeholder(R.mipmap.bg_logobanner_default2)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)/* 缓存全尺寸  */
                        .into(iv_bg_wall);
            }
        }


    }

}
