/*
 * Carries a share request's fields. No setters or constructor are declared, so its private fields
 * are filled outside ordinary calls, for example by deserialization.
 */
package com.quasavo.zxyjsc.module.getfree;

import java.io.Serializable;

/**
 * What an H5 page asks the app to share: title, description, link and thumbnail.
 */
public class ShareBean implements Serializable {
    private String name;
    private String desc;
    private String url;
    private String thumbUrl;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
