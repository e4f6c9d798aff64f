/*
 * Holds one product's detail as the server sends it, with nested types for origin, certifications
 * and group-buy data. Two helpers read from it: isInstant tells a flash-sale product by its sale
 * window, and getGroupEntity looks up a SKU's group price in groupExt. The entries in skus tie
 * each SKU id to property value ids, while properties holds the values the picker shows.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Product detail: description, SKU properties and SKUs, tags, origin, certifications, store
 * discounts, coupons, flash-sale window, group-buy data and comment preview.
 */
public class Product implements Serializable {
    public String productId;
    public String name;
    public String thumb;
    public int type;
    /**
     * 1 is a community (group-buy) product, whose data is in groupExt.
     */
    public int extType;
    /**
     * HTML description.
     */
    public String content;
    public String video;
    public int firstProfit;
    public List<Property> properties;
    public List<SkuPvIds> skus;
    public List<Tag> tags;
    public CountryEntity country;
    public List<AuthsEntity> auths;
    public List<storeDiscounts> storeDiscounts;
    public List<Coupon> couponList;
    /**
     * Flash-sale window, "yyyy-MM-dd HH:mm:ss"; empty for a product not on flash sale.
     */
    public String sellBegin;
    public String sellEnd;
    public GroupExtEntity groupExt;
    public int productCommentCount;
    /**
     * The first comments: a list of ProductComment, or an empty string when there are none.
     */
    public Object productComment;

    /**
     * True for a flash-sale product, i.e. one with a sale window.
     */
    public boolean isInstant() {
        // Both ends must be non-null and non-empty; a window with only a start, e.g. sellBegin set
        // and sellEnd "", is not a flash sale.
        return sellBegin != null && !sellBegin.isEmpty() && sellEnd != null && !sellEnd.isEmpty();
    }

    /**
     * The group-buy entry of the given SKU, or null if it has none.
     */
    public GroupExtEntity.GroupSkuListEntity getGroupEntity(String skuId) {
        // Any missing piece, including a null skuId, gives null instead of throwing.
        if (groupExt == null || groupExt.groupSkuList == null || skuId == null) {
            return null;
        }
        for (GroupExtEntity.GroupSkuListEntity entity : groupExt.groupSkuList) {
            // Calls equals on the argument, so entries whose skuId is null are skipped; if a SKU
            // appears twice, the first matching entry wins.
            if (skuId.equals(entity.skuId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Country of origin with its flag image.
     */
    public static class CountryEntity implements Serializable {
        public String countryName;
        public String flag;
    }

    /**
     * A certification shown on the product page.
     */
    public static class AuthsEntity implements Serializable {
        public String title;
        public String icon;
    }

    /**
     * Group-buy data: open groups to join and the group price of each SKU.
     */
    public static class GroupExtEntity implements Serializable {
        public List<ActivityInfoListEntity> activityInfoList;
        public List<GroupSkuListEntity> groupSkuList;

        /**
         * An open group that can be joined.
         */
        public static class ActivityInfoListEntity implements Serializable {
            public String groupCode;
            public String nickName;
            public String headImage;
            public int joinMemberNum;
            public String expiresDate;
        }

        /**
         * Group price (cents) of one SKU.
         */
        public static class GroupSkuListEntity implements Serializable {
            public String skuId;
            /**
             * Group price in cents, matched to a SKU by skuId through getGroupEntity.
             */
            public long groupPrice;
        }
    }
}
