/*
 * Maps page item type names to integer codes, where each code is the name's position in a fixed
 * list that is filled once when the class loads.
 */
package cc.fenrenix.code.global;

import java.util.ArrayList;
import java.util.List;

public final class PageItemType {

    public static final List<String> ITEM_TYPES = new ArrayList<>();

    static {
        ITEM_TYPES.add("carousel");
        ITEM_TYPES.add("links");
        ITEM_TYPES.add("spacer");
        ITEM_TYPES.add("activity");
        ITEM_TYPES.add("customImg");
        ITEM_TYPES.add("instant-swiper");
        ITEM_TYPES.add("banner");
        ITEM_TYPES.add("swiper");
        ITEM_TYPES.add("product");
        ITEM_TYPES.add("instant-spec");
        ITEM_TYPES.add("suspend");
        ITEM_TYPES.add("instant");
        ITEM_TYPES.add("group-buy");
        ITEM_TYPES.add("h5html");
        ITEM_TYPES.add("video");
        ITEM_TYPES.add("super-seckill");
        ITEM_TYPES.add("summerProductRank");
        ITEM_TYPES.add("shop-recommend");
        ITEM_TYPES.add("category-recommend");
        ITEM_TYPES.add("swiper-category-list");
    }

    /**
     * Matches by equals, so "spacer" gives 2, and an unknown or null name gives -1; inserting or
     * reordering entries shifts every later code.
     */
    public static int getItemType(String itemName) {
        return ITEM_TYPES.indexOf(itemName);
    }

}
