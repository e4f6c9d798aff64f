/*
 * Describes a product SKU for lists, with its prices, stock, sale window, community offer and
 * tags. ProductUtil reads appVipTerminal, appVipPrice, community, communityEnd and communityPrice
 * to pick the displayed price. ProductUtil.setTag also sorts tags in place and renders them as
 * badges. getItemType folds spanCount into the view type, so SKUs with different span counts get
 * distinct types.
 */
package cc.fenrenix.code.bean;

import com.google.gson.annotations.SerializedName;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;

import java.util.List;

public class SkuBean implements RecycleItemType {
    public String activityImg;
    public String skuId;
    public String skuName;
    public String productId;
    public SkuInfo.GroupSkuInfoEntity groupSkuInfo;
    public long firstProfit; // 推荐收益额度
    public String createDate;
    public String intro;
    public int marketPrice;
    public int memberPrice;
    public int retailPrice;
    public int salePrice;
    public int saleCount;
    public int stock;
    public int type;
    public int extType;//1，普通商品 2，会员商品 3，分销商品
    public String storeId;
    public String thumbUrl;
    public int freeCount;
    public int freeType;
    public String sellBegin;
    public String sellEnd;
    public int spanCount;
    public int goodNum;
    public int saleNum;
    public int totalNum;
    public int totalStock;
    /**
     * Each SerializedName matches its field name, so these annotations keep the JSON keys fixed
     * only if a field is renamed.
     */
    @SerializedName("appVipTerminal")
    public int appVipTerminal;
    /**
     * A string rather than a number; ProductUtil parses it with Long.parseLong when non-empty and
     * appVipTerminal is not 2.
     */
    @SerializedName("appVipPrice")
    public String appVipPrice;
    @SerializedName("community")
    public int community;
    @SerializedName("communityStart")
    public String communityStart;
    @SerializedName("communityEnd")
    public String communityEnd;
    @SerializedName("communityPrice")
    public long communityPrice;
    @SerializedName("communityProfit")
    public long communityProfit;

    public long rebateMoney;

    /**
     * ProductUtil.setTag reorders this list in place.
     */
    public List<TagsBean> tags;

    // span count in the upper bits, fixed type marker in the lower bits
    @Override
    public int getItemType() {
        // Example: spanCount 2 gives 0x20 | 0x108 = 0x128, and spanCount 0 gives 0x108.
        return (spanCount << 4) | 0x108;
    }

    /**
     * Equality and hash use tagName alone, so tagName must not be null, or equals and hashCode
     * throw NullPointerException.
     */
    public static class TagsBean {
        public String tagName;

        public TagsBean() {
        }

        public TagsBean(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TagsBean tagsBean = (TagsBean) o;

            return tagName.equals(tagsBean.tagName);
        }

        @Override
        public int hashCode() {
            return tagName.hashCode();
        }
    }
}
