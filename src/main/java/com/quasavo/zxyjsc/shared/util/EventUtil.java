package com.quasavo.zxyjsc.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.activity.property.NewPropertyActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.module.category.CategoryActivity;
import com.quasavo.zxyjsc.module.coupon.CouponCenterActivity;
import com.quasavo.zxyjsc.module.coupon.CouponListActivity;
import com.quasavo.zxyjsc.module.feedback.FeedBackIndexActivity;
import com.quasavo.zxyjsc.module.h5.BridgeGradeActivity;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.instant.InstantActivity;
import com.quasavo.zxyjsc.module.integral.IntegralShopActivity;
import com.quasavo.zxyjsc.module.lottery.LotteryActivity;
import com.quasavo.zxyjsc.module.message.MessageListActivity;
import com.quasavo.zxyjsc.module.message.NoticeContenActivity;
import com.quasavo.zxyjsc.module.order.OrderDetailActivity;
import com.quasavo.zxyjsc.module.order.OrderListActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.page.CustomSeletPageActivity;
import com.quasavo.zxyjsc.module.page.NewPersonSpecialActivity;
import com.quasavo.zxyjsc.module.page.NewProductFallsActivity;
import com.quasavo.zxyjsc.module.page.ShopkeeperActivity;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.module.pay.PayOrderActivity;
import com.quasavo.zxyjsc.module.point.PointListActivity;
import com.quasavo.zxyjsc.module.search.SearchActivity;
import com.quasavo.zxyjsc.module.search.SearchByProductCouponActivity;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.module.teamservice.MyTeamServiceActivity;
import com.quasavo.zxyjsc.module.user.AboutUsActivity;
import com.quasavo.zxyjsc.module.user.HotSaleActivity;
import com.quasavo.zxyjsc.module.user.SignActivity;
import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.AddOrderParams;
import com.quasavo.zxyjsc.shared.bean.AddOrderSkuItem;
import com.quasavo.zxyjsc.shared.bean.H5ToAppBean;
import com.quasavo.zxyjsc.shared.bean.JPushBean;
import com.quasavo.zxyjsc.shared.bean.Message;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.ActivityManager;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.CartManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.CouponService;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.drarira.app.activity.LoginActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static members, so callers use it without an instance, and its one field is
 * process-wide state shared by every caller.
 */
public class EventUtil {

    /**
     * Replaced by most login-gated branches of the H5ToAppBean compileNative when no user is
     * logged in. It keeps only field plus the one value that branch uses (couponId, skuId or
     * type). Nothing in this class reads it back, and a later gated request overwrites an earlier
     * one.
     */
    static H5ToAppBean toAppBean;//用于登录完成事件的执行

    /**
     * Dispatches on the event kind: "link" opens a web page and "native" routes inside the app,
     * while any other event, such as an empty string, does nothing. event must be non-null because
     * equals is called on it.
     */
    public static void compileEvent(Context context, String event, String target) {
        Logger.e("Event: %s\n Target: %s", event, target);

        if (event.equals("link")) {
            if (!target.contains("https") && !target.contains("http")) {
                target = "https://" + target;
            }
            // The page opens with the header hidden and without a translucent status bar, the same
            // extras viewH5Page passes.
            Intent intent = new Intent(context, NewH5WebViewActivity.class);
            intent.putExtra("url", target);
            intent.putExtra("isShowHead", false);
            intent.putExtra("translucentStatusBar", false);
            context.startActivity(intent);
        } else if (event.equals("native")) {
            compileNative(context, target);
        }
    }

    public static void compileNative(Context context, String target) {
        Uri uri = Uri.parse("app://" + target);
        Log.e("www", "--" + target);
        // Switching on a String calls hashCode on it, so if getHost returns null the switch throws
        // NullPointerException; the comparison with the case labels is case-sensitive.
        switch (uri.getHost()) {
            case "home"://首页
                viewHomePage(context);
                break;
            case "get-coupon"://获取优惠券
                // getQueryParameter returns null when the key is absent, so each helper below
                // receives null for a missing id and screens it itself.
                getCoupon(context, uri.getQueryParameter("couponId"));
                break;
            case "cart"://购物车
                viewCartPage(context);
                break;
            case "coupon-products"://使用优惠券
                viewUseCoupon(context, uri.getQueryParameter("couponId"));
                break;
            case "upgradeSV3"://升级
                viewUpgradeSv3(context);
                break;
            case "hotSaleRank"://热销排行
                viewHotSaleRank(context);
                break;
            case "user-center"://个人中心
                viewUserCenter(context);
                break;
            case "to-be-shopkeeper"://我要当店主
                context.startActivity(new Intent(context, ShopkeeperActivity.class));
                break;
            case "coupon"://优惠券
                context.startActivity(new Intent(context, CouponListActivity.class));
                break;
            case "coupon-center"://领券中心
                context.startActivity(new Intent(context, CouponCenterActivity.class));
                break;
            case "category"://分类（全部商品）
                viewCategory(context, uri.getQueryParameter("categoryId"));//全部商品分类
                break;
            case "product-list"://商品列表
                // Unlike "category", which only posts an event, this opens CategoryActivity
                // directly with the id, which is null when the query lacks it.
                Intent productListIntent = new Intent(context, CategoryActivity.class);
                productListIntent.putExtra("categoryId", uri.getQueryParameter("categoryId"));
                context.startActivity(productListIntent);
                break;
            // Both hosts open the same product detail screen by skuId.
            case "product-instant":
            case "product"://查看商品
                viewProductDetail(context, uri.getQueryParameter("skuId"));
                break;
            case "add-order"://下单
                // Receives the whole Uri because the order is described by a JSON value in the
                // params query parameter rather than by a single id.
                viewAddOrderPage(context, uri);
                break;
            case "pay-order"://去支付
                viewPayOrder(context, uri.getQueryParameter("orderCode"));
                break;
            case "message"://消息列表
                context.startActivity(new Intent(context, MessageListActivity.class));
                break;
            case "about-us"://关于我们
                context.startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case "h5"://h5页
                viewH5Page(context, uri);
                break;
            case "store"://店铺
                viewGoToStore(context, uri.getQueryParameter("storeId"));
                break;
            case "h5activity"://h5活动页
                viewH5(context, uri.getQueryParameter("actId"));
                break;
            case "add-to-cart"://添加至购物车
                // amount stays a string here; addProductToCart converts it after the SKU lookup.
                addProductToCart(context, uri.getQueryParameter("skuId"), uri.getQueryParameter("amount"));
                break;
            case "sign-in"://签到
                viewSignInPage(context);
                break;
            case "order-detail"://订单详情
                viewOrderDetail(context, uri.getQueryParameter("orderCode"));
                break;
            case "order-list"://订单列表
                viewOrderList(context, uri.getQueryParameter("type"));
                break;
            case "scheme"://跳转第三方app
                // Opens the link when the given package is installed; otherwise, and only when the
                // raw target text contains "http", opens the download address. An exception, such
                // as no activity able to handle the link, is printed and swallowed so it does not
                // propagate to the caller.
                try {
                    if (AppUtils.isAppInstalled(uri.getQueryParameter("packageName"))) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("link"))));
                    } else {
                        //如果没有安装app 选择是否跳转到应用市场下载应用
                        if (target.contains("http")) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("download"))));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same install check as "scheme", but an installed app is started by package name
            // through AppUtils.launchApp instead of through a link.
            case "apk"://跳转安卓
                try {
                    if (AppUtils.isAppInstalled(uri.getQueryParameter("packageName"))) {
                        AppUtils.launchApp(uri.getQueryParameter("packageName"));
                    } else {
                        //如果没有安装app 选择是否跳转到应用市场下载应用
                        if (target.contains("http")) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("download"))));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "contact-us"://客服
                // Customer service is started by CSUtils with only the context.
                CSUtils.start(context);
                break;
            case "WxMiniProgram"://跳转小程序
                // miniType is a numeric string; gotoMiniProgram parses it and shows an error toast
                // if that fails.
                gotoMiniProgram(uri.getQueryParameter("path"), uri.getQueryParameter("userName"), context, uri.getQueryParameter("miniType"));
                break;
            case "newPersonSpecial":
                context.startActivity(new Intent(context, NewPersonSpecialActivity.class));
                break;
            case "newProductFalls":
                context.startActivity(new Intent(context, NewProductFallsActivity.class));
                break;
            case "scoreExchange":
                // Logged-out users get an error toast and a goToLogin event for whichever
                // subscriber handles login; logged-in users are routed by ControlPageUtil with the
                // same key. The H5 route below opens IntegralShopActivity directly for this field
                // instead.
                if (!SessionUtil.getInstance().isLogin()) {
                    ToastUtil.error("请先登录");
                    EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
                } else {
                    ControlPageUtil.getControlPage(context, "scoreExchange");
                }
                break;
            case "scoreDraw":
                if (!SessionUtil.getInstance().isLogin()) {
                    ToastUtil.error("请先登录");
                    EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
                } else {
                    ControlPageUtil.getControlPage(context, "scoreDraw");
                }
                break;
            case "instant":
                // The id is optional: viewInstant opens the flash-sale screen either way and
                // forwards the id only when it is present.
                viewInstant(context, uri.getQueryParameter("id"));
                break;
            case "custom":
                viewCustomPage(context, uri.getQueryParameter("pageId"));
                break;
            case "multTabConfigPage":
                viewCustomSeletPage(context, uri.getQueryParameter("pageId"));
                break;
            case "feedBackVC":
                context.startActivity(new Intent(context, FeedBackIndexActivity.class));
                break;
        }
    }

    private static void viewPayOrder(Context context, String orderCode) {
        // Fetches the order by code asynchronously. PayOrderActivity starts only from onSuccess,
        // so nothing opens until the request completes, and a failed request is left to
        // BaseRequestListener.
        APIManager.startRequest(ServiceManager.getInstance().createService(IOrderService.class).getOrderByCode(orderCode), new BaseRequestListener<Order>(context) {
            @Override
            public void onSuccess(Order result) {
                Intent intent = new Intent(context, PayOrderActivity.class);
                intent.putExtra("order", result);
                context.startActivity(intent);
            }
        });

    }


    //签到
    private static void viewSignInPage(Context context) {
        context.startActivity(new Intent(context, SignActivity.class));
    }

    /**
     * Reads the url query parameter and delegates; a missing parameter passes null to the String
     * overload, where addParamToUrl throws NullPointerException on contains.
     */
    public static void viewH5Page(Context context, Uri uri) {
        viewH5Page(context, uri.getQueryParameter("url"));
    }

    /**
     * Builds the final page address in three steps: mark it as opened from the app, append a
     * random _i value, then append the session token when allowed. Each branch of addParamToUrl
     * that changes the url leaves a '?' in it, and the later parameters are joined with '&'.
     */
    public static void viewH5Page(Context context, String url) {
        url = addParamToUrl(url);
        // nextInt(100) gives 0 to 99, so for example "a.html?interTerminal=1" becomes
        // "a.html?interTerminal=1&_i=42", and repeated opens of one page usually get different
        // addresses.
        url += "&_i=" + new Random().nextInt(100);

        // The session goes only to the app's own H5 site: a relative page or one on its host.
        String host = Uri.parse(url).getHost();
        // A relative url parses with a null host and so qualifies, while an absolute one qualifies
        // only when its host equals, ignoring case, the host of the h5_base_url string resource.
        // An empty or missing token adds nothing.
        if (!StringUtils.isEmpty(SessionUtil.getInstance().getOAuthToken())
                && (host == null || host.equalsIgnoreCase(Uri.parse(context.getString(R.string.h5_base_url)).getHost()))) {
            url += "&xauthId=" + SessionUtil.getInstance().getOAuthToken();
        }

        Intent intent = new Intent(context, NewH5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowHead", false);
        intent.putExtra("translucentStatusBar", false);
        context.startActivity(intent);
    }

    /**
     * Adds interTerminal=1 once, leaving a url that already has it unchanged, and places the
     * marker before any fragment that follows the query. For example "a.html" becomes
     * "a.html?interTerminal=1", "a.html?x=1#/p" becomes "a.html?x=1&interTerminal=1#/p", and
     * "a.html#/p" becomes "a.html?interTerminal=1#/p".
     */
    private static String addParamToUrl(String url) {
        if (url.contains("interTerminal=1")) {
            return url;
        } else {
            if (url.contains("?")) {
                // When the '#' comes before the '?', as in the hash route "a.html#/p?x=1", the
                // query sits inside the fragment, so the marker is appended at the end:
                // "a.html#/p?x=1&interTerminal=1". replaceFirst takes a regex, but '#' has no
                // special meaning there and is matched literally.
                if (url.contains("#") && url.indexOf("#") > url.indexOf("?")) {
                    return url.replaceFirst("#", "&interTerminal=1#");
                } else {
                    return url + "&interTerminal=1";
                }
            } else {
                if (url.contains("#")) {
                    return url.replaceFirst("#", "?interTerminal=1#");
                } else {
                    return url + "?interTerminal=1";
                }
            }
        }
    }

    /**
     * Validates the JSON in the params query before opening checkout: a null parse result or an
     * empty sku list shows "参数错误" and stops.
     */
    private static void viewAddOrderPage(Context context, Uri uri) {
        AddOrderParams params = JsonUtil.parseJson(uri.getQueryParameter("params"), AddOrderParams.class);
        if (params == null || params.getSkus().isEmpty()) {
            ToastUtil.error("参数错误");
            return;
        }

        List<String> skus = new ArrayList<>();
        // Every item must have a non-empty skuId and a quantity of at least 1. The first item that
        // fails aborts the whole order, so one bad item among valid ones opens nothing.
        for (AddOrderSkuItem skuItem : params.getSkus()) {
            if (StringUtils.isEmpty(skuItem.getSkuId()) || skuItem.getQuantity() < 1) {
                ToastUtil.error("参数错误");
                return;
            }
            skus.add(skuItem.getSkuId());
        }

        // PayActivity receives the parsed params object itself, with from set to "add-order" to
        // mark the origin.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("from", "add-order");
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * Opens the shared htmlContainer.html page for one activity id using a relative url. The
     * session token travels as a javascript: snippet in the parameters extra rather than in the
     * url, and a null token is concatenated as the text "null".
     */
    public static void viewH5(Context context, String actId) {
        Intent intent = new Intent(context, NewH5WebViewActivity.class);
        intent.putExtra("url", "htmlContainer.html?actId=" + actId);
        intent.putExtra("parameters", "javascript:sendSession('" + SessionUtil.getInstance().getOAuthToken() + "')");
        intent.putExtra("isShow", true);
        context.startActivity(intent);
    }


    public static void viewHotSaleRank(Context context) {
        context.startActivity(new Intent(context, HotSaleActivity.class));
    }


    public static void viewUpgradeSv3(Context context) {
        // Logged-out users are turned away with a toast and a goToLogin event before the grade is
        // read, so getLoginUser is dereferenced only for a logged-in session.
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
            return;
        }

        // Grades below 3, for example 2, are routed back through compileNative as an h5activity
        // target, which ends in viewH5 with the fixed activity id. Grade 3 and above open the
        // level-progress page in BridgeGradeActivity with the title "升级进度".
        if (SessionUtil.getInstance().getLoginUser().grade < 3) {
            compileNative(context, "h5activity?actId=2d5a542f5d814315a12397ba47e806c8");
        } else {
            Intent intent = new Intent(context, BridgeGradeActivity.class);
            intent.putExtra("url", "https://m.shop.example/levelProgress?interTerminal=1");
            intent.putExtra("isShow", true);
            intent.putExtra("title", "升级进度");
            context.startActivity(intent);
        }

    }


    /**
     * Same login gate as viewUpgradeSv3, but it opens the level-progress page whatever the user's
     * grade.
     */
    public static void viewUpgrade(Context context) {
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
            return;
        }

        Intent intent = new Intent(context, BridgeGradeActivity.class);
        intent.putExtra("url", "https://m.shop.example/levelProgress?interTerminal=1");
        intent.putExtra("isShow", true);
        intent.putExtra("title", "升级进度");
        context.startActivity(intent);

    }

    /**
     * Nothing opens when TextUtils.isNull accepts the page id; otherwise CustomPageActivity gets
     * it as pageId.
     */
    public static void viewCustomPage(Context context, String pageId) {
        if (TextUtils.isNull(pageId)) {
            return;
        }
        Intent intent = new Intent(context, CustomPageActivity.class);
        intent.putExtra("pageId", pageId);
        context.startActivity(intent);
    }

    /**
     * Same shape as viewCustomPage, but it opens CustomSeletPageActivity.
     */
    public static void viewCustomSeletPage(Context context, String pageId) {
        if (TextUtils.isNull(pageId)) {
            return;
        }
        Intent intent = new Intent(context, CustomSeletPageActivity.class);
        intent.putExtra("pageId", pageId);
        context.startActivity(intent);
    }


    /**
     * The store id reaches StoreHomeActivity under the extra name pageId, the same key
     * viewStoreHome uses.
     */
    public static void viewGoToStore(Context context, String pageId) {
        if (TextUtils.isNull(pageId)) {
            return;
        }
        Intent intent = new Intent(context, StoreHomeActivity.class);
        intent.putExtra("pageId", pageId);
        context.startActivity(intent);
    }


    /**
     * The home, cart and user-center helpers all open MainActivity and differ only in the tab
     * extra, so MainActivity's handling of that extra decides what shows.
     */
    public static void viewHomePage(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", "home");
        context.startActivity(intent);
    }

    public static void viewCartPage(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", "cart");
        context.startActivity(intent);
    }

    public static void viewUserCenter(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", "user-center");
        context.startActivity(intent);
    }

    /**
     * An id that TextUtils.isNull accepts gets an error toast; claiming the coupon itself is left
     * to CouponService.
     */
    public static void getCoupon(Context context, String couponId) {
        if (TextUtils.isNull(couponId)) {
            ToastUtil.error("优惠券错误");
            return;
        }
        CouponService.getCoupon(context, couponId);
    }


    /**
     * Only the six listed filters pass through; anything else, including null, becomes "all", so
     * "refund" opens the list with type "all".
     */
    public static void viewOrderList(Context context, String type) {
        List<String> filters = Arrays.asList("all",
                "wait-pay",
                "paid",
                "dispatched",
                "service",
                "wait-comment");
        if (!filters.contains(type)) {
            type = "all";
        }
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void viewOrderDetail(Context context, String orderCode) {
        if (TextUtils.isNull(orderCode)) {
            return;
        }
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderCode", orderCode);
        // REORDER_TO_FRONT brings an OrderDetailActivity already in the task to the front instead
        // of stacking a second one; in that case the new orderCode arrives through onNewIntent
        // rather than a fresh onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void viewInstant(Context context, String id) {
        Intent intent = new Intent(context, InstantActivity.class);
        // secondKillId is set only for an id that TextUtils.isNull rejects, so the screen can also
        // open with no id at all.
        if (!TextUtils.isNull(id)) {
            intent.putExtra("secondKillId", id);
        }
        context.startActivity(intent);
    }


    //分类跳转
    public static void viewCategory(Context context, String categoryId) {
        // Starts no activity: a subscriber to Event.viewCategory on the default EventBus receives
        // the id and navigates, and if none is registered nothing happens.
        EventBus.getDefault().post(new EventMessage(Event.viewCategory, categoryId));

    }

    /**
     * Shows a loading indicator, then fetches the SKU asynchronously and adds it to the cart from
     * the callback, so CartManager gets a full SkuInfo rather than the bare id.
     */
    public static void addProductToCart(Context context, String skuId, String amountString) {
        if (TextUtils.isNull(skuId)) {
            return;
        }
        ToastUtil.showLoading(context);
        ProductService.getSkuInfoById(skuId, new BaseCallback<SkuInfo>() {
            @Override
            public void callback(SkuInfo data) {
                // A missing amount leaves 0, and a given amount is clamped to at least 1, so "0"
                // and "-3" become 1 and "5" stays 5. A non-numeric string makes Integer.valueOf
                // throw NumberFormatException inside the callback.
                int amount = 0;
                if (!TextUtils.isNull(amountString)) {
                    amount = Integer.valueOf(amountString);
                    amount = Math.max(1, amount);
                }

                CartManager.addToCart(context, data, amount, false);
            }
        });
    }

    /**
     * An id that TextUtils.isNull accepts shows a toast and opens nothing.
     */
    public static void viewProductDetail(Context context, String skuId) {
        if (TextUtils.isNull(skuId)) {
            ToastUtil.success("skuId为空");
            return;
        }
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("skuId", skuId);
        context.startActivity(intent);
    }

    /**
     * Same check and same screen as viewProductDetail.
     */
    public static void toProductDetail(Context context, String skuId, int position) {
        if (TextUtils.isNull(skuId)) {
            ToastUtil.success("skuId为空");
            return;
        }
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("skuId", skuId);
        context.startActivity(intent);
    }


    //跳转店铺首页
    public static void viewStoreHome(Context context, String storeId) {
        if (TextUtils.isNull(storeId)) {
            ToastUtil.success("skuId为空");
            return;
        }
        Intent intent = new Intent(context, StoreHomeActivity.class);
        intent.putExtra("pageId", storeId);
        context.startActivity(intent);
    }

    public static void viewUseCoupon(Context context, String couponId) {
        // Delegates to the activity's companion start helper, which builds its own intent from the
        // coupon id.
        SearchByProductCouponActivity.Companion.start(context, couponId);
    }


    //去登录
    public static void isNeedLogin(Context context, Intent intent, String key, Object object) {
        ToastUtil.error("请先登录");
        Intent intent1 = new Intent(context, LoginActivity.class);
        intent1.putExtra(key, (Serializable) object);

        context.startActivity(intent1);
    }

    /**
     * Handles a tapped push notification and ignores null data. When a user is logged in, a push
     * whose mid differs from the user's non-empty id is dropped, so a push for another account
     * opens nothing. With no login, or a logged-in user whose id is empty, it goes on.
     */
    public static void openNotification(Context context, JPushBean data) {
        if (data == null) {
            return;
        }
        String type = data.type;
        if (SessionUtil.getInstance().isLogin()) {
            if (!data.mid.equals(SessionUtil.getInstance().getLoginUser().id)) {
                if (!SessionUtil.getInstance().getLoginUser().id.isEmpty()) {
                    return;
                }
            }
        }
        Log.e("eee", new Gson().toJson(data));
        // If the app's process is not running, MainActivity is started first, so the screen opened
        // below sits on top of it; FLAG_ACTIVITY_NEW_TASK lets that launch work from a
        // non-activity context.
        if (!AppUtil.isAppRunning(context, "com.quasavo.zxyjsc")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        // type is the notification kind as a decimal string. Kinds 0, 1, 2, 5, 6, 7, 12, 13 and 15
        // need a login; without one they send the whole bean to LoginActivity under jpTarget.
        // Kinds 2, 3, 4, 9, 10, 14, 16 and 17 need a non-empty ids value and otherwise toast
        // "数据有误!". Unknown kinds do nothing, and a null type throws NullPointerException.
        switch (type) {
            case "0":
                if (SessionUtil.getInstance().isLogin()) context.startActivity(new Intent(context, NewPropertyActivity.class));
                else isNeedLogin(context, null, "jpTarget", data);
                break;
            case "1"://系统通知
                if (SessionUtil.getInstance().isLogin()) context.startActivity(new Intent(context, MessageListActivity.class));
                else isNeedLogin(context, null, "jpTarget", data);
                break;
            case "2"://订单
                if (SessionUtil.getInstance().isLogin()) {
                    if (StringUtils.isEmpty(data.ids)) {
                        ToastUtil.success("数据有误!");
                        return;
                    }
                    viewOrderDetail(context, data.ids);
                } else isNeedLogin(context, null, "jpTarget", data);
                break;
            case "3"://商品
                if (StringUtils.isEmpty(data.ids)) {
                    ToastUtil.success("数据有误!");
                    return;
                }
                viewProductDetail(context, data.ids);
                break;
            case "4"://店铺

                if (StringUtils.isEmpty(data.ids)) {
                    ToastUtil.success("数据有误!");
                    return;
                }
                viewStoreHome(context, data.ids);
                break;
            case "5"://领券中心
                if (SessionUtil.getInstance().isLogin()) context.startActivity(new Intent(context, CouponCenterActivity.class));
                else isNeedLogin(context, null, "jpTarget", data);

                break;
            case "6"://积分商城
                if (SessionUtil.getInstance().isLogin()) context.startActivity(new Intent(context, IntegralShopActivity.class));
                else isNeedLogin(context, null, "jpTarget", data);

                break;
            case "7"://抽奖转盘
                if (SessionUtil.getInstance().isLogin()) context.startActivity(new Intent(context, LotteryActivity.class));
                else isNeedLogin(context, null, "jpTarget", data);

                break;
            case "8": //去首页
                // Posts viewHome and then finishes every activity tracked by ActivityManager.
                EventBus.getDefault().post(new EventMessage(Event.viewHome));

                ActivityManager.getInstance().finishAllActivity();
                break;
            case "9"://自定义页面
                if (StringUtils.isEmpty(data.ids)) {
                    ToastUtil.success("数据有误!");
                    return;
                }
                // The custom page id is posted ahead of viewHome, and both are posted before the
                // tracked activities are finished.
                EventBus.getDefault().post(new EventMessage(Event.goToHomeCustomPage, data.ids));
                EventBus.getDefault().post(new EventMessage(Event.viewHome));
                ActivityManager.getInstance().finishAllActivity();
                break;
            case "10"://秒杀
                if (StringUtils.isEmpty(data.ids)) {
                    ToastUtil.success("数据有误!");
                    return;
                }
                viewInstant(context, data.ids);
                break;
            case "11"://VIP升级
                // Kind 11 relies on viewUpgradeSv3's own login gate, which posts goToLogin rather
                // than forwarding the bean to LoginActivity.
                viewUpgradeSv3(context);
                break;
            case "12"://动态详情
                if (SessionUtil.getInstance().isLogin()) {
                    // Kinds 12 and 13 both post goToCircle and differ only in the index sent with
                    // it, 0 or 1.
                    EventBus.getDefault().post(new EventMessage(Event.goToCircle, 0));
                    ActivityManager.getInstance().finishAllActivity();
                } else isNeedLogin(context, null, "jpTarget", data);

                break;
            case "13"://评论详情
                if (SessionUtil.getInstance().isLogin()) {
                    EventBus.getDefault().post(new EventMessage(Event.goToCircle, 1));
                    ActivityManager.getInstance().finishAllActivity();
                } else isNeedLogin(context, null, "jpTarget", data);

                break;
            case "14":
                if (StringUtils.isEmpty(data.ids)) {
                    ToastUtil.success("数据有误!");
                    return;
                }
                Intent intentNotice = new Intent(context, NoticeContenActivity.class);
                intentNotice.putExtra("noticeId", data.ids);
                context.startActivity(intentNotice);
                break;
            //新增优惠券
            case "15":
                if (SessionUtil.getInstance().isLogin()) context.startActivity(new Intent(context, CouponListActivity.class));
                else isNeedLogin(context, null, "jpTarget", data);

                break;
            case "16":
                if (StringUtils.isEmpty(data.ids)) {
                    ToastUtil.success("数据有误!");
                    return;
                }
                viewCustomPage(context, data.ids);
                break;
            case "17":
                if (StringUtils.isEmpty(data.ids)) {
                    ToastUtil.success("数据有误!");
                    return;
                }
                viewH5(context, data.ids);
                break;

        }

    }


    public static void viewMessageDetail(Context context, Message item) {
        // Maps the numeric message type to a screen: 1, 2, 11 and 31 open team service; 40 to 49
        // and 51 open the order named by infoId; 53 opens points; 50, 52, 70, 75 and 88 open
        // NewPropertyActivity; 73 opens coupons. For example 45 opens an order, while 50 misses
        // the 40 to 49 range and opens the property screen. Types 20, 30 and 60 and any unlisted
        // type open nothing.
        if (Arrays.asList(1, 2, 11, 31).contains(item.type)) {
            context.startActivity(new Intent(context, MyTeamServiceActivity.class));
        } else if ((item.type >= 40 && item.type < 50) || item.type == 51) {
            viewOrderDetail(context, item.infoId);
        } else if (item.type == 30) {
            // 无跳转页面
        } else if (item.type == 53) {
            context.startActivity(new Intent(context, PointListActivity.class));
        } else if (item.type == 50 || item.type == 52 || item.type == 70 || item.type == 75 || item.type == 88) {
            context.startActivity(new Intent(context, NewPropertyActivity.class));
        } else if (item.type == 73) {
            context.startActivity(new Intent(context, CouponListActivity.class));
        } else if (item.type == 60) {
            // 无跳转页面
        } else if (item.type == 20) {
            // 无跳转页面
        } else if (item.type == 30) {
            // 无跳转页面
        }
    }

    /**
     * Routes a request from an H5 page by target.field. Most login-gated fields record a pending
     * copy in toAppBean and forward the full bean to LoginActivity under h5Event; when logged in
     * they act directly. A null field throws NullPointerException in the switch, and unknown
     * fields do nothing.
     */
    public static void compileNative(Context context, H5ToAppBean target) {
        switch (target.field) {
            case "get-coupon"://获取优惠券
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;
                    // The copy keeps field plus the couponId this branch uses.
                    toAppBean.couponId = target.couponId;

                    isNeedLogin(context, null, "h5Event", target);
                } else {
                    getCoupon(context, target.couponId);
                }

                break;

            case "upgradeSV3"://升级
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;

                    isNeedLogin(context, null, "h5Event", target);
                } else {
                    viewUpgradeSv3(context);
                }

                break;
            case "hotSaleRank"://热销排行
                viewHotSaleRank(context);
                break;
            case "user-center"://个人中心
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;

                    isNeedLogin(context, null, "h5Event", target);
                } else {
                    ((Activity) context).finish();
                    EventBus.getDefault().post(new EventMessage(Event.viewMine));
                    ActivityManager.getInstance().finishAllActivity();
                }
                break;
            case "to-be-shopkeeper"://我要当店主
                context.startActivity(new Intent(context, ShopkeeperActivity.class));

                break;
            case "about-us"://关于我们
                context.startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case "coupon"://优惠券
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;

                    isNeedLogin(context, null, "h5Event", target);
                } else {
                    context.startActivity(new Intent(context, CouponListActivity.class));
                }

                break;
            case "coupon-center"://领券中心
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;

                    isNeedLogin(context, null, "h5Event", target);
                } else {
                    context.startActivity(new Intent(context, CouponCenterActivity.class));
                }

                break;
            case "category"://分类（全部商品）
                // The H5 route always shows all categories: an empty id is posted with the
                // viewCategory event, whatever categoryId the bean holds.
                viewCategory(context, "");//全部商品分类
                Log.e("ssssss", "aaaaaaaaaa");
                break;
            case "product-list"://商品列表
                Intent productListIntent = new Intent(context, CategoryActivity.class);
                productListIntent.putExtra("categoryId", target.categoryId);
                context.startActivity(productListIntent);
                break;
            case "custom":
                viewCustomPage(context, target.pageId);
                break;
            case "product-instant":
            case "product"://查看商品
                viewProductDetail(context, target.skuId);
                break;
            case "message"://消息列表
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;

                    isNeedLogin(context, null, "h5Event", target);
                } else {
                    context.startActivity(new Intent(context, MessageListActivity.class));
                }

                break;
            case "store"://店铺
                viewGoToStore(context, target.storeId);
                break;
            case "add-to-cart"://添加至购物车
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;
                    toAppBean.skuId = target.skuId;
                    isNeedLogin(context, null, "h5Event", target);
                } else {
                    // Unlike the URL route, the SKU lookup here goes through
                    // ProductService.getSkuInfo with the "cart" action and no amount.
                    ProductService.getSkuInfo(context, target.skuId, "cart");
                }
                break;
            case "order-detail"://订单详情
                // Order detail forwards to login without recording toAppBean.
                if (!SessionUtil.getInstance().isLogin()) isNeedLogin(context, null, "h5Event", target);
                else {
                    viewOrderDetail(context, target.orderCode);
                }
                break;
            case "order-list"://订单列表
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;
                    toAppBean.type = target.type;
                    isNeedLogin(context, null, "h5Event", target);
                } else viewOrderList(context, target.type);
                break;
            case "contact-us"://客服
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;

                    isNeedLogin(context, null, "h5Event", target);
                } else {
                    CSUtils.start(context);
                }

                break;
            case "scoreExchange":
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;
                    isNeedLogin(context, null, "h5Event", target);
                } else {
                    // Logged-in users get the points shop directly, not through ControlPageUtil as
                    // on the URL route.
                    context.startActivity(new Intent(context, IntegralShopActivity.class));
                }
                break;
            case "scoreDraw":
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;
                    isNeedLogin(context, null, "h5Event", target);
                } else {
                    context.startActivity(new Intent(context, LotteryActivity.class));
                }
                break;
            case "instant":
                viewInstant(context, target.id);
                break;
            case "feedBackVC":
                if (!SessionUtil.getInstance().isLogin()) {
                    toAppBean = new H5ToAppBean();
                    toAppBean.field = target.field;
                    // This branch passes the trimmed toAppBean to LoginActivity, where the other
                    // branches pass the caller's full target.
                    isNeedLogin(context, null, "h5Event", toAppBean);
                } else {
                    context.startActivity(new Intent(context, FeedBackIndexActivity.class));
                }
                break;
            case "toSearchVc":
                context.startActivity(new Intent(context, SearchActivity.class));
                break;

        }
    }

    /**
     * Launches a WeChat mini program; the API is created and registered with the app id before the
     * request is sent. miniType must parse as an int, for example "0". A null or non-numeric value
     * throws NumberFormatException, which, like any other failure here, is caught and shown as the
     * "接口异常" toast.
     */
    public static void gotoMiniProgram(String path, String userName, Context context, String miniType) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);

            api.registerApp("YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;  // 填小程序原始id
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            Log.e("userName", "userName------" + userName);
            Log.e("userName", "path--------" + path);
            req.miniprogramType = Integer.parseInt(miniType);// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } catch (Exception e) {
            Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
        }

    }
}
