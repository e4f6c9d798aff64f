/*
 * Static helpers that carry out user actions on an Order from the order screens. Most follow one
 * path: an optional WJDialog confirmation, an IOrderService request through APIManager, then a
 * toast and an EventBus event so listening screens refresh, or an activity started with order
 * extras. Confirming receipt chains further: orderFinish calls receiveOrder, then getLotteryList.
 * That either shows Popup, which leads on to the comment page, or opens OpenOrderCommentActivity
 * directly. notifyOrder keeps an adapter in step after a local list removal. The class holds no
 * state; everything comes in through arguments.
 */
package com.quasavo.zxyjsc.shared.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.groupBuy.JoinGroupActivity;
import com.quasavo.zxyjsc.module.lottery.LotteryActivity;
import com.quasavo.zxyjsc.module.order.ExpressActivity;
import com.quasavo.zxyjsc.module.order.OrderCommentActivity;
import com.quasavo.zxyjsc.module.order.RefundGoodsActivity;
import com.quasavo.zxyjsc.module.order.RefundMoneyActivity;
import com.quasavo.zxyjsc.module.pay.PayOrderActivity;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.LotteryBean;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.OrderComment;
import com.quasavo.zxyjsc.shared.bean.OrderProduct;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.ILotteryService;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.PayUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class OrderService {


    /**
     * 前往支付
     *
     * @param order
     */
    public static void viewPayActivity(Context context, Order order) {
        // The server checks that the order can still be paid; the pay page opens only if this
        // request succeeds.
        APIManager.startRequest(ServiceManager.getInstance().createService(IOrderService.class).checkOrderToPay(order.orderMain.orderCode), new BaseRequestListener<Object>(context) {
            @Override
            public void onSuccess(Object result) {
                // A user-info reload is requested before the pay screen is started.
                EventBus.getDefault().post(new EventMessage(Event.reloadUserInfo));
                Intent intent = new Intent(context, PayOrderActivity.class);
                // The whole Order is passed under the extra key "order".
                intent.putExtra("order", order);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 取消订单
     *
     * @param order
     */
    public static void cancelOrder(Context context, Order order) {
        WJDialog dialog = new WJDialog(context);
        dialog.show();
        dialog.setContentText("取消订单？");
        dialog.setCancelText("否");
        dialog.setConfirmText("是");
        // The request is sent only on confirm; the dialog stays open until the request fails or
        // completes.
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                APIManager.startRequest(ServiceManager.getInstance().createService(IOrderService.class).cancelOrder(order.orderMain.orderCode), new BaseRequestListener<Object>(context) {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.success("取消订单成功");
                        // Carries the cancelled order so listeners can update that entry.
                        EventBus.getDefault().post(new EventMessage(Event.cancelOrder, order));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissed in both onError and onComplete, so the dialog closes whichever
                        // way the request ends.
                        dialog.dismiss();
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                        super.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 确认收货
     *
     * @param order
     */
    public static void orderFinish(Context context, Order order) {
        WJDialog dialog = new WJDialog(context);
        dialog.show();
        dialog.setContentText("是否确认收货？");
        dialog.setCancelText("否");
        dialog.setConfirmText("是");
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike cancelOrder, the dialog closes before the request starts.
                dialog.dismiss();
                APIManager.startRequest(ServiceManager.getInstance().createService(IOrderService.class).receiveOrder(order.orderMain.orderCode), new BaseRequestListener<Object>(context) {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.success("确认收货成功");
                        // On success the lottery lookup starts, which always ends in the comment
                        // page or the lottery popup.
                        getLotteryList(context, order);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 申请退款--退款页面
     *
     * @param order
     */
    public static void viewApplyRefundMoneyActivity(Context context, Order order) {
        // Blocked when the order is a main order, not yet split, and has no storeId. For example,
        // isMain 1, isSplit 0 and a null storeId shows the try-again-later toast, while isSplit 1
        // goes on to the refund page.
        if (order.orderMain.isMain == 1 && order.orderMain.isSplit == 0 && TextUtils.isNull(order.orderMain.storeId)) {
            ToastUtil.error("订单正在计算中，请10分钟后再试哦");
            return;
        }
        Intent intent = new Intent(context, RefundMoneyActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    /**
     * 申请退货--退货页面
     *
     * @param order
     */
    public static void viewApplyRefundGoodsActivity(Context context, Order order) {
        // Same blocking rule as the money-refund entry.
        if (order.orderMain.isMain == 1 && order.orderMain.isSplit == 0 && TextUtils.isNull(order.orderMain.storeId)) {
            ToastUtil.error("订单正在计算中，请10分钟后再试哦");
            return;
        }
        Intent intent = new Intent(context, RefundGoodsActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    /**
     * 跳转到查看物流页面
     *
     * @param order
     */
    public static void viewExpress(Context context, Order order) {
        // Only this helper guards against a null order or orderMain.
        if (order == null || order.orderMain == null) {
            return;
        }
        Intent intent = new Intent(context, ExpressActivity.class);
        // Passes the three express fields separately instead of the order.
        intent.putExtra("expressName", order.orderMain.expressName);
        intent.putExtra("expressCode", order.orderMain.expressCode);
        intent.putExtra("expressNo", order.orderMain.expressNo);
        context.startActivity(intent);
    }

    /**
     * 跳转到拼团页面
     *
     * @param order
     */
    public static void goGroupBuy(Context context, Order order) {
        Intent intent = new Intent(context, JoinGroupActivity.class);//拼团详情
        intent.putExtra("intenttypekey", 1);
        // Reads order.groupInfo without a check, so it must be present.
        intent.putExtra("ubdeda", order.groupInfo.groupCode);
        context.startActivity(intent);

    }

    /**
     * 取消退款退货 弹窗
     *
     * @param order
     */
    public static void itemCancelRefundOrder(Context context, Order order) {
        // Status 5 picks the refund label and 6 the return label; any other status leaves the
        // label empty in the prompt and toast.
        String str = "";
        if (order.orderMain.status == 5) {
            str = "退款";
        }
        if (order.orderMain.status == 6) {
            str = "退货";
        }
        WJDialog dialog = new WJDialog(context);
        dialog.show();
        dialog.setContentText("是否取消" + str + "?");
        dialog.setCancelText("否");
        dialog.setConfirmText("是");
        // An effectively final copy of str, needed because str is reassigned and the lambda
        // captures it.
        String finalStr = str;
        dialog.setOnConfirmListener(view -> {
            dialog.dismiss();
            // Uses the refundOrder endpoint; the event that follows carries no payload.
            APIManager.startRequest(ServiceManager.getInstance().createService(IOrderService.class).refundOrder(order.orderMain.orderCode), new BaseRequestListener<Object>(context) {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success("取消" + finalStr + "成功");
                    EventBus.getDefault().post(new EventMessage(Event.cancelrefundOrder));
                }
            });
        });
    }

    /**
     * 删除订单
     *
     * @param orderCodes 订单codelist
     */
    public static void delOrder(Context context, List<String> orderCodes) {
        // A null or empty list is rejected with a toast before any dialog appears.
        if (orderCodes == null || orderCodes.size() <= 0) {
            ToastUtil.error("请选择需要删除的订单");
            return;
        }
        // More than one code asks about permanently deleting the selected orders; exactly one asks
        // about this order.
        String s = orderCodes.size() > 1 ? "是否永久删除选中订单?" : "确认删除此订单?";
        WJDialog dialog = new WJDialog(context);
        dialog.show();
        dialog.setTitle(s);
        dialog.setConfirmText("删除");
        dialog.setCancelText("取消");
        dialog.setConfirmTextColor(context.getResources().getColor(R.color.white));
        dialog.getmConfirmBtn().setBackgroundResource(R.drawable.shape_bg_red);
        dialog.setContentText("删除后订单不可恢复");
        dialog.setOnConfirmListener(view -> {
            dialog.dismiss();
            // The codes go as a JSON array body, e.g. ["A1","B2"].
            APIManager.startRequest(ServiceManager.getInstance().createService(IOrderService.class).delOrder(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(orderCodes))), new BaseRequestListener<Object>(context) {
                @Override
                public void onSuccess(Object result) {
                    // Carries the same list so listeners can drop those orders.
                    EventBus.getDefault().post(new EventMessage(Event.delOrder, orderCodes));
                }
            });
        });
    }

    /**
     * 刷新列表
     *
     * @param adapter
     * @param orders
     * @param position
     */
    public static void notifyOrder(BaseAdapter<?, ?> adapter, List<Order> orders, int position) {
        // The caller must pass a valid index; the list shrinks first so the adapter's counts match
        // when notified.
        orders.remove(position);
        adapter.notifyItemRemoved(position);
        // With 5 orders and position 2, 4 remain and rows 2–3 are rebound via range (2, 2).
        // Removing the last row (position 4) leaves size 4, equal to the position, so nothing is
        // rebound.
        if ((position) != orders.size()) { // 刷新被删除数据，以及其后面的数据
            adapter.notifyItemRangeChanged(position, orders.size() - position);
        }
    }

    /**
     * 添加地址
     *
     * @param context
     * @param order
     * @param address
     */
    public static void submitAddress(Context context, Order order, Address address) {
        // Goes through ServiceManager2 and ICouponService with the order id, address id and a
        // fixed "1.0" argument.
        APIManager.startRequest(ServiceManager2.getInstance().createService(ICouponService.class).orderAddAddress(order.orderMain.orderId, address.addressId, "1.0"), new BaseRequestListener<Object>(context) {
            @Override
            public void onSuccess(Object result) {
                Log.e("添加地址", result.toString());
                Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new EventMessage(Event.subitOrder, ""));
            }
        });
    }


    /**
     * 获取用户相关商品的抽奖列表
     *
     * @param context context
     */
    @SuppressLint("CheckResult")
    private static void getLotteryList(Context context, Order order) {
        // Joins product ids with commas, e.g. ids 11, 12 and 13 give "11,12,13"; an empty product
        // list gives "".
        StringBuilder commodityList = new StringBuilder();
        for (int i=0;i<order.products.size();i++){
            if (i == 0){
                commodityList = new StringBuilder(order.products.get(i).productId);
            }else {
                commodityList.append(",");
                commodityList.append(order.products.get(i).productId);
            }
        }

        // Subscribed directly rather than through APIManager. The request runs on a new thread and
        // results come back on the main thread, which the popup and startActivity need.
        ServiceManager.getInstance().createService(ILotteryService.class).getOrderLotteryList(commodityList.toString(), "1")
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Code 0 shows the lottery popup; any other code goes straight to the comment
                    // page.
                    if (data.getCode() == 0) {
                        Popup(context,order, data.getData());
                    } else {
                        OpenOrderCommentActivity(context, order);
                    }
                },
                        e -> {
                            // On error the loading indicator is hidden, and neither the popup nor
                            // the comment page opens.
                            PayUtil.hideLoading();
                        });
    }

    public static void Popup(Context context,Order ord,LotteryBean bean){
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        Window win= dialog.getWindow();
        if (win != null) {
            // A transparent window background lets the inflated layout's own shape show.
            win.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.lottery_alter, null);
        // Both buttons open the comment page. This one also starts the lottery with the bean
        // afterwards, so the lottery screen is started last.
        inflate.findViewById(R.id.iknow).setOnClickListener(v -> {
            OpenOrderCommentActivity(context,ord);
            Intent intent=new Intent(context, LotteryActivity.class);
            intent.putExtra("data", bean);
            context.startActivity(intent);
            dialog.dismiss();
        });
        inflate.findViewById(R.id.cancel).setOnClickListener(v -> {
            OpenOrderCommentActivity(context,ord);
            dialog.dismiss();
        });
        dialog.setView(inflate);
        dialog.show();
    }

    /**
     * 打开订单评价页面
     */
    private static void OpenOrderCommentActivity(Context context,Order order) {
        // Builds one OrderComment per product, copying product fields plus the order's type,
        // integral and code.
        List<OrderComment> list = new ArrayList<>();
        for (OrderProduct product : order.products) {
            OrderComment orderComment = new OrderComment();
            orderComment.thumb = product.thumb;
            orderComment.name = product.name;
            orderComment.properties = product.properties;
            orderComment.orderType = order.orderMain.orderType;
            orderComment.integral = order.orderMain.integral;
            orderComment.quantity = product.quantity;
            orderComment.price = product.price;
            orderComment.skuId = product.skuId;
            orderComment.orderCode = order.orderMain.orderCode;
            orderComment.order1Id = product.order1Id;
            list.add(orderComment);
        }
        // The finishOrder event is posted before the comment page is started.
        EventBus.getDefault().post(new EventMessage(Event.finishOrder,order));
        Intent intent = new Intent(context, OrderCommentActivity.class);
        // The ArrayList is cast to Serializable to select the matching putExtra overload.
        intent.putExtra("data", (Serializable) list);
        context.startActivity(intent);
    }

}
