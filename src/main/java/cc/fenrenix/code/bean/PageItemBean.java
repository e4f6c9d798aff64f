/*
 * Holds one configured block of a page. Its view type comes from PageItemType mapping the type
 * string, so blocks with equal type strings share a view type. Its payload stays unparsed as a
 * Gson JsonElement in data. MoreLinkBean holds the target and event for a more link. DataBean
 * describes a media entry with sizes and a target.
 */
package cc.fenrenix.code.bean;

import cc.fenrenix.code.global.PageItemType;

import com.google.gson.JsonElement;

public class PageItemBean implements RecycleItemType {

    public String backgroundImage;
    public String background = "";
    public String type;
    public String image;
    public String title;
    public int pageSize;
    public String icon;
    public String categoryId;
    public int columns;
    public int height;
    public int temps;
    /**
     * A boxed Boolean that starts as false rather than null.
     */
    public Boolean hasMore = false;
    public MoreLinkBean moreLink;
    public JsonElement data;
    public String labelColor;

    @Override
    public int getItemType() {
        return PageItemType.getItemType(type);
    }

    public static class MoreLinkBean {
        public String target;
        public String event;
    }

    public static class DataBean{
        public String videoCoverImage;
        public String image;
        public String icon;
        public String label;
        public int height;
        public int width;
        public String event;
        public String target;

    }
}
