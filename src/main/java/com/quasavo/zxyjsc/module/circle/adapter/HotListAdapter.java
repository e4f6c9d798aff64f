/*
 * Fills a RecyclerView feed of circle posts with one banner row on top. Row 0 shows either a
 * carousel or a fallback background, and every later row shows items[position - 1] through
 * onBindViewHolder: avatar and name, an optional product strip, an image grid or link card,
 * comments, like count and an inline video fragment. The row's click handlers send the user to
 * activities, open share or comment dialogs, post EventBus messages or ask the CirclePresenter for
 * a comment box. Callers supply the presenter, the share API object and a FragmentManager through
 * setters; without the FragmentManager, video posts get no player. All rows share the like-tap
 * debounce time and the image-list fields, which each bind replaces.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.SpannableString;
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lqr.emoji.MoonUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.CommentAllActivity;
import com.quasavo.zxyjsc.module.circle.ReleaseActivity;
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
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.MyListView;
import com.quasavo.zxyjsc.shared.component.dialog.CircleShareDialog;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.CarouselUtil;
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

/**
 * Adapter positions run one ahead of items: position 0 is always the header, and position p > 0
 * shows items.get(p - HEADVIEW_SIZE), so position 3 shows items.get(2).
 */
public class HotListAdapter extends BaseAdapter<CircleItem, RecyclerView.ViewHolder> {

    /**
     * The save request and the forward request both pass this code when they ask for permissions.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Hosts the inline video player fragments. While it is null, video rows neither attach nor
     * detach a player.
     */
    private FragmentManager mFragmentManager;

    /**
     * Receives comment-input requests. The like and reply paths skip their work when this is null,
     * but the public comment tap calls it directly, so it must be set before a row's comment area
     * is tapped.
     */
    CirclePresenter presenter;

    /**
     * Image URLs of the grid post bound last. Each bind assigns a new list, so a list already
     * given to a photo grid is not changed by later binds.
     */
    List<String> mDataList;
    /**
     * Image URLs of the link-card post bound last; only its first entry is shown, as the card
     * thumbnail.
     */
    List<String> mDataList1;

    /**
     * View type of the banner row at position 0; every other position reports type 2.
     */
    public static final int TYPE_HEAD = 0;
    /**
     * Number of header rows, subtracted from an adapter position to get the index into items.
     */
    public static final int HEADVIEW_SIZE = 1;
    /**
     * Banner images for the header. While this is null, the header shows the background wall
     * instead of the carousel.
     */
    List<String> mBannerList;

    Context mContext;

    /**
     * Call this before rows can be tapped; see the presenter field for which handlers depend on
     * it.
     */
    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEAD;
        CircleItem item = items.get(position - HEADVIEW_SIZE);
        return 2;
    }

    /**
     * Stores the list and rebinds only row 0, leaving post rows untouched. Passing null switches
     * the header back to the background wall.
     */
    public void setBanner(List<String> bannerLists) {
        mBannerList = bannerLists;
        notifyItemChanged(0);
    }

    /**
     * Also sets the base adapter's hasHeader flag, which matches the single header row this
     * adapter puts at position 0.
     */
    public HotListAdapter(Context context) {
        super(context);
        mContext = context;
        hasHeader = true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot, parent, false);
            holder = new CircleViewHolder(view);
        }
        return holder;


    }

    /**
     * Given to the share dialog for link-card posts. Plain-text forwarding builds its own instance
     * through WechatUtil instead.
     */
    private IWXAPI mWxApi;

    public void initWxApi(IWXAPI wxApi) {
        mWxApi = wxApi;
    }

    /**
     * Time of the last accepted like tap. All rows share it, so within 700 ms of an accepted tap,
     * a tap on a different row is also ignored.
     */
    long mLasttime = 0;
    private final List<String> paths = new ArrayList<>();
    private File[] files;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final int circlePosition = position;
        if (getItemViewType(position) != TYPE_HEAD) {
            CircleViewHolder circleViewHolder = (CircleViewHolder) holder;
            final CircleItem item = items.get(position - HEADVIEW_SIZE);
            final List<CommentItem> commentsDatas = item.comments;
            final CircleViewHolder holder1 = circleViewHolder;
            boolean hasComments = item.comments.size() > 0;
            // Avatar fallback when the head image is missing: member id GF gets the launcher icon,
            // and every other member gets the default avatar.
            if (!TextUtils.isNull(item.headImage)) {
                GlideUtil.getInstance().displayCricleImage(mContext, circleViewHolder.headIv, item.headImage);
            } else {
                if (item.memberId.equals("GF")) {
                    circleViewHolder.headIv.setActualImageResource(R.mipmap.ic_launcher);
                } else {
                    circleViewHolder.headIv.setActualImageResource(R.mipmap.default_avatar);

                }
            }
            // Any nonzero isOfficial value shows the hot label.
            circleViewHolder.tv_ishot.setVisibility(item.isOfficial == 0 ? View.GONE : View.VISIBLE);
            circleViewHolder.tv_createDate.setText(item.createDate);
            // Display name rules. An empty or whitespace-only nickname falls back to the shop name
            // for GF, or for other members to a placeholder built from the first three characters
            // of memberId, which must have at least three characters. A name longer than 8
            // characters is cut to 8 and given ***, so a 10-character name shows its first 8
            // characters followed by ***.
            if (item.memberId.equals("GF")) {
                circleViewHolder.userNameTv.setText(android.text.TextUtils.isEmpty(item.nickName.trim()) ? "示例商城" : ((item.nickName.length() > 8) ? (item.nickName.substring(0, 8) + "***") : item.nickName));
            } else {
                circleViewHolder.userNameTv.setText(android.text.TextUtils.isEmpty(item.nickName.trim()) ? "新用户" + item.memberId.substring(0, 3) + "***" : ((item.nickName.length() > 8) ? item.nickName.substring(0, 8) + "***" : item.nickName));
            }
            circleViewHolder.praiseCountTv.setText(ConvertUtil.convertNum(item.zanNum));
            circleViewHolder.commentCountTv.setText(ConvertUtil.convertNum(item.commentNum));
            // The icon follows item.Islike, and the praise handler changes the flag and the icon
            // together.
            if (item.Islike) {
                circleViewHolder.praiseIv.setImageResource(R.mipmap.icon_like_selected2);
            } else {
                circleViewHolder.praiseIv.setImageResource(R.mipmap.icon_like);
            }

            // The product strip shows only when productId is set. Prices are parsed as cent values
            // with Long.valueOf, and the subsidy is salePrice minus memberPrice: for example, 1999
            // and 1500 give 499 cents, which are then converted. Any exception in this block, such
            // as a non-numeric price, is caught so that the rest of the row still binds.
            try {
                if (holder1.layoutProduct != null) { // 商品分享
                    if (StringUtils.isEmpty(item.productId)) {
                        holder1.layoutProduct.setVisibility(View.GONE);
                    } else {
                        holder1.layoutProduct.setVisibility(View.VISIBLE);
                        String price = ConvertUtil.centToCurrency(context, Long.valueOf(item.salePrice)) + "起/";
                        holder1.tvProductPrice.setText(price);
                        String subsidy = "补贴" + ConvertUtil.cent2yuanNoZero(Long.valueOf(item.salePrice) - Long.valueOf(item.memberPrice));
                        holder1.tvProductSubsidy.setText(subsidy);
                        holder1.layoutProduct.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, ProductDetailsActivity.class);
                                intent.putExtra("skuId", item.skuId);
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }

            // The delete action shows only on the logged-in user's own posts; a guest sees none.
            holder1.mDeleteTv.setVisibility(SessionUtil.getInstance().isLogin() && item.memberId.equals(SessionUtil.getInstance().getLoginUser().id) ? View.VISIBLE : View.GONE);

            // The row does not delete the post itself; it posts the item on EventBus as a
            // deleteRelease2 message for a subscriber to handle.
            holder1.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new EventMessage(Event.deleteRelease2, item));
                }
            });
            //保存
            holder1.saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storage and camera permissions are all required; if any is missing, the
                    // handler only requests them. With them, the URL-formatted post text goes to
                    // the clipboard. Then the grid's image URLs are saved if the grid is visible;
                    // otherwise the post's video is saved and a copied toast is shown.
                    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(context, perms)) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(UrlUtils.formatUrlString(SpannableString.valueOf(item.content)));
                        if (holder1.layoutNineImages.getVisibility() == View.VISIBLE) {
                            new ShareManager(context).savaImg(holder1.layoutNineImages.getData());
                        } else {
                            new com.quasavo.zxyjsc.shared.util.ShareManager(context).saveVideo(item.video);
                            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        EasyPermissions.requestPermissions(context, "保存图文需要以下权限:\n\n1.访问设备上的照片\n\n", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
                    }
                }
            });

            holder1.transpondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The post text is copied to the clipboard before branching, so every
                    // permitted path copies it, even the one that then stops for login. The branch
                    // depends on what the row shows: with no images and no video, it shares a link
                    // card or plain text; otherwise it shares the media.
                    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(context, perms)) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(UrlUtils.formatUrlString(SpannableString.valueOf(item.content)));
                        if (holder1.layoutNineImages.getVisibility() != View.VISIBLE
                                && android.text.TextUtils.isEmpty(item.video)) {
                            // The link card is visible only when item.url is non-empty, as set
                            // later in this bind, so item.url can be read here.
                            if (holder1.productShareLayout.getVisibility() == View.VISIBLE) {
                                //商品分享
                                if (!SessionUtil.getInstance().isLogin()) {
                                    ToastUtil.success("请先登录");
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                    return;
                                }
                                ShareObject shareObject = new ShareObject();
                                shareObject.content = item.content;
                                shareObject.title = item.urlIntroduce;
                                // The share URL is chosen by the first key found in item.url,
                                // checked in the order skuId, storeId, pageId, and ends with that
                                // parameter's value. If none of these keys is present, this step
                                // does not set the URL.
                                if (item.url.contains("skuId")) {
                                    shareObject.url = "https://shop.example/p/"
                                            + URLUtil.getValueByName(item.url, "skuId");
                                } else if (item.url.contains("storeId")) {
                                    shareObject.url = "https://shop.example/shops/"
                                            + URLUtil.getValueByName(item.url, "storeId");
                                } else if (item.url.contains("pageId")) {
                                    shareObject.url = "https://shop.example/page/"
                                            + URLUtil.getValueByName(item.url, "pageId");
                                }
                                // The original circle link is kept in its own field, next to the
                                // rewritten share URL.
                                shareObject.shareCircleUrl = item.url;//原生链接
                                // The guest case returned above, so this is always true here, and
                                // "/" plus the user's invitation code is appended to the share
                                // URL.
                                if (SessionUtil.getInstance().isLogin()) {
                                    User user = SessionUtil.getInstance().getLoginUser();
                                    shareObject.url += "/" + user.invitationCode;
                                }
                                // The thumbnail is the first image. Brackets, quotes and
                                // backslashes are stripped and the rest is split on commas, so
                                // ["a.jpg","b.jpg"] becomes a.jpg,b.jpg and yields a.jpg.
                                shareObject.thumb = item.img
                                        .replace("[", "")
                                        .replace("]", "")
                                        .replace("\"", "")
                                        .replace("\\", "")
                                        .split(",")[0];
                                // The three link types listed here open the share dialog directly.
                                // Any other type opens ReleaseActivity with the share data
                                // attached as a product share.
                                if ("product_detail".equals(URLUtil.getValueByName(item.url, "type"))
                                        || "shop_home".equals(URLUtil.getValueByName(item.url, "type"))
                                        || "pageShare".equals(URLUtil.getValueByName(item.url, "type"))) {
                                    JShareDialog dialog = new JShareDialog(context, holder1.itemView, mWxApi, shareObject,
                                            "转发", "product_detail", item.memberId);
                                    dialog.show();
                                } else {
                                    Intent releaseIntent = new Intent(context, ReleaseActivity.class);
                                    releaseIntent.putExtra("isProductShare", true);
                                    releaseIntent.putExtra("forwardMemberId", item.memberId);
                                    releaseIntent.putExtra("type", "product_detail");
                                    releaseIntent.putExtra("data", shareObject);
                                    context.startActivity(releaseIntent);
                                }
                            } else {
                                //文本转发
                                ShareObject shareObject = new ShareObject();
                                shareObject.content = item.content;
                                String type = "txt";
                                // Plain-text forwarding uses type txt and a newly created API
                                // object rather than mWxApi.
                                JShareDialog dialog = new JShareDialog(context, holder1.itemView, WechatUtil.newWxApi(context),
                                        shareObject,
                                        "转发", type, item.memberId);
                                dialog.show();
                            }

                        } else {
                            //图文视频分享
                            ArrayList<String> list = new ArrayList<>();
                            // A video takes priority: if there is one, only its URL is shared and
                            // the dialog is told the post is a video; otherwise every grid image
                            // URL is shared.
                            if (!android.text.TextUtils.isEmpty(item.video)) {
                                list.add(item.video);
                            } else {
                                list.addAll(holder1.layoutNineImages.getData());
                            }
                            CircleShareDialog dialog = new CircleShareDialog(context, holder1.itemView, list,
                                    item.content, item.memberId, !android.text.TextUtils.isEmpty(item.video));
                            dialog.url_video = item.video;
                            dialog.video_frame = item.videoCoverImage;
                            dialog.show();
                        }
                    } else {
                        EasyPermissions.requestPermissions(context, "一键转发需要以下权限:\n\n1.访问设备上的照片\n\n", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
                    }
                }
            });
            // Comment handlers and data are set only when the post has comments; without comments,
            // the whole comment body and the divider are hidden.
            if (hasComments) {
                if (hasComments) {
                    holder1.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final int commentPosition) {
                            // Tapping a comment depends on the viewer. The comment's own author
                            // gets CommentDialog, any other logged-in user gets a reply box
                            // through the presenter, and a guest is sent to login.
                            CommentItem commentItem = commentsDatas.get(commentPosition);
                            if (SessionUtil.getInstance().isLogin()) {
                                if (SessionUtil.getInstance().getLoginUser().id.equals(commentItem.memberId)) {
                                    CommentDialog dialog = new CommentDialog(context, presenter, commentItem, commentPosition, circlePosition, item.releaseId, "hot");
                                    dialog.show();
                                } else {
                                    if (presenter != null) {
                                        CommentConfig config = new CommentConfig();
                                        config.circlePosition = circlePosition;
                                        config.commentPosition = commentPosition;
                                        // Reply target name: an empty nickname gives the
                                        // placeholder built from the first three characters of the
                                        // commenter's memberId, names of up to 8 characters are
                                        // kept, and longer ones are cut to 8 characters plus ***.
                                        config.replyName = android.text.TextUtils.isEmpty(item.comments.get(commentPosition).nickName) ? ("新用户" + item.comments.get(commentPosition).memberId.substring(0, 3) + "***") : item.comments.get(commentPosition).nickName.length() <= 8 ? item.comments.get(commentPosition).nickName : (item.comments.get(commentPosition).nickName.substring(0, 8) + "***");
                                        config.commentType = CommentConfig.Type.REPLY;
                                        presenter.showEditTextBody(config);
                                    }
                                }
                            } else {
                                ToastUtil.success("请先登录");
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        }
                    });
                    // A long press opens CommentDialog for any comment, without checking login or
                    // authorship.
                    holder1.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int commentPosition) {
                            final CommentItem commentItem = commentsDatas.get(commentPosition);
                            CommentDialog dialog = new CommentDialog(context, presenter, commentItem, commentPosition, circlePosition, item.releaseId, "hot");
                            dialog.show();
                        }
                    });
                    // The list shows the same commentsDatas list that both handlers index by
                    // commentPosition.
                    holder1.commentList.setDatas(commentsDatas);
                    holder1.commentList.setVisibility(View.VISIBLE);
                } else {
                    holder1.commentList.setVisibility(View.GONE);
                }
                holder1.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                holder1.digCommentBody.setVisibility(View.GONE);
            }
            // The divider follows the same comment check as the comment body.
            holder1.digLine.setVisibility(hasComments ? View.VISIBLE : View.GONE);
            holder1.praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps within 700 ms of the last accepted tap are dropped. The presenter is
                    // only checked for null and never called; the row is updated in place, and the
                    // like or unlike is then posted on EventBus.
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    if (presenter != null) {
                        if (!(item.Islike)) {
                            // The like is shown before anything is sent: the icon, the +1
                            // animation and the count change first, the zan event is posted after,
                            // and no rebind takes place.
                            holder1.praiseIv.setImageResource(R.mipmap.icon_like_selected2);
                            GoodView goodView = new GoodView(context);
                            goodView.setTextInfo("+1", Color.parseColor("#f66467"), 10);
                            goodView.show(holder1.praiseIv);
                            item.zanNum++;
                            // Count text rules. Above 1000000, the count is shown in units of
                            // 10000 with no decimals, so 1234567 shows 123万+. From 10000 up, one
                            // decimal is shown, so 12345 gives 1.2万+, and a trailing .0 is
                            // dropped, so 20010 gives 2.0 and then 2万+. Smaller counts are shown
                            // as they are.
                            if (item.zanNum > 1000000) {
                                String zanTotal = String.format("%.0f", BigDecimal.valueOf(item.zanNum).divide(BigDecimal.valueOf(10000)).floatValue());
                                holder1.praiseCountTv.setText(zanTotal + "万+");
                            } else if (item.zanNum >= 10000 && item.zanNum < 1000000) {
                                String zanTotal = String.format("%.1f", BigDecimal.valueOf(item.zanNum).divide(BigDecimal.valueOf(10000)).floatValue());
                                if (zanTotal.endsWith("0")) {
                                    String zanTotal2 = String.format("%.0f", BigDecimal.valueOf(item.zanNum).divide(BigDecimal.valueOf(10000)).floatValue());
                                    holder1.praiseCountTv.setText(zanTotal2 + "万+");
                                } else {
                                    holder1.praiseCountTv.setText(zanTotal + "万+");
                                }
                            } else {
                                holder1.praiseCountTv.setText(String.valueOf(item.zanNum));
                            }
                            item.Islike = true;
                            EventBus.getDefault().post(new EventMessage(Event.zan, item));
                        } else {
                            holder1.praiseIv.setImageResource(R.mipmap.icon_like);
                            // Unlike works like the like branch: the count is decremented and
                            // formatted by the same rules, then cancelzan is posted.
                            item.zanNum--;
                            if (item.zanNum > 1000000) {
                                String zanTotal = String.format("%.0f", BigDecimal.valueOf(item.zanNum).divide(BigDecimal.valueOf(10000)).floatValue());
                                holder1.praiseCountTv.setText(zanTotal + "万+");
                            } else if (item.zanNum >= 10000 && item.zanNum < 1000000) {
                                String zanTotal = String.format("%.1f", BigDecimal.valueOf(item.zanNum).divide(BigDecimal.valueOf(10000)).floatValue());
                                if (zanTotal.endsWith("0")) {
                                    String zanTotal2 = String.format("%.0f", BigDecimal.valueOf(item.zanNum).divide(BigDecimal.valueOf(10000)).floatValue());
                                    holder1.praiseCountTv.setText(zanTotal2 + "万+");
                                } else {
                                    holder1.praiseCountTv.setText(zanTotal + "万+");
                                }
                            } else {
                                holder1.praiseCountTv.setText(String.valueOf(item.zanNum));
                            }

                            item.Islike = false;
                            EventBus.getDefault().post(new EventMessage(Event.cancelzan, item));
                        }
                    }
                }
            });
            // The view-all link shows only when the post has more than 5 comments, and it opens
            // CommentAllActivity for the post.
            holder1.tv_commentNum.setVisibility(item.commentNum > 5 ? View.VISIBLE : View.GONE);
            holder1.tv_commentNum.setText("查看全部" + item.commentNum + "条评论 >");
            holder1.tv_commentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(CommentAllActivity.newIntent(context, item));
                }
            });
            // Posts an editTextBody event first, then asks the presenter to open a public comment
            // box addressed to the author's display name. Unlike the title, the empty check here
            // uses the untrimmed nickname.
            holder1.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new EventMessage(Event.editTextBody, item));
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = circlePosition;
                    if (item.memberId.equals("GF")) {
                        config.replyName = android.text.TextUtils.isEmpty(item.nickName) ? "示例商城" : ((item.nickName.length() > 8) ? item.nickName.substring(0, 8) + "***" : item.nickName);
                    } else {
                        config.replyName = android.text.TextUtils.isEmpty(item.nickName) ? "新用户" + item.memberId.substring(0, 3) + "***" : item.nickName.length() <= 8 ? item.nickName : (item.nickName.substring(0, 8) + "***");
                    }
                    config.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(config);
                }
            });
            // Posts without a url show text and the image grid. Posts with a url show the link
            // card instead, and the grid stays hidden.
            if (android.text.TextUtils.isEmpty(item.url)) {
                holder1.contentLayout.setVisibility(View.VISIBLE);
                holder1.productShareLayout.setVisibility(View.GONE);
                //九宫格
                if (!android.text.TextUtils.isEmpty(item.img)) {
                    mDataList = new ArrayList<>();
                    // The img field is read as a JSON-like array: brackets, quotes and backslashes
                    // are stripped, the rest is split on commas and each entry is trimmed. For
                    // example, ["a.jpg", "b.jpg"] gives a.jpg and b.jpg.
                    String imgArr = item.img
                            .replace("[", "")
                            .replace("]", "")
                            .replace("\"", "")
                            .replace("\\", "");
                    if (imgArr.contains(",")) {
                        String[] split = imgArr.split(",");
                        for (String s : split) {
                            mDataList.add(s.trim());
                        }
                    } else {
                        mDataList.add(imgArr.trim());
                    }
                    // The cast holds because mDataList was just created as an ArrayList.
                    holder1.layoutNineImages.setData((ArrayList<String>) mDataList);
                    holder1.layoutNineImages.setVisibility(View.VISIBLE);
                    // Tapping a photo previews the grid's current list, starting at the tapped
                    // index.
                    holder1.layoutNineImages.setDelegate(new BGANinePhotoLayout.Delegate() {
                        @Override
                        public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                            ImageUtil.previewImage(ninePhotoLayout.getContext(), holder1.layoutNineImages.getData(), position, true);
                        }
                    });
                } else {
                    holder1.layoutNineImages.setVisibility(View.GONE);
                }
            } else {
                holder1.layoutNineImages.setVisibility(View.GONE);
                holder1.productShareLayout.setVisibility(View.VISIBLE);
                holder1.productShareLayout.setBackgroundColor(Color.parseColor("#E5E9EB"));
                //goodsShare
                if (!android.text.TextUtils.isEmpty(item.img)) {
                    mDataList1 = new ArrayList<>();
                    // Parsed the same way as the grid list, but only entry 0 is used, as the card
                    // thumbnail loaded through Fresco.
                    String imgArr = item.img
                            .replace("[", "")
                            .replace("]", "")
                            .replace("\"", "")
                            .replace("\\", "");
                    if (imgArr.contains(",")) {
                        String[] split = imgArr.split(",");
                        for (String s : split) {
                            mDataList1.add(s.trim());
                        }
                        mDataList1.add(split[0]);
                    } else {
                        mDataList1.add(imgArr.trim());
                    }

                    holder1.thumIv3.setVisibility(View.VISIBLE);
                    FrescoUtil.setImageSmall(holder1.thumIv3, mDataList1.get(0));
                } else {
                    holder1.thumIv3.setVisibility(View.GONE);
                }
                holder1.contentTv3.setText("" + item.urlIntroduce);
                holder1.productShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A card tap routes by the url's type parameter. product_detail opens
                        // product details by skuId, and shop_home opens the store home with the
                        // storeId value under the pageId extra; other types do nothing.
                        if ("product_detail".equals(URLUtil.getValueByName(item.url, "type"))) {
                            //商品详情
                            Intent intent = new Intent(context, ProductDetailsActivity.class);
                            intent.putExtra("skuId", URLUtil.getValueByName(item.url, "skuId").trim());
                            context.startActivity(intent);
                        } else if ("shop_home".equals(URLUtil.getValueByName(item.url, "type"))) {
                            //店铺
                            Intent intent = new Intent(context, StoreHomeActivity.class);
                            intent.putExtra("pageId", URLUtil.getValueByName(item.url, "storeId").trim());
                            context.startActivity(intent);
                        }
                    }
                });
            }
            // Emoticon codes are replaced with images scaled by 0.6 and links are formatted before
            // display. When content is empty, the old text stays but the view is hidden just
            // below. content must not be null, because trim() is called on it.
            if (!android.text.TextUtils.isEmpty(item.content)) {
                holder1.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                    }
                });
                holder1.contentTv.setText(UrlUtils.formatUrlString(SpannableString.valueOf(MoonUtils.replaceEmoticons(context, item.content.trim(), 0.6f, 0))));
            }
            holder1.contentTv.setVisibility(!TextUtils.isNull(item.content.trim()) ? View.VISIBLE : View.GONE);
            holder1.mItem = item;
            // isInitVideo tracks each holder's player. 0 means there is no container, 1 means the
            // container was added and is waiting for its first draw, and 2 means the mVideo
            // fragment is attached. Without a FragmentManager, video posts change nothing here.
            if (!android.text.TextUtils.isEmpty(item.video)) {
                if (mFragmentManager != null) {
                    if (holder1.isInitVideo == 0) {
                        holder1.video = new FrameLayout(context);
                        // Zero-size constraints to all four parent edges plus a 16:9 ratio size
                        // the container. It gets a generated id so that a fragment transaction can
                        // target it.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                        layoutParams.startToStart = 0;
                        layoutParams.endToEnd = 0;
                        layoutParams.topToTop = 0;
                        layoutParams.bottomToBottom = 0;
                        layoutParams.dimensionRatio = "W,16:9";
                        holder1.video.setLayoutParams(layoutParams);
                        holder1.video.setId(View.generateViewId());
                        // Index 0 makes the container the first child of group_context, so it is
                        // drawn beneath the other children.
                        holder1.group_context.addView(holder1.video, 0);
                        holder1.isInitVideo = 1;
                        // The fragment is attached on the first pre-draw, not here, because the
                        // container must be in the activity's hierarchy for findViewById to find
                        // it. The listener removes itself, so it runs only once. context must be
                        // an Activity for the cast.
                        holder1.video.getViewTreeObserver().addOnPreDrawListener(new
                                                                                         ViewTreeObserver.OnPreDrawListener() {
                                                                                             @Override
                                                                                             public boolean onPreDraw() {
                                                                                                 holder1.video.getViewTreeObserver().removeOnPreDrawListener(this);
                                                                                                 // Only a holder still in state 1 attaches. commitNow
                                                                                                 // attaches mVideo right away, so its cover can be
                                                                                                 // set on the next line.
                                                                                                 if (holder1.isInitVideo == 1) {
                                                                                                     holder1.isInitVideo = 2;
                                                                                                     Activity activity = (Activity) context;
                                                                                                     if (activity.findViewById(holder1.video.getId()) != null) {
                                                                                                         FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                                                                                                         fragmentTransaction.replace(holder1.video.getId(), holder1.mVideo);
                                                                                                         fragmentTransaction.commitNow();
                                                                                                         if (!android.text.TextUtils.isEmpty(item.videoCoverImage)) {
                                                                                                             holder1.mVideo.setFG(item.videoCoverImage);
                                                                                                         } else {
                                                                                                             holder1.mVideo.getFG().setImageBitmap(null);
                                                                                                         }
                                                                                                     }
                                                                                                 }
                                                                                                 // Returning true lets the current draw go ahead.
                                                                                                 return true;
                                                                                             }
                                                                                         });
                    } else if (holder1.isInitVideo == 2) {
                        if (!android.text.TextUtils.isEmpty(item.videoCoverImage)) {
                            holder1.mVideo.setFG(item.videoCoverImage);
                        } else {
                            holder1.mVideo.getFG().setImageBitmap(null);
                        }
                        holder1.mVideo.show();
                    }
                }
            } else {
                // A holder that had a player but now binds a post without video stops playback and
                // removes both the fragment and the container. It then returns to state 0, so a
                // later video post builds a fresh container.
                if (holder1.isInitVideo == 2) {
                    if (mFragmentManager != null) {
                        holder1.mVideo.stopPlayback();
                        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                        fragmentTransaction.remove(holder1.mVideo);
                        fragmentTransaction.commitNow();
                        holder1.group_context.removeView(holder1.video);
                        holder1.isInitVideo = 0;
                    }
                }
            }
        } else {
            // The header reads the adapter's current banner list each time it binds.
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.setData();
        }
    }

    /**
     * Binds a comment list, an avatar and a comment area with ButterKnife. setData gives the
     * comment area an empty click listener and the list a new CommentAdapter.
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

        public void setData() {
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            CommentAdapter adapter = new CommentAdapter(context);
            commentLv.setAdapter(adapter);
        }


    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {


        //轮播
        @BindView(R.id.imagesLayout)
        protected ConvenientBanner convenientBanner;
        @BindView(R.id.iv_bg_wall)
        protected ImageView iv_bg_wall;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null list shows the background wall. An empty but non-null list still hides the wall
         * and sets up the carousel.
         */
        public void setData() {
            if (mBannerList == null) {
                iv_bg_wall.setVisibility(View.VISIBLE);
                convenientBanner.setVisibility(View.GONE);
            } else {
                iv_bg_wall.setVisibility(View.GONE);
                convenientBanner.setVisibility(View.VISIBLE);
                CarouselUtil.initCarousel(convenientBanner, mBannerList);
            }
        }
    }
    /**
     * Null is accepted; later binds then neither embed nor remove video players.
     */
    public void setFragmentManager(@Nullable FragmentManager fragmentManager){
        mFragmentManager=fragmentManager;
    }
}
