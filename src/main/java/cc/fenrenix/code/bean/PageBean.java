/*
 * Holds a page title, a layout id, a home flag defaulting to true and a page id defaulting to
 * empty.
 */
package cc.fenrenix.code.bean;

public class PageBean {
    public String title;
    public int layout;
    public boolean isHome = true;
    public String pageID = "";
}
