/*
 * Fills a RecyclerView with material posts, which may follow a banner header. When the adapter is
 * built with an empty product id, position 0 is a header, and every other position maps to items
 * at position minus one. With a product id there is no header and positions map straight to items.
 * Each post row shows the author, date, text, either a nine-image grid or a linked-product card,
 * an optional price strip and an embedded video fragment. Its buttons copy the text and save
 * media, or start a share flow. setFragmentManager must be called before binding, or no video
 * player is attached.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.Manifest;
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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.StringUtils;
import com.lqr.emoji.MoonUtils;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.ReleaseActivity;
import com.quasavo.zxyjsc.module.circle.adapter.viewholder.CircleViewHolder;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.comment.utils.UrlUtils;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.component.dialog.CircleShareDialog;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.util.CarouselUtil;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ShareManager;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.URLUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.quasavo.zxyjsc.shared.view.ExpandTextView;
import com.drarira.app.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MaterialAdapter extends BaseAdapter<CircleItem, RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Read by the header holder on each bind. Null makes the header show the static background
     * instead of the carousel.
     */
    List<String> mBannerList;
    /**
     * This value is both the header's view type and the only position that can hold the header,
     * since getItemViewType compares the position against it.
     */
    public static final int TYPE_HEAD = 0;

    /**
     * Scratch lists rebuilt from an item's img string on each bind. They are shared by all rows,
     * so each holds only the images of the row bound most recently.
     */
    List<String> mDataList;
    List<String> mDataList1;

    /**
     * An empty or null id gives the full feed, with a header and a product strip per row. A
     * non-empty id gives a list with no header and no product strips.
     */
    private final String productId;

    public MaterialAdapter(Context context, String productId) {
        super(context);
        this.mContext = context;
        this.productId=productId;
        // Uses the same empty-productId test that getItemViewType and onBindViewHolder use to
        // decide on the header.
        hasHeader= StringUtils.isEmpty(productId);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with an empty productId, position 0 returns 0 and position 3 returns 2. With a
        // productId set, every position returns 2.
        if (position == TYPE_HEAD && StringUtils.isEmpty(productId)) {
            return TYPE_HEAD;
        }
        return 2;
    }

    public void setBanner(List<String> bannerList) {
        this.mBannerList = bannerList;
        // Only row 0 is refreshed, which is the header only when productId is empty.
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than TYPE_HEAD, which here can only be 2, gets the post layout.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material, parent, false);
            holder = new CircleViewHolder(view);
        }
        return holder;
    }

    /**
     * Used to attach and remove each row's video fragment. While it is null, video rows get no
     * player and nothing is torn down.
     */
    private FragmentManager mFragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position1) {
        int type = getItemViewType(position1);
        if (type == TYPE_HEAD) {
            ((HeaderViewHolder) holder).setData();
        } else {
            // Header offset: with an empty productId, adapter position 4 reads items index 3. With
            // a productId, position 4 reads index 4.
            int position = StringUtils.isEmpty(productId) ? position1 - 1 : position1;
            final CircleViewHolder viewHolder = (CircleViewHolder) holder;
            final CircleItem item = items.get(position);
            String userName = item.nickName;
            String headImg = item.headImage;
            String content = item.materialContent;
            String createDate = item.createDate;


            FrescoUtil.setImageSmall(viewHolder.headIv, headImg);
            viewHolder.tv_createDate.setText(createDate);
            // An empty or null nickname falls back to a fixed default display name.
            viewHolder.userNameTv.setText(TextUtils.isEmpty(userName) ? "示例商城" :userName );

            // Save button: copies the link-formatted text to the clipboard, then saves the grid
            // images if this row's grid is visible, or the item's video otherwise.
            viewHolder.saveLayout.setOnClickListener(view -> {
                //保存并复制

                String[] params = {//权限参数
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
                // All three permissions are needed. Without them nothing is copied or saved, a
                // request with code 1 is issued, and the user has to tap again.
                if (EasyPermissions.hasPermissions(context, params)) {//申请发储存权限成功

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(UrlUtils.formatUrlString(SpannableString.valueOf(content)));
                    if(viewHolder.layoutNineImages.getVisibility()==View.VISIBLE) {
                        new ShareManager(context).savaImg(viewHolder.layoutNineImages.getData());
                    }else{
                        new ShareManager(context).saveVideo(item.video);
                        Toast.makeText(context,"已复制",Toast.LENGTH_SHORT).show();
                    }

                } else {// ... 授权失败
                    EasyPermissions.requestPermissions(context, "保存图文需要以下权限:\n\n" +
                            "1.访问设备上的照片\n\n", 1, params);
                }
            });
            // Any exception thrown while parsing the prices below ends this block silently, and
            // binding goes on with the rest of the row.
            try{
                if(viewHolder.layoutProduct!=null){
                    // The strip shows only in the full feed, meaning an empty productId, and only
                    // for items that link a product.
                    if(!StringUtils.isEmpty(item.productId)&&StringUtils.isEmpty(productId)){
                        viewHolder.layoutProduct.setVisibility(View.VISIBLE);
                        // Prices are kept in cents. centToCurrency formats salePrice, and a suffix
                        // is appended.
                        String salePrice= ConvertUtil.centToCurrency(context,Long.parseLong(item.salePrice))+"起/";
                        viewHolder.tvProductPrice.setText(salePrice);

                        // The subsidy is salePrice minus memberPrice in cents. For example, 1500
                        // and 1200 give 300 cents, which is passed to cent2yuanNoZero.
                        String subsidy="补贴"+ ConvertUtil.cent2yuanNoZero(Long.parseLong(item.salePrice)-Long.parseLong(item.memberPrice));
                        viewHolder.tvProductSubsidy.setText(subsidy);
                        // Opens product details for this item's skuId.
                        viewHolder.layoutProduct.setOnClickListener(view -> {
                            Intent in = new Intent(context, ProductDetailsActivity.class);
                            in.putExtra("skuId", item.skuId);
                            context.startActivity(in);
                        });

                    }else{
                        viewHolder.layoutProduct.setVisibility(View.GONE);
                    }




                }

            }catch (Exception e){
            }




            // Forward button: copies the text, then picks one share path. Grid images or a video
            // go to the media share dialog, rows with a visible product card use the product
            // share, and all other rows use a plain text share.
            viewHolder.transpondLayout.setOnClickListener(view -> {
                //一键转发
                String[] params = {//权限参数
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };

                if (EasyPermissions.hasPermissions(context, params)) {//申请发储存权限成功
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(UrlUtils.formatUrlString(SpannableString.valueOf(content)));

                    // The video takes precedence: when item.video is set only the video is shared,
                    // even if the grid is visible.
                    if (viewHolder.layoutNineImages.getVisibility() == View.VISIBLE||!TextUtils.isEmpty(item.video)) {
                        ArrayList<String> FileList = new ArrayList<>();
                        if (!TextUtils.isEmpty(item.video)) {
                            FileList.add(item.video);
                        } else
                            FileList.addAll(viewHolder.layoutNineImages.getData());
                        // The last argument tells the dialog whether the files are a video, and
                        // the video url and cover are set on it before show.
                        CircleShareDialog shareDialog = new CircleShareDialog(context, viewHolder.itemView, FileList, content, item.memberId, !TextUtils.isEmpty(item.video));
                        shareDialog.url_video = item.video;
                        shareDialog.video_frame=item.videoCoverImage;
                        shareDialog.show();
                    } else {

                        if (viewHolder.productShareLayout.getVisibility() == View.VISIBLE) {
                            // Product shares require login. Without it the login screen opens and
                            // the click returns without sharing.
                            if (!SessionUtil.getInstance().isLogin()) {
                                ToastUtil.success("请先登录");
                                context.startActivity(new Intent(context, LoginActivity.class));
                                return;
                            }
                            ShareObject shareObject = new ShareObject();
                            shareObject.content = content;


                            shareObject.title = item.urlIntroduce;
                            // The share url is built from the item's url. A skuId parameter gives
                            // a product path ending in that value. Failing that, a storeId
                            // parameter gives a shop path. Otherwise only the base address is
                            // used.
                            shareObject.url = "https://m.shop.example/" + (item.url.contains("skuId") || item.url.contains("storeId") ? (item.url.contains("skuId") ? ("p/" + URLUtil.getValueByName(item.url, "skuId")) : ("shops/" + URLUtil.getValueByName(item.url, "storeId"))) : "");
                            shareObject.shareCircleUrl = item.url;

                            if (SessionUtil.getInstance().isLogin()) {
                                User user = SessionUtil.getInstance().getLoginUser();
                                // Appends the logged-in user's invitation code as the last path
                                // segment.
                                shareObject.url += "/" + user.invitationCode;
                            }
                            if (!TextUtils.isEmpty(item.img)) {
                                // img holds array-like text. Brackets, quotes and backslashes are
                                // stripped, and the first comma-separated entry becomes the
                                // thumbnail, e.g. ["a.jpg","b.jpg"] gives a.jpg.
                                shareObject.thumb = item.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "").split(",")[0];
                            }


                            // A url whose type parameter is product_detail opens the share dialog
                            // directly. Any other url opens ReleaseActivity with the prepared
                            // ShareObject and the forwarding member id.
                            if ("product_detail".equals(URLUtil.getValueByName(item.url, "type"))) {
                                JShareDialog jShareDialog = new JShareDialog(context, holder.itemView, WechatUtil.newWxApi(context), shareObject, "转发", "product_detail", item.memberId);
                                jShareDialog.show();
                            } else {
                                Intent intent = new Intent(context, ReleaseActivity.class);
                                intent.putExtra("isProductShare", true);
                                intent.putExtra("forwardMemberId", item.memberId);
                                intent.putExtra("type", "product_detail");
                                intent.putExtra("data", shareObject);
                                context.startActivity(intent);
                            }
                        } else {
                            ShareObject shareObject = new ShareObject();
                            // The text-only share uses item.content, not the materialContent text
                            // copied to the clipboard above.
                            shareObject.content = item.content;
                            JShareDialog shareDialog = new JShareDialog(context, holder.itemView, WechatUtil.newWxApi(context), shareObject, "转发", "txt", item.memberId);
                            shareDialog.show();
                        }
                    }
                } else {// ... 授权失败
                    EasyPermissions.requestPermissions(context, "一键转发需要以下权限:\n\n" +
                            "1.访问设备上的照片\n\n", 1, params);
                }
            });

            // Rows without a url show the text and image grid. Rows with a url show a product card
            // instead and hide the grid.
            if (TextUtils.isEmpty(item.url)) {
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
                viewHolder.productShareLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.img)) {
                    mDataList = new ArrayList<>();
                    // Same stripping as for the share thumbnail, then each comma-separated entry
                    // is trimmed, e.g. ["a.jpg", "b.jpg"] gives a.jpg and b.jpg.
                    String imageStr1 = item.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\","");
                    if (imageStr1.contains(",")) {
                        for (String imgStr : imageStr1.split(",")) {
                            mDataList.add(imgStr.trim());
                        }
                    } else {
                        mDataList.add(imageStr1.trim());
                    }
                    viewHolder.layoutNineImages.setData((ArrayList<String>) mDataList);
                    viewHolder.layoutNineImages.setVisibility(View.VISIBLE);
                    // Tapping a grid cell previews all the grid's images, starting at the tapped
                    // index.
                    viewHolder.layoutNineImages.setDelegate((layoutNineImages, view, itemPos, model, models) -> {
                        //九宫格
                        ImageUtil.previewImage(layoutNineImages.getContext(),
                                viewHolder.layoutNineImages.getData(), itemPos, true);
                    });
                } else {
                    // Hiding the grid also sends this row's save and forward buttons to their
                    // non-image paths.
                    viewHolder.layoutNineImages.setVisibility(View.GONE);
                }
            } else {
                viewHolder.layoutNineImages.setVisibility(View.GONE);
                viewHolder.productShareLayout.setVisibility(View.VISIBLE);
                viewHolder.productShareLayout.setBackgroundColor(Color.parseColor("#E5E9EB"));
                if (!TextUtils.isEmpty(item.img)) {
                    mDataList1 = new ArrayList<>();
                    String imageStr = item.img.replace("[", "").replace("]", "").replace("\"", "").replace("\\","");
                    if (imageStr.contains(",")) {
                        String[] tempS = imageStr.split(",");

                        for (String imgStr : tempS) {
                            mDataList1.add(imgStr.trim());
                        }
                        mDataList1.add(tempS[0]);
                    } else {
                        mDataList1.add(imageStr.trim());
                    }
                    // Only the first entry is shown, as the card thumbnail.
                    viewHolder.thumIv3.setVisibility(View.VISIBLE);
                    FrescoUtil.setImageSmall(viewHolder.thumIv3, mDataList1.get(0));


                } else {
                    viewHolder.thumIv3.setVisibility(View.GONE);
                }
                viewHolder.contentTv3.setText(item.urlIntroduce + "");
                // The card opens product details with the trimmed skuId parameter read from
                // item.url.
                viewHolder.productShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductDetailsActivity.class);
                        intent.putExtra("skuId", URLUtil.getValueByName(item.url, "skuId").trim());
                        context.startActivity(intent);
                    }
                });
            }

            if (!TextUtils.isEmpty(content)) {
                viewHolder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {

                    @Override
                    public void statusChange(boolean isExpand) {

                    }
                });
                // Emoticon codes in the content are replaced first, and links are formatted in the
                // result.
                SpannableString formattedURL = UrlUtils.formatUrlString(SpannableString.valueOf(MoonUtils.replaceEmoticons(context, content, 0.6f, 0)));

                viewHolder.contentTv.setText(formattedURL);
            }
            // An empty content skips the setText above, so the view is hidden here to keep a
            // recycled row's old text out of sight.
            viewHolder.contentTv.setVisibility(!TextUtils.isEmpty(content) ? View.VISIBLE : View.GONE);

            viewHolder.mItem = item;
            // isInitVideo tracks each holder's player: 0 means none, 1 means the container is
            // added but the fragment is not yet attached, and 2 means the fragment is attached.
            // Video rows move from 0 to 1 here and from 1 to 2 on the next pre-draw.
            if (!TextUtils.isEmpty(item.video)) {
                if (mFragmentManager != null) {

                    if (viewHolder.isInitVideo == 0) {
                        viewHolder.video = new FrameLayout(context);
                        // The container fills the parent's constraints, with height following
                        // width at 16:9. It is inserted as group_context's first child.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
                        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.dimensionRatio = "W," + 16 + ":" + 9;
                        viewHolder.video.setLayoutParams(layoutParams);
                        // The generated id lets the fragment transaction and findViewById target
                        // this container.
                        viewHolder.video.setId(View.generateViewId());
                        viewHolder.group_context.addView(viewHolder.video, 0);
                        viewHolder.isInitVideo = 1;

                        // the video fragment can only be attached once the container is in the view hierarchy
                        ViewTreeObserver vto = viewHolder.video.getViewTreeObserver();
                        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself on its first call, so the attach
                                // runs at most once per container.
                                viewHolder.video.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (viewHolder.isInitVideo == 1) {
                                    viewHolder.isInitVideo = 2;

                                    // Attaches only if the container is found in the activity's
                                    // view tree. This cast requires the adapter's context to be an
                                    // Activity.
                                    if (((Activity) context).findViewById(viewHolder.video.getId()) != null) {
                                        FragmentTransaction transaction = mFragmentManager.beginTransaction();
                                        transaction.replace(viewHolder.video.getId(), viewHolder.mVideo);
                                        // commitNow attaches synchronously, so mVideo can receive
                                        // its cover image right after.
                                        transaction.commitNow();
                                        if (!TextUtils.isEmpty(item.videoCoverImage)) {
                                            viewHolder.mVideo.setFG(item.videoCoverImage);
                                        } else {
                                            viewHolder.mVideo.getFG().setImageBitmap(null);
                                        }
                                    }
                                }
                                return true;
                            }
                        });
                    } else if (viewHolder.isInitVideo == 2) {

                        // A recycled holder that already has an attached player only updates its
                        // cover and shows it again. State 1 is left for the pending pre-draw.
                        if (!TextUtils.isEmpty(item.videoCoverImage)) {
                            viewHolder.mVideo.setFG(item.videoCoverImage);
                        } else {
                            viewHolder.mVideo.getFG().setImageBitmap(null);
                        }
                        viewHolder.mVideo.show();
                    }
                }
            } else {
                // Rows without a video stop and remove an attached player, drop its container and
                // reset to 0, so a later video row builds a new one.
                if (viewHolder.isInitVideo == 2 && mFragmentManager != null) {
                    viewHolder.mVideo.stopPlayback();
                    FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
                    beginTransaction.remove(viewHolder.mVideo);
                    beginTransaction.commitNow();
                    viewHolder.group_context.removeView(viewHolder.video);
                    viewHolder.isInitVideo = 0;
                }
            }

        }
    }

    /**
     * Header row holder. Its two views are bound from the item_banner layout when it is
     * constructed.
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imagesLayout)
        protected ConvenientBanner convenientBanner;
        @BindView(R.id.iv_bg_wall)
        protected ImageView iv_bg_wall;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the carousel whenever a banner list has been set, even an empty one. Otherwise it
         * shows the static background.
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


    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 0x01;

}
