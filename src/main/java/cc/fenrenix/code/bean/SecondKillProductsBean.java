/*
 * Describes one product of a flash-sale round: secondKillId ties it to its round, productId and
 * skuId name the item, and the rest carries display text, prices, stock and the start time with
 * the server time to compare it against. Every field except preorder is read-only here. freeType
 * is a public field that is read directly rather than through a getter.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;

/**
 * A product of a flash-sale ("秒杀") round; prices in cents, times as "yyyy-MM-dd HH:mm:ss" text.
 */
public class SecondKillProductsBean implements Serializable {
    private String secondKillId;
    private String productId;
    private String skuId;
    private String skuName;
    private String thumbUrl;
    private String advertising;
    private int productType;
    /** 1: a free-order product. */
    public int freeType;
    private long salePrice;
    private long memberPrice;
    /**
     * Units still on sale, read together with totalStock; nothing in this class checks that stock
     * stays within totalStock.
     */
    private int stock;
    private int totalStock;
    private String sellBegin;
    /** The server's current time, compared with sellBegin. */
    private String nowDate;
    /** Whether the member has booked a reminder for this product. */
    private boolean preorder;

    public String getSecondKillId() {
        return secondKillId;
    }

    public String getProductId() {
        return productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getAdvertising() {
        return advertising;
    }

    public int getProductType() {
        return productType;
    }

    public long getSalePrice() {
        return salePrice;
    }

    public long getMemberPrice() {
        return memberPrice;
    }

    public int getStock() {
        return stock;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public String getSellBegin() {
        return sellBegin;
    }

    public String getNowDate() {
        return nowDate;
    }

    public boolean isPreorder() {
        return preorder;
    }

    /**
     * The only setter, so code that already holds this object can flip the reminder state in
     * place, for example after a booking call succeeds, without reloading the list.
     */
    public void setPreorder(boolean preorder) {
        this.preorder = preorder;
    }
}
