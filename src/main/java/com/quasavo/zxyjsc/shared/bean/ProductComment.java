/*
 * One buyer's comment: name and avatar, text, attached image URLs, the bought SKU's properties as
 * text, and the date.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A buyer's comment on a product, shown on the product detail screen.
 */
public class ProductComment implements Serializable {
    public String nickName;
    public String headImage;
    public String content;
    public List<String> images;
    public String properties;
    public String createDate;
}
