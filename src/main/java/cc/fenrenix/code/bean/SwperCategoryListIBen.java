package cc.fenrenix.code.bean;

import java.util.List;

/**
 * Wraps the category list.
 */
public class SwperCategoryListIBen {
    public List<SwiperCategoryListItem> list;
}
