/*
 * Lets list items report an integer view type; SkuBean, PageItemBean and MaterialBean.DatasBean
 * implement it.
 */
package cc.fenrenix.code.bean;

public interface RecycleItemType {
    int getItemType();
}
