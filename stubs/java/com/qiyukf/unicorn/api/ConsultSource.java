// Stand-in for qiyukf Unicorn (com.qiyukf.unicorn), a customer-service SDK: where a consultation starts from, with its
// product card and the shop and staff that take it.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public ProductDetail productDetail;
    public String shopId;
    public long staffId;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
