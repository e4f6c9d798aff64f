/*
 * Wraps one order as sent by the server, plus a few client-side helpers. isGroupOrder and
 * isShowGroupOrderStatus read groupInfo and orderMain to decide whether the order is an unfinished
 * group-buy. getFinalStatusStr builds the coloured status text from that decision, closeOrder
 * rewrites orderMain's status locally, and getProductTotal sums the product lines. closeOrder and
 * getFinalStatusStr use orderMain without checking it, so it must not be null when they are
 * called.
 */
package com.quasavo.zxyjsc.shared.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.quasavo.zxyjsc.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An order with its main record, products, group-buy and refund details. Money is in cents.
 */
public class Order implements Serializable {
    public OrderMain orderMain;
    /**
     * The lists start empty, but getProductTotal still guards against null, because parsed data
     * may replace the list.
     */
    public List<OrderProduct> products = new ArrayList<>();
    public GroupInfoEntity groupInfo;
    public RefundOrderEntity refundOrder;
    public List<storeDiscounts> storeDiscounts = new ArrayList<>();
    public String storeId;
    public String storeName;
    /**
     * 1 tells the server to use the balance together with the chosen payment method, 0 not.
     */
    public int payment;
    /**
     * Local check state in the batch-delete list; not sent by the server.
     */
    public boolean isSelect;

    /**
     * A group-buy order carries its group's code.
     */
    public boolean isGroupOrder() {
        // A null or empty groupCode means an ordinary order, even when groupInfo is present.
        return groupInfo != null && groupInfo.groupCode != null && !groupInfo.groupCode.isEmpty();
    }

    /**
     * True for a paid group-buy order (status 2) whose group still lacks members.
     */
    public boolean isShowGroupOrderStatus() {
        // Example: status 2 with joinMemberNum 3 and payOrderNum 2 shows the waiting suffix; once
        // payOrderNum reaches 3 it does not. groupInfo cannot be null here, because isGroupOrder
        // checked it first.
        return isGroupOrder() && orderMain != null && orderMain.status == 2
                && groupInfo.joinMemberNum > groupInfo.payOrderNum;
    }

    /**
     * Marks the order closed locally, as when the pay time runs out.
     */
    public void closeOrder() {
        // Only this object changes and nothing is sent to the server; this throws if orderMain is
        // null.
        orderMain.status = 0;
        orderMain.orderStatusStr = "已关闭";
    }

    /**
     * Status text to show: orderStatusStr, with a red "（待成团）" after it while a group-buy order
     * still waits for members.
     */
    public SpannableString getFinalStatusStr(Context context) {
        // A null status text becomes empty, so the span offsets below stay valid.
        String status = orderMain.orderStatusStr == null ? "" : orderMain.orderStatusStr;
        if (!isShowGroupOrderStatus()) {
            return new SpannableString(status);
        }
        String group = "（待成团）";
        SpannableString text = new SpannableString(status + group);
        // The span starts at the end of the status text and runs to the end of the string, so only
        // the appended suffix turns red.
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                status.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Sum of price × quantity over all products, in cents.
     */
    public long getProductTotal() {
        long total = 0;
        if (products == null) {
            return total;
        }
        for (OrderProduct product : products) {
            // price is long, so the multiplication is done in long; for example, two items at 1250
            // cents add 2500. A null entry in the list would throw.
            total += product.price * product.quantity;
        }
        return total;
    }

    /**
     * The main order record: code, status, type, money, address and express details.
     */
    public static class OrderMain implements Serializable {
        public String orderId;
        public String orderCode;
        public String storeId;
        public int status;
        public String orderStatusStr;
        public int orderType;
        public int isPay;
        public int isMain;
        public int isSplit;
        public int isUpdateAddress;
        /**
         * Points per item for points orders (types 2 and 3).
         */
        public int integral;
        public long totalMoney;
        public long freight;
        public long discountCoupon;
        public long subsidyPrice;
        public String payTypeStr;
        public String createDate;
        public String buyerRemark;
        public String sellerRemark;
        public String contact;
        public String phone;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String detail;
        /**
         * Several parcels are joined with "@" in expressCode, expressNo and expressName.
         */
        public String expressCode;
        /**
         * The three express fields run in parallel: after splitting each on "@", the parts at the
         * same position belong to the same parcel.
         */
        public String expressNo;
        public String expressName;

        /**
         * Province, city, district and detail joined without separators; missing parts are
         * skipped.
         */
        public String getFullAddress() {
            StringBuilder sb = new StringBuilder();
            // Parts are appended with nothing between them; for example, province "A", city "B"
            // and detail "C" give "ABC".
            for (String part : new String[]{provinceName, cityName, districtName, detail}) {
                if (part != null) {
                    sb.append(part);
                }
            }
            return sb.toString();
        }
    }

    /**
     * The group of a group-buy order: its code, expiry and member counts.
     */
    public static class GroupInfoEntity implements Serializable {
        public String groupCode;
        public String expiresDate;
        /**
         * joinMemberNum is how many members the group needs and payOrderNum how many have paid;
         * isShowGroupOrderStatus compares the two.
         */
        public int joinMemberNum;
        public int payOrderNum;
    }

    /**
     * The refund or return request of an order. refundType 1 is a goods return.
     */
    public static class RefundOrderEntity implements Serializable {
        public String refundId;
        public int refundType;
        public int refundStatus;
        public String refundReason;
        public String refundRemark;
        public long applyRefundMoney;
        public long refundMoney;
        /**
         * Starts empty, so a refund without images can be iterated without a null check.
         */
        public List<String> refundGoodsImage = new ArrayList<>();
        public String refundGoodsExpressName;
        public String refundGoodsExpressCode;
    }
}
