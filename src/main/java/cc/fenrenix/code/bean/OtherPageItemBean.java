/*
 * Pairs a title with a list of PageItemBean configurations.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;
import java.util.List;

public class OtherPageItemBean implements Serializable {
    public String title;
    public List<PageItemBean> config;

}
