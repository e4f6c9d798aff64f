package cc.fenrenix.code.bean;

/**
 * One category entry: id, image and name.
 */
public class SwiperCategoryListItem {
    public String id;
    public String image;
    public String name;

}
