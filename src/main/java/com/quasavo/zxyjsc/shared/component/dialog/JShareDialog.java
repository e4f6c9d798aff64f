/*
 * Bottom dialog that offers a list of share targets and carries out the one tapped for a
 * ShareObject. onCreateView inflates the layout, builds the target list from type and starts two
 * base-URL lookups whose callbacks fill baseUrl_WX and baseUrl_H5. setUiBeforShow then splits the
 * targets into banner pages of eight, each page shown by a ShareItemViewHolder as a four-column
 * grid. A tap opens another screen, posts an event, copies a link, saves an image, or fills
 * ShareParams for JShareInterface, whose outcome comes back through mPlatActionListener. Callbacks
 * and the share thread report their messages through handler, which shows them as toasts.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.ReleaseActivity;
import com.quasavo.zxyjsc.module.circle.comment.utils.UrlUtils;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.service.BaseUrlService;
import com.quasavo.zxyjsc.shared.util.BitmapUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.URLUtil;
import com.drarira.app.activity.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享
 */

public class JShareDialog extends BottomBaseDialog<JShareDialog> {
    /**
     * Bound in onCreateView; setShareLayout fills it with one page per chunk of eight targets.
     */
    @BindView(R.id.layoutBanner)
    protected ConvenientBanner convenientBanner;
    @BindView(R.id.titleTv)
    protected TextView titleTv;

    /**
     * Built by initDatas from type; its order is the order the icons appear in the grid.
     */
    private List<ShareType> dataList;
    private BaseAnimatorSet mWindowInAs;
    private BaseAnimatorSet mWindowOutAs;
    /**
     * Passed to ReleaseActivity only when not empty; it stays "" unless one of the animateView
     * constructors sets it.
     */
    String forwardMemberId = "";
    private String tips = "分享";

    /**
     * Stored by several constructors but not read by any shown method.
     */
    private IWXAPI mWxApi;
    ShareObject mShareObject;
    String type;
    private String mMoney;
    /**
     * Domain returned by the "0" lookup, always ending in "/" once set; stays "" until that
     * callback runs, which the click paths treat as not ready.
     */
    String baseUrl_WX = "";
    /**
     * Domain returned by the "1" lookup, with the same trailing-slash rule; Copy, h5 and the
     * default web links are built on it.
     */
    String baseUrl_H5 = "";

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the dialog; share callbacks and the background share thread post their text here instead of
     * making the toast on their own thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Passed to every JShareInterface.share call below; each outcome is turned into a message on
     * handler rather than touching the UI directly.
     */
    public PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享成功";
                handler.sendMessage(message);
            }

        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                // The toast shows the throwable's message, when there is one, followed by the
                // error code passed as the third argument.
                message.obj = "分享失败:" + (throwable != null ? throwable.getMessage() : "") + "---" + i1;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }
        }
    };

    public JShareDialog(Context context) {
        super(context);
    }
    public JShareDialog(Context context, IWXAPI mWxApi, ShareObject mShareObject, String type) {
        super(context);
        this.mWxApi = mWxApi;
        this.mShareObject = mShareObject;
        this.type = type;
    }
    public JShareDialog(Context context, IWXAPI mWxApi, ShareObject mShareObject, String type,String money) {
        super(context);
        this.mWxApi = mWxApi;
        this.mShareObject = mShareObject;
        this.type = type;
        this.mMoney = money;
    }

    public JShareDialog(Context context, ShareObject mShareObject, String type) {
        super(context);
        this.mShareObject = mShareObject;
        this.type = type;
    }

    public JShareDialog(Context context, ShareObject mShareObject, String tips, String type) {
        super(context);
        this.mShareObject = mShareObject;
        this.type = type;
        this.tips = tips;
    }

    /**
     * Uses the base constructor that also takes animateView, so the in and out animations below
     * can be applied to it.
     */
    public JShareDialog(Context context,  View animateView, IWXAPI mWxApi, ShareObject mShareObject, String type, String forwardMemberId) {
        super(context, animateView);
        this.mWxApi = mWxApi;
        this.mShareObject = mShareObject;
        this.type = type;
        this.forwardMemberId = forwardMemberId;
    }

    public JShareDialog(Context context, View animateView, IWXAPI mWxApi, ShareObject mShareObject, String tips, String type, String forwardMemberId) {
        super(context, animateView);
        this.mWxApi = mWxApi;
        this.mShareObject = mShareObject;
        this.tips = tips;
        this.type = type;
        this.forwardMemberId = forwardMemberId;
    }

    @OnClick(R.id.dismissBtn)
    protected void dismissClick() {
        dismiss();
    }

    @Override
    public View onCreateView() {
        // Binding must happen before initDatas and before setUiBeforShow, since setShareLayout
        // writes to convenientBanner.
        View view = View.inflate(mContext, R.layout.dialog_js_share, null);
        ButterKnife.bind(this, view);

        initDatas();
        // Both lookups answer asynchronously, so the view is returned before the base URLs are
        // known and a fast tap sees them still empty.
        BaseUrlService.getBaseUrl(mContext, "0", response -> {
            if (response != null && !response.equals("")) {
                try {
                    // The response is serialised with Gson and read back as JSON so that its
                    // domainUrl field can be taken whatever its class; a missing field gives "".
                    String url = new JSONObject(new Gson().toJson(response)).optString("domainUrl");
                    baseUrl_WX = url;
                    // Checks whether the last character is "/", and appends one if not, so a
                    // domain such as "host/app" becomes "host/app/" and later paths can be
                    // concatenated directly.
                    if (!url.startsWith("/", url.length() - 1)) {
                        baseUrl_WX = baseUrl_WX + "/";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        BaseUrlService.getBaseUrl(mContext, "1", response -> {
            if (response != null && !response.equals("")) {
                try {
                    String url = new JSONObject(new Gson().toJson(response)).optString("domainUrl");
                    baseUrl_H5 = url;
                    if (!url.startsWith("/", url.length() - 1)) {
                        baseUrl_H5 = baseUrl_H5 + "/";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Runs after onCreateView, so dataList has already been filled by initDatas.
        setShareLayout(dataList);
    }

    /**
     * Yields five entries for every type, plus one for widgetImg, two for h5 and club, and three
     * otherwise, so the list holds six to eight targets and fits on one page.
     */
    private void initDatas() {
        dataList = new ArrayList<>();
        dataList.add(new ShareType("微信好友", R.mipmap.icon_share_friend, "Wechat"));
        dataList.add(new ShareType("朋友圈", R.mipmap.icon_share_wechat_circle, "WechatMoments"));
        dataList.add(new ShareType("QQ好友", R.mipmap.jiguang_socialize_qq, "QQ"));
        // type is read with equals here, so it must be non-null before the view is created;
        // product_detail gets a QR-code entry in the slot QZone takes for other types.
        if (type.equals("product_detail")) {
            dataList.add(new ShareType("二维码", R.mipmap.two_code, "two_code"));
        } else {
            dataList.add(new ShareType("QQ空间", R.mipmap.jiguang_socialize_qzone, "QZone"));
        }
        dataList.add(new ShareType("微博", R.mipmap.jiguang_socialize_sina, "SinaWeibo"));
        // widgetImg gets only a save entry; h5 and club add a private-message and copy entry;
        // every other type also gets the in-app ZXCircle entry.
        if (type.equals("widgetImg")) {
            dataList.add(new ShareType("保存图片", R.mipmap.jiguang_socialize_save, "Save"));
        } else if (type.equals("h5") || type.equals("club")) {
            dataList.add(new ShareType("微博私信", R.mipmap.jiguang_socialize_sinamsg, "SinaWeiboMessage"));
            dataList.add(new ShareType("复制链接", R.mipmap.material_link, "Copy"));
        } else {
            dataList.add(new ShareType("微博私信", R.mipmap.jiguang_socialize_sinamsg, "SinaWeiboMessage"));
            dataList.add(new ShareType("众享圈", R.mipmap.material_zxq, "ZXCircle"));
            dataList.add(new ShareType("复制链接", R.mipmap.material_link, "Copy"));
        }

    }

    /**
     * Splits dataList into chunks of eight, keeping order, and hands each chunk to the banner as
     * one page; an empty list gives no pages.
     */
    public <T> void setShareLayout(List<T> dataList) {
        List<List<T>> listTlist = new ArrayList<>();
        List<T> listTemp = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            listTemp.add(dataList.get(i));
            // A full chunk is added at once; for ten items, indices 0 to 7 form the first page and
            // a fresh list then collects 8 and 9.
            if (listTemp.size() == 8) {
                listTlist.add(listTemp);
                // On the last item a full chunk is not replaced, and the check below then skips it
                // because the size is a multiple of eight, so eight items give exactly one page.
                if (i != dataList.size() - 1) {
                    listTemp = new ArrayList<>();
                }
            }
            // Adds the partly filled last chunk; for ten items this is the two-item second page.
            if (i == dataList.size() - 1 && dataList.size() % 8 != 0) {
                listTlist.add(listTemp);
            }
        }
        // Each page is created by a new ShareItemViewHolder, and the page passed to its UpdateUI
        // is one of the chunk lists built above.
        convenientBanner.setPages(() -> new ShareItemViewHolder<T>(), listTlist);
        convenientBanner.setPageIndicator(new int[]{R.drawable.icon_page_indicator, R.drawable.icon_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setCanLoop(false);
        // With eight or fewer targets there is a single page, so the page dots are hidden.
        if (dataList.size() <= 8) {
            convenientBanner.setPointViewVisible(false);
        }
    }

    /**
     * Banner page that inflates a RecyclerView and fills it with the targets of one page; its
     * click handler reads the dialog's fields directly.
     */
    class ShareItemViewHolder<T> implements Holder<T> {

        @BindView(R.id.recyclerView)
        protected RecyclerView mListRv;

        public ShareItemViewHolder() {
        }

        @Override
        public View createView(Context context) {
            View view = View.inflate(context, R.layout.base_recyclerview0, null);
            ButterKnife.bind(this, view);

            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, T data) {
            // The data is a whole chunk list from setShareLayout rather than a single item, so the
            // unchecked cast to List<ShareType> holds at runtime.
            List<ShareType> list = (List<ShareType>) data;
            BaseQuickAdapter<ShareType, BaseViewHolder> baseQuickAdapter =
                    new BaseQuickAdapter<ShareType, BaseViewHolder>(R.layout.share_item, list) {
                        @Override
                        protected void convert(BaseViewHolder holder, final ShareType item) {
                            ((TextView) holder.getView(R.id.shareTv)).setText(item.name);
                            holder.setImageResource(R.id.shareIv, item.img);

                            // After the switch the dialog is dismissed, except where a case
                            // returns first: login needed, no base URL for Copy, or no client
                            // installed.
                            holder.itemView.setOnClickListener(v -> {
                                switch (item.platName) {
                                    case "ZXCircle":
                                        // Without a session the user is sent to LoginActivity and
                                        // the dialog stays open.
                                        if (!SessionUtil.getInstance().isLogin()) {
                                            ToastUtil.success("请先登录");
                                            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                                            return;
                                        }
                                        Intent intent = new Intent(getContext(), ReleaseActivity.class);
                                        // ReleaseActivity receives the share object under "data"
                                        // together with the type and a product-share flag.
                                        if (!TextUtils.isNull(forwardMemberId)) {
                                            intent.putExtra("forwardMemberId", forwardMemberId);
                                        }
                                        intent.putExtra("isProductShare", true);
                                        intent.putExtra("type", type);
                                        intent.putExtra("data", mShareObject);
                                        getContext().startActivity(intent);
                                        break;
                                    case "two_code":
                                        // The QR-code case only posts an event; whoever subscribes
                                        // to Event.opencode shows the code.
                                        EventBus.getDefault().post(new EventMessage(Event.opencode, 1));
                                        dismiss();
                                        break;
                                    case "Copy":
                                        // Copy needs the H5 domain; until its lookup has answered,
                                        // the user is told to reopen the share screen.
                                        if (TextUtils.isNull(baseUrl_H5) || TextUtils.isNull(baseUrl_H5)) {
                                            Message message1 = handler.obtainMessage();
                                            message1.obj = "分享链接不能为空，请重新打开分享界面";
                                            handler.sendMessage(message1);
                                            return;
                                        }
                                        // The fixed host prefix in the share URL is swapped for
                                        // the fetched H5 domain, so the copied link uses whatever
                                        // domain the service returned.
                                        String url = mShareObject.url.replace("https://m.ujyx.cc/", baseUrl_H5).replace("https://m.ujyx.cc/", baseUrl_H5);
                                        // Uses the older android.text.ClipboardManager, whose
                                        // setText takes a CharSequence, which is what
                                        // UrlUtils.formatUrlString is handed here.
                                        android.text.ClipboardManager cm = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        cm.setText(UrlUtils.formatUrlString(SpannableString.valueOf(url)));
                                        Toast.makeText(getContext(), "复制成功" + "\n" + url, Toast.LENGTH_SHORT).show();
                                        dismiss();
                                        break;
                                    case "Save":
                                        // Saves thumbBitmap into a "zxyj" folder; the success
                                        // message then shows that folder's path under external
                                        // storage.
                                        ImageUtil.saveAllImage(mContext, mShareObject.thumbBitmap, 1, 1, "zxyj");
                                        BGAPhotoPickerUtil.showSafe(mContext.getString(R.string.bga_pp_save_img_success_folder, new File(Environment.getExternalStorageDirectory(), "zxyj").getAbsolutePath()));
                                        break;
                                    default:
                                        final ShareParams params = new ShareParams();
                                        // Each remaining entry's platName is a JShare platform
                                        // name, so it can be checked for an installed client and
                                        // passed to share unchanged.
                                        if (!JShareInterface.isClientValid(item.platName)) {
                                            ToastUtil.error("分享失败：没有安装客户端");
                                            return;
                                        }
                                        // txt shares plain text, widgetImg shares a local image,
                                        // and every other type shares a web page built on a
                                        // background thread.
                                        if (type.equals("txt")) {

                                            if (item.platName.equals(QQ.Name)) {
                                                Intent sendIntent = new Intent();
                                                sendIntent.setAction(Intent.ACTION_SEND);
                                                sendIntent.putExtra(Intent.EXTRA_TEXT, mShareObject.content);
                                                sendIntent.setType("text/plain");
                                                // For QQ, text is sent with an ACTION_SEND intent
                                                // aimed straight at the QQ client's JumpActivity
                                                // instead of through JShare.
                                                sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                                                context.startActivity(sendIntent);
                                            } else {
                                                params.setShareType(Platform.SHARE_TEXT);
                                                params.setText(mShareObject.content);
                                                JShareInterface.share(item.platName, params, mPlatActionListener);
                                            }
                                        } else if (type.equals("widgetImg")) {
                                            // widgetImg treats thumb as a local file path, whereas
                                            // the web-page branch treats it as an image URL or
                                            // bitmap source.
                                            params.setShareType(Platform.SHARE_IMAGE);
                                            params.setImagePath(mShareObject.thumb);
                                            JShareInterface.share(item.platName, params, mPlatActionListener);
                                        } else {
                                            // The page is prepared and shared off the calling
                                            // thread; the dialog is dismissed right after start,
                                            // so the thread reads the share object and base URLs
                                            // after dismissal.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    params.setShareType(Platform.SHARE_WEBPAGE);
                                                    if (item.platName.equals(QQ.Name)) {
                                                        // QQ title and text are cut with getCharLimit to
                                                        // widths of 30 and 40, counted as that method does.
                                                        params.setTitle(getCharLimit(mShareObject.title, 30));
                                                        params.setText(getCharLimit(mShareObject.desc, 40));
                                                    } else if (item.platName.equals(SinaWeibo.Name)) {
                                                        // Weibo gets no title, so title and description are
                                                        // joined with a blank line into the text.
                                                        params.setText(mShareObject.title + "\n\n" + mShareObject.desc);
                                                    } else {
                                                        params.setTitle(mShareObject.title);
                                                        params.setText(mShareObject.desc);
                                                    }

                                                    // club links and images are shared as given, with no
                                                    // domain rewriting.
                                                    if (type.equals("club")) {
                                                        params.setUrl(mShareObject.url);
                                                        params.setImagePath(mShareObject.thumb);
                                                    } else {
                                                        // Both wechat targets need both domains, because the
                                                        // link is moved onto the WX domain from either the
                                                        // fixed prefix or the H5 domain.
                                                        if (item.platName.equals(Wechat.Name) || item.platName.equals(WechatMoments.Name)) {
                                                            if (TextUtils.isNull(baseUrl_WX) || TextUtils.isNull(baseUrl_H5)) {
                                                                Message message2 = handler.obtainMessage();
                                                                message2.obj = "分享链接不能为空，请重新打开分享界面";
                                                                handler.sendMessage(message2);
                                                                return;
                                                            }
                                                            String url = mShareObject.url.replace("https://m.ujyx.cc/", baseUrl_WX).replace("https://m.ujyx.cc/", baseUrl_WX);
                                                            // Moves a link already on the H5 domain, for example
                                                            // H5 + "product/5", to WX + "product/5".
                                                            url = url.replace(baseUrl_H5, baseUrl_WX);
                                                            params.setUrl(url);
                                                            // The wechat targets get image bytes from the scaled
                                                            // thumbnail, while the other platforms below get
                                                            // thumb as an image URL.
                                                            params.setImageData(BitmapUtil.scaleBitmapForShare(mShareObject.thumb));
                                                        } else {
                                                            // Platforms other than the wechat ones use the H5
                                                            // domain; h5 rewrites the given URL, other types
                                                            // build it from shareCircleUrl.
                                                            params.setImageUrl(mShareObject.thumb);
                                                            if (type.equals("h5")) {
                                                                if (TextUtils.isNull(baseUrl_H5)) {
                                                                    Message message4 = handler.obtainMessage();
                                                                    message4.obj = "分享链接不能为空，请重新打开分享界面";
                                                                    handler.sendMessage(message4);
                                                                    return;
                                                                }
                                                                String url = mShareObject.url.replace("https://m.ujyx.cc/", baseUrl_H5).replace("https://m.ujyx.cc/", baseUrl_H5);
                                                                // an empty domain would be inserted between every character
                                                                if (!TextUtils.isNull(baseUrl_WX)) {
                                                                    // Moves a link on the WX domain back onto the H5
                                                                    // domain, the reverse of the wechat branch.
                                                                    url = url.replace(baseUrl_WX, baseUrl_H5);
                                                                }
                                                                params.setUrl(url);
                                                            } else {
                                                                if (TextUtils.isNull(baseUrl_H5)) {
                                                                    Message message3 = handler.obtainMessage();
                                                                    message3.obj = "分享链接不能为空，请重新打开分享界面";
                                                                    handler.sendMessage(message3);
                                                                    return;
                                                                }
                                                                // Keys are tested as substrings in this order, so a
                                                                // URL holding both skuId and storeId becomes a
                                                                // product link; if none matches, no URL is set.
                                                                if (mShareObject.shareCircleUrl.contains("skuId")) {
                                                                    if (mShareObject.shareCircleUrl.contains("groupCode")) {
                                                                        // Group-buy link: with groupCode G7 and skuId 12 the
                                                                        // result is the H5 domain + "gb/G7/12".
                                                                        params.setUrl(baseUrl_H5 + "gb/" + URLUtil.getValueByName(mShareObject.shareCircleUrl, "groupCode") + "/" + URLUtil.getValueByName(mShareObject.shareCircleUrl, "skuId"));
                                                                    } else {
                                                                        // Product link: skuId 12 gives H5 domain +
                                                                        // "product/12", with "/" and the invitation code
                                                                        // appended when a user is logged in.
                                                                        params.setUrl(baseUrl_H5 + "product/" + URLUtil.getValueByName(mShareObject.shareCircleUrl, "skuId") + (SessionUtil.getInstance().isLogin() ? "/" + SessionUtil.getInstance().getLoginUser().invitationCode : ""));
                                                                    }
                                                                } else if (mShareObject.shareCircleUrl.contains("storeId")) {
                                                                    // Store link built from storeId, for example H5
                                                                    // domain + "shops/3".
                                                                    params.setUrl(baseUrl_H5 + "shops/" + URLUtil.getValueByName(mShareObject.shareCircleUrl, "storeId"));
                                                                } else if (mShareObject.shareCircleUrl.contains("pageId")) {
                                                                    params.setUrl(baseUrl_H5 + "page/" + URLUtil.getValueByName(mShareObject.shareCircleUrl, "pageId"));
                                                                }
                                                            }


                                                        }
                                                    }
                                                    JShareInterface.share(item.platName, params, mPlatActionListener);
                                                }
                                            }).start();
                                        }
                                        break;
                                }
                                // Runs when a case breaks, including the default case right after
                                // a background share thread has been started.
                                dismiss();
                            });

                        }

                    };
            // Four columns, so a page of eight targets shows as two rows; scrolling is turned off
            // so the grid does not compete with the banner's paging.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mListRv.setNestedScrollingEnabled(false);
            mListRv.setScrollContainer(false);
            mListRv.setLayoutManager(gridLayoutManager);
            mListRv.setAdapter(baseQuickAdapter);
        }
    }

    class ShareType {
        public String name;
        public int img;
        public String platName;

        public ShareType(String name, int img, String platName) {
            this.name = name;
            this.platName = platName;
            this.img = img;
        }
    }

    /**
     * Cuts the string to the given width, counting non-ASCII characters as two,
     * and appends "..." when it was cut.
     */
    public static String getCharLimit(String strForTest, int limit) {

        // Empty or null input, as TextUtils.isNull judges it, is returned unchanged.
        if (TextUtils.isNull(strForTest)) {
            return strForTest;
        }
        final char[] charArray = strForTest.toCharArray();
        int length = charArray.length;
        int count = 0;
        int available = 0;


        // count is the running width; available records the index where the width first reaches
        // limit, or reaches limit + 1 on a two-width character.
        for (int i = 0; i < length; i++) {


            char c = charArray[i];
            if (c < 128) {

                count += 1;
            } else {


                count += 2;
            }
            // Width rises by one or two at a time, so once it passes limit exactly one of these
            // conditions matches, and at most once.
            if ((limit == count) || (c >= 128 && limit + 1 == count)) available = i;

        }

        // Strings whose whole width fits are returned unchanged, with no "..." added.
        if (count <= limit) return strForTest;

        // With limit 30 and 16 two-width characters, the width reaches 30 at index 14, so
        // substring(0, 14) keeps 14 characters, width 28, before "...".
        return strForTest.substring(0, available) + "...";
    }

    @Override
    protected BaseAnimatorSet getWindowInAs() {
        // Built on first request and reused for every later show.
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
     * Reverses the in animation: scale 0.8 to 1 and rise from a tenth of the screen height back to
     * 0 over 350 ms, with the same tilt.
     */
    class WindowsOutAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            // The tilt back starts at 200 ms, when the 0 to 10 degree tilt ends, and lasts 150 ms,
            // so it finishes together with the 350 ms scale and move.
            ObjectAnimator rotationBack = ObjectAnimator.ofFloat(view, "rotationX", 10.0f, 0.0f).setDuration(150);
            rotationBack.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.0f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.0f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 10.0f).setDuration(200),
                    rotationBack,
                    ObjectAnimator.ofFloat(view, "translationY", mDisplayMetrics.heightPixels * -0.1f, 0.0f).setDuration(350));
        }
    }

    /**
     * While the dialog shows, the view shrinks from 1 to 0.8 and moves up by a tenth of the
     * display height, tilting 10 degrees and back.
     */
    class WindowsInAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            ObjectAnimator rotationBack = ObjectAnimator.ofFloat(view, "rotationX", 10.0f, 0.0f).setDuration(150);
            rotationBack.setStartDelay(200);
            // On a 2000-pixel-high display the view ends 200 pixels higher, the offset that
            // WindowsOutAs starts from.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 10.0f).setDuration(200),
                    rotationBack,
                    ObjectAnimator.ofFloat(view, "translationY", 0.0f, mDisplayMetrics.heightPixels * -0.1f).setDuration(350));
        }
    }
}
