// Stand-in for qiyukf Unicorn (com.qiyukf.unicorn), a customer-service SDK: the product card sent with a consultation.
package com.qiyukf.unicorn.api;

public class ProductDetail {
    private String title;
    private String note;
    private String picture;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public static class Builder {
        private final ProductDetail mDetail = new ProductDetail();

        public Builder setTitle(String title) {
            mDetail.title = title;
            return this;
        }

        public Builder setNote(String note) {
            mDetail.note = note;
            return this;
        }

        public Builder setPicture(String picture) {
            mDetail.picture = picture;
            return this;
        }

        public Builder setUrl(String url) {
            mDetail.url = url;
            return this;
        }

        public ProductDetail build() {
            return mDetail;
        }
    }
}
