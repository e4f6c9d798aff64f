/*
 * Holds server fields for a page record plus three local flags, all defaulting to false.
 */
package cc.fenrenix.code.bean;

public class PageInfoBean {

    public String createDate;
    public int isDefault;
    public String pageId;
    public String pageImg;
    public String pageName;
    public String updateDate;

    public boolean isHome = false;
    public boolean isShopkeeper = false;
    public boolean isSign = false;
}
