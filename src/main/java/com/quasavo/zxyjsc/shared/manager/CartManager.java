/*
 * Static helpers that check login, the SKU choice and the amount before each cart or checkout
 * action. After the checks they either call the cart service through APIManager or start a
 * checkout activity with the SKU and a SkuAmount in the intent. Every successful cart change ends
 * in getAmount, which posts the new count for the badge. The check helpers show their own error
 * toast and return false, so callers just stop.
 */
package com.quasavo.zxyjsc.shared.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.quasavo.zxyjsc.module.cart.CartFragment;
import com.quasavo.zxyjsc.module.integral.IntegralPayActivity;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.SkuAmount;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.service.contract.ICartService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The cart and the ways into checkout: adds and changes cart lines through the server, keeps the
 * cart badge current (Event.cartAmountUpdate with the item count after every change), and opens
 * PayActivity (or IntegralPayActivity for points) for buying one SKU now, opening a group or
 * joining one.
 */
public class CartManager {

    /**
     * Adds the SKU to the cart. With showLoading false the caller shows the loading itself; it is
     * hidden when the request ends either way.
     */
    public static void addToCart(Context context, SkuInfo skuInfo, int amount, boolean showLoading) {
        addToCart(context, skuInfo, amount, showLoading, null, "cart");
    }

    /**
     * Adds the SKU to the cart and closes the dialog it was picked in. For "changeProperty" the
     * picked SKU replaces the cart line whose property is being changed
     * (CartFragment.getChangePropertySkuId()).
     */
    public static void addToCart(Context context, SkuInfo skuInfo, int amount, boolean showLoading, Dialog dialog, String action) {
        // Login is checked first, so a logged-out user is sent to login even when no SKU is
        // chosen. Adding to the cart never checks the amount against stock.
        if (!checkLogin() || !checkSku(skuInfo)) {
            return;
        }
        // The H5 "add to cart" event may come without an amount; one item is added then.
        int count = Math.max(1, amount);
        // Any other action leaves oldSkuId null, so the success path is a plain add.
        String oldSkuId = "changeProperty".equalsIgnoreCase(action) ? CartFragment.getChangePropertySkuId() : null;
        APIManager.startRequest(service().add(skuInfo.skuId, count), new BaseRequestListener<Object>(showLoading ? context : null) {
            @Override
            public void onSuccess(Object result) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // When the property changes from SKU A to SKU B, B is added first and A's line is
                // deleted afterwards, and removeCartItem gives the toast and the count. Picking
                // the same SKU again is treated as a plain add.
                if (oldSkuId != null && !oldSkuId.equals(skuInfo.skuId)) {
                    removeCartItem(oldSkuId);
                } else {
                    ToastUtil.success("加入购物车成功");
                    getAmount();
                }
            }
        });
    }

    /**
     * Sets the amount of the SKU's cart line; "changeProperty" reports the change.
     */
    public static void updateCartItem(Context context, String skuId, int amount, String action) {
        // Unlike the add and buy paths, nothing is checked before this request.
        APIManager.startRequest(service().update(skuId, amount), new BaseRequestListener<Object>(context) {
            @Override
            public void onSuccess(Object result) {
                if ("changeProperty".equalsIgnoreCase(action)) {
                    ToastUtil.success("修改成功");
                }
                // Every successful update refreshes the badge; only a property change also shows a
                // toast.
                getAmount();
            }

            @Override
            public void onError(Throwable e) {
                // A refused amount (over the stock) goes back to what the server keeps.
                super.onError(e);
                getAmount();
            }
        });
    }

    /**
     * Buys the SKU now: opens checkout with it. "integral_buy" pays with points in
     * IntegralPayActivity, every other action pays in PayActivity.
     */
    public static void buyNow(Context context, SkuInfo skuInfo, int amount, String action) {
        // checkSku runs before checkStock, so checkStock never gets a null skuInfo.
        if (!checkLogin() || !checkSku(skuInfo) || !checkStock(skuInfo, amount)) {
            return;
        }
        Intent intent;
        if ("integral_buy".equalsIgnoreCase(action)) {
            // The points path sends consumeexp instead of the whole SkuInfo. Both paths get the
            // from extra set to buy and the SkuAmount.
            intent = new Intent(context, IntegralPayActivity.class);
            intent.putExtra("consumeexp", skuInfo.consumeexp);
        } else {
            intent = new Intent(context, PayActivity.class);
            intent.putExtra("skuInfo", skuInfo);
        }
        intent.putExtra("from", "buy");
        intent.putExtra("skuAmount", new SkuAmount(skuInfo.skuId, amount));
        context.startActivity(intent);
    }

    /**
     * Opens a new group with the SKU: checkout at the group price.
     */
    public static void groupBuy(Context context, SkuInfo skuInfo, int amount) {
        openPay(context, skuInfo, amount, "groupBuy", null);
    }

    /**
     * Joins the group with this code: checkout at the group price.
     */
    public static void joinGroup(Context context, SkuInfo skuInfo, int amount, String groupCode) {
        openPay(context, skuInfo, amount, "joinGroup", groupCode);
    }

    /**
     * Loads the number of items in the cart and posts it as Event.cartAmountUpdate (an int).
     */
    public static void getAmount() {
        // A logged-out user gets no request and no event, so the badge keeps what it showed.
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        APIManager.startRequest(service().getTotal(), new BaseRequestListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // A null total is posted as 0.
                EventBus.getDefault().post(new EventMessage(Event.cartAmountUpdate, result == null ? 0 : result));
            }

            @Override
            public void onError(Throwable e) {
                // The badge keeps its last count; no message for a background refresh.
                ToastUtil.hideLoading();
            }
        });
    }

    private static void openPay(Context context, SkuInfo skuInfo, int amount, String from, String groupCode) {
        if (!checkLogin() || !checkSku(skuInfo) || !checkStock(skuInfo, amount)) {
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("skuInfo", skuInfo);
        intent.putExtra("skuAmount", new SkuAmount(skuInfo.skuId, amount));
        // Only joinGroup passes a code, so groupBuy intents carry no groupCode extra.
        if (groupCode != null) {
            intent.putExtra("groupCode", groupCode);
        }
        context.startActivity(intent);
    }

    /**
     * Removes the replaced line after a property change, then reports the change.
     */
    private static void removeCartItem(String skuId) {
        // Runs only after the new line was added. This success path is the one that shows the
        // change toast and refreshes the count.
        APIManager.startRequest(service().del(skuId), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("修改成功");
                getAmount();
            }
        });
    }

    private static boolean checkLogin() {
        if (SessionUtil.getInstance().isLogin()) {
            return true;
        }
        // Hides any loading the caller showed, then asks the app to open login through the
        // goToLogin event.
        ToastUtil.hideLoading();
        ToastUtil.error("请先登录");
        EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
        return false;
    }

    private static boolean checkSku(SkuInfo skuInfo) {
        if (skuInfo != null && skuInfo.skuId != null) {
            return true;
        }
        ToastUtil.hideLoading();
        ToastUtil.error("请选择规格");
        return false;
    }

    /**
     * Buying needs an amount of at least one and no more than the stock (the points shop copies
     * its inventory into stock first).
     */
    private static boolean checkStock(SkuInfo skuInfo, int amount) {
        if (amount < 1) {
            ToastUtil.error("请选择购买数量");
            return false;
        }
        // With stock 3, an amount of 3 passes and 4 is refused. An amount of 0 or less is refused
        // before the stock is read.
        if (skuInfo.stock < amount) {
            ToastUtil.error("库存不足");
            return false;
        }
        return true;
    }

    private static ICartService service() {
        // Asks ServiceManager for a service instance on every call.
        return ServiceManager.getInstance().createService(ICartService.class);
    }
}
